/*
 * An unchanging tracker entry: the constructor stores its three values as given, and the ErrorInfo
 * getters return them as stored.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A VAST tracker: the event, its URL, and its offset or id.
 */
public class AdKey implements ErrorInfo {
    public final TrackingEvent event;
    public final String url;
    public final String offset;

    public AdKey(TrackingEvent event, String url, String offset) {
        this.event = event;
        this.url = url;
        this.offset = offset;
    }

    /**
     * The constructor does no null check, so this returns whatever url was passed in.
     */
    @NonNull
    @Override
    public String getUrl() {
        return url;
    }

    @Nullable
    @Override
    public String getOffset() {
        return offset;
    }

    @NonNull
    @Override
    public TrackingEvent getEvent() {
        return event;
    }
}
