/*
 * Error event for a VAST tag that failed. It is sent with a fixed class name and no tracking URLs,
 * and the superclass receives the cause and the error reason.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class VastTagFailedEvent extends ErrorEvent {
    @Nullable
    public final String reason;

    public VastTagFailedEvent(
            @NonNull String adId,
            @NonNull String adUnitId,
            @NonNull Tags$GetNativeTagResponse tagResponse,
            @NonNull Throwable cause,
            @NonNull ErrorReason errorReason,
            @Nullable String reason) {
        super(adId, adUnitId, tagResponse, null, 0, 0, cause, errorReason);
        this.reason = reason;
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder event) {
        super.sendEvent(event);

        event.setKlass("verbose_vast_tag_failed");
        // The reason text goes into the original URL field. When the reason is null, whatever the
        // superclass put there is left unchanged.
        if (reason != null) {
            event.setOriginalUrl(reason);
        }
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }
}
