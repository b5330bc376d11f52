/*
 * Describes one ad event as seen by renderers and filters. It covers identity values (creative,
 * placement, ad serving ID, universal IDs), tracking URLs, consent and encoding settings, and a
 * way to send a built native event. EventBlacklistFilter reads its event type and IDs to decide
 * whether to forward it.
 */
package com.zalnenor.android.min;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

public interface NativeAd {
    /**
     * The lower bound is -1, so callers must not assume a non-negative value.
     */
    @IntRange(from = -1)
    int getPlayheadMs();

    @Nullable
    String getCreativeId();

    @NonNull
    Collection<String> getTrackingUrls();

    @Nullable
    SourceInfo getConsent();

    @NonNull
    EncodingMode getEncodingMode();

    @Nullable
    String getAdServingId();

    /**
     * Could be null
     */
    @Nullable
    Tags$GetNativeTagResponse getNativeTag();

    /**
     * Could be null
     */
    @Nullable
    String getPlacementId();

    long getTimestamp();

    int getSequence();

    @NonNull
    Collection<PairKey> getUniversalAdIds();

    /**
     * Could be null
     */
    @Nullable
    URI getUri();

    /**
     * Could be null
     */
    @Nullable
    Map<String, String> getCustomParams();

    @NonNull
    PlacementContextType getPlacementContext();

    void sendEvent(Models$NativeEvent.NativeEventBuilder t);

    /**
     * A null type is allowed; EventBlacklistFilter then never blocks the event.
     */
    @Nullable
    TrackingEvent getEventType();
}
