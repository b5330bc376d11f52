/*
 * Error event for a failed VAST clickout, carrying the click URL it tried to open. It passes null
 * and zeros for the remaining ErrorEvent arguments, reports itself under its own class name with
 * that URL, and lists no tracking URLs.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class VastClickoutErrorEvent extends ErrorEvent {
    @NonNull
    public final String vastClickUrl;

    public VastClickoutErrorEvent(
            @NonNull String tagId, @NonNull String placementId,
            @NonNull Tags$GetNativeTagResponse response,
            @NonNull Throwable t,
            @NonNull ErrorReason reason,
            @NonNull String vastClickUrl
    ) {
        super(tagId, placementId, response, null, 0,0, t, reason);

        this.vastClickUrl = vastClickUrl;

    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.sendEvent(builder);
        // Set after the superclass has filled the builder, so these values are the ones that
        // remain.
        builder.setKlass("verbose_vast_clickout_failed");
        builder.setOriginalUrl(vastClickUrl);
    }

    @Override
    @NonNull
    public Collection<String> getTrackingUrls() {
        // No tracking URLs are pinged for this event.
        return Collections.emptyList();
    }
}
