package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * The ad's impression: fires the VAST impression trackers and reports the impression event, with
 * the playhead and duration when it happened.
 */
public class ImpressionEvent extends VastEvent {
    public ImpressionEvent(@NonNull String placementId, @NonNull String requestId,
                           @NonNull Tags$GetNativeTagResponse tagResponse,
                           @NonNull ResponseData response, TagSettings config,
                           int position, int duration) {
        super(placementId, requestId, tagResponse, TrackingEvent.impression, response, config,
                position, duration, false);
    }
}
