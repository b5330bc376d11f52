/*
 * Native event of class "visibility_update" that carries whether the ad is visible, along with the
 * tag, playhead and duration in milliseconds; it has no tracking URLs.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class VisibilityAdEvent extends NativeAdData {

    /**
     * Public and mutable, so it can change after construction; sendEvent writes whatever value it
     * holds at send time.
     */
    public boolean visible;

    public VisibilityAdEvent(@NonNull String pid,
                             @NonNull String tagId,
                             @NonNull Tags$GetNativeTagResponse response,
                             @Nullable TagSettings tag,
                             int playheadMs,
                             int durationMs,
                             boolean visible) {
        super(pid, tagId, response, tag, playheadMs, durationMs);
        this.visible = visible;
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.sendEvent(builder);
        // Runs after the parent's fields, replacing any class set earlier, and adds the visible
        // flag.
        builder.setKlass("visibility_update").setVisible(visible);
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }
}
