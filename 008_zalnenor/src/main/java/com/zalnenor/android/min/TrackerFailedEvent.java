/*
 * Builds an error event for a VAST tracker request that failed. It reuses ErrorEvent's fields and
 * adds the tracker URL and its event name to the outgoing native event.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

/**
 * A VAST tracker request that failed: the tracker URL and its event name with the error.
 */
public class TrackerFailedEvent extends ErrorEvent {
    @NonNull
    public final String trackerUrl;
    @NonNull
    public final String trackerKlass;

    public TrackerFailedEvent(@NonNull String placementId, @NonNull String creativeId,
                              @NonNull Tags$GetNativeTagResponse response, @NonNull Throwable t,
                              @NonNull ErrorReason reason, @NonNull String trackerUrl,
                              @NonNull String trackerKlass) {
        super(placementId, creativeId, response, null, 0, 0, t, reason);
        this.trackerUrl = trackerUrl;
        this.trackerKlass = trackerKlass;
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        // An empty list, so this event carries no tracker URLs of its own.
        return Collections.emptyList();
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
        // The parent fills the common fields first. The klass set afterwards replaces any klass
        // the parent wrote, because a protobuf builder setter overwrites the earlier value.
        super.sendEvent(builder);
        builder.setKlass("verbose_vast_tracker_failed");
        builder.setUrl(trackerUrl);
        builder.setTrackerKlass(trackerKlass);
    }
}
