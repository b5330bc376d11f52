/*
 * Collects the values read from one ad response for the VAST version given at construction.
 * Readers set the public fields directly, while addTracker files tracker entries under their
 * event.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Mutable holder filled while an ad response is read. The collections start empty and are never
 * replaced, and followAdditionalWrappers defaults to true.
 */
public class AdResponseData {
    @Nullable public String clickThroughUrl;
    public boolean followAdditionalWrappers;
    @NonNull public final Collection<AdRequest> adVerifications;
    @NonNull public final Collection<MediaFile> mediaFiles;
    public long duration;
    @Nullable public String skipOffset;
    @Nullable public String apiUrl;
    @NonNull public final Version vastVersion;
    /**
     * Each event maps to every tracker added for it, in the order the trackers were added.
     */
    @NonNull public final Map<TrackingEvent, Collection<ErrorInfo>> trackingEvents;
    @NonNull public final Collection<PairKey> universalAdIds;
    @Nullable public String adServingId;

    public AdResponseData(@NonNull Version vastVersion) {
        this.vastVersion = vastVersion;
        trackingEvents = new HashMap<>();
        mediaFiles = new ArrayList<>();
        adVerifications = new ArrayList<>();
        skipOffset = null;
        followAdditionalWrappers = true;
        universalAdIds = new ArrayList<>();
    }

    /**
     * Creates the list for an event the first time that event is seen. Repeated calls with the
     * same URL add duplicate entries rather than replacing one.
     */
    public void addTracker(@NonNull TrackingEvent event, @NonNull String url, @Nullable String eventId) {
        Collection<ErrorInfo> trackers = trackingEvents.get(event);
        if (trackers == null) {
            trackers = new ArrayList<>();
            trackingEvents.put(event, trackers);
        }
        trackers.add(new AdKey(event, url, eventId));
    }
    public void setClickThroughUrl(@Nullable String url) {
        clickThroughUrl = url;
    }
}
