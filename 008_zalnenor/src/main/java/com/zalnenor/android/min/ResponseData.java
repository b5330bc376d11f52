package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A resolved VAST ad: its trackers, media files, click-through, duration and skip offset.
 */
public interface ResponseData {
    /** Trackers of each event. */
    @NonNull
    Map<TrackingEvent, List<ErrorInfo>> getEventMap();

    /** The click-through URL. */
    @Nullable
    String getClickThroughUrl();

    /** The media files. */
    @NonNull
    List<MediaFile> getMediaFiles();

    /** The duration in ms. */
    long getDuration();

    /** The skip offset in ms, or -1. */
    long getSkipOffset();

    /** The verification vendors (AdVerifications). */
    @NonNull
    List<AdRequest> getAdVerifications();

    /** The AdServingId. */
    @Nullable
    String getAdServingId();

    /** The UniversalAdIds. */
    @NonNull
    Collection<PairKey> getUniversalAdIds();
}
