package com.zalnenor.android.min;

import androidx.annotation.Nullable;

/**
 * The VAST tracking events and the SDK's own playback events. The order matters:
 * AdUtils.vastEventName reports ordinals 16 (loaded) and 18 (timeSpentViewing), the SDK's own
 * measurements, without the "vast_" prefix.
 */
public enum TrackingEvent {
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    progress,
    mute,
    unmute,
    pause,
    resume,
    skip,
    click,
    impression,
    error,
    viewable,
    loaded,
    notViewable,
    timeSpentViewing,
    verificationNotExecuted;

    /**
     * The constant of a VAST event= name, or null for a name it doesn't know.
     */
    @Nullable
    public static TrackingEvent fromName(@Nullable String name) {
        for (TrackingEvent event : values()) {
            if (event.name().equals(name)) {
                return event;
            }
        }
        return null;
    }
}
