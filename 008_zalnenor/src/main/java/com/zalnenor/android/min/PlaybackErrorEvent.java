/*
 * An error event for a media file that failed, sent with the class verbose_media_playback_failed
 * and the media file's URI as its URL. It overrides only the tracking list and the builder step of
 * ErrorEvent.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

/**
 * A media file that failed to load or play: the media URL with the error. It has no tracking URLs.
 */
public class PlaybackErrorEvent extends ErrorEvent {
    public PlaybackErrorEvent(@NonNull String adId, @NonNull String placementId,
                              @NonNull Tags$GetNativeTagResponse tagResponse,
                              @NonNull TagSettings media, @NonNull Throwable error,
                              @NonNull ErrorReason reason) {
        // Position and duration go to the base as 0 for every such event.
        super(adId, placementId, tagResponse, media, 0, 0, error, reason);
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
        // The base fills the builder first, so the class and URL set next come after anything it
        // wrote.
        super.sendEvent(builder);
        builder.setKlass("verbose_media_playback_failed");
        // The URL is the URI of the base's sourceConfig, which is the media settings passed in.
        builder.setUrl(sourceConfig.getUri().toString());
    }
}
