/*
 * A report of which media file was picked, sent with the class verbose_vast_media_selected and the
 * file's URL. Nothing is fired to trackers for it.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

/**
 * The media file chosen for playback, reported when the tag asks for sampling. It has no tracking URLs.
 */
public class SampledMediaReport extends NativeAdData {
    @NonNull
    public final String mediaUrl;

    public SampledMediaReport(@NonNull String adId, @NonNull String placementId,
                              @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull String mediaUrl) {
        // No settings, and 0 for position and duration, go to the base; the media URL is kept in
        // this class instead.
        super(adId, placementId, tagResponse, null, 0, 0);
        this.mediaUrl = mediaUrl;
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
        // Base fields are written first, so the class and URL set next come after them.
        super.sendEvent(builder);
        builder.setKlass("verbose_vast_media_selected");
        builder.setUrl(mediaUrl);
    }
}
