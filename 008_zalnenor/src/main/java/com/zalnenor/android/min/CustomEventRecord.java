/*
 * Adapts an app-reported custom event to the NativeAd shape used for event reporting. Most getters
 * return fixed empty values. The optional tag response supplies the encoding mode, the placement
 * context and the tag fields that sendEvent copies. The timestamp is taken when the record is
 * constructed, not when it is sent.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.CustomEvent;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class CustomEventRecord implements NativeAd {
    public final long timestamp;
    @NonNull
    public final CustomEvent event;

    /**
     * Reported as the placement id by both getPlacementId and sendEvent.
     */
    @Nullable
    public final String extra;
    @Nullable
    public final Tags$GetNativeTagResponse response;

    /**
     * Returned by getConsent.
     */
    public final SourceInfo context;

    public CustomEventRecord(@NonNull CustomEvent event, @Nullable String extra, @Nullable Tags$GetNativeTagResponse response, @Nullable SourceInfo context) {
        this.event = event;
        this.extra = extra;
        this.response = response;
        this.context = context;
        timestamp = System.currentTimeMillis();
    }

    @Override
    public int getSequence() {
        // Fixed sequence value shared by every custom event record.
        return 900;
    }

    @Nullable
    @Override
    public URI getUri() {
        return null;
    }

    @Override
    public int getPlayheadMs() {
        return 0;
    }

    @Nullable
    @Override
    public TrackingEvent getEventType() {
        return null;
    }

    @Nullable
    @Override
    public String getAdServingId() {
        return null;
    }

    @NonNull
    @Override
    public Collection<PairKey> getUniversalAdIds() {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public EncodingMode getEncodingMode() {
        // Falls back to ENCODE when there is no tag response; otherwise the tag's unknown-macro
        // setting decides.
        return response == null ? EncodingMode.ENCODE : EncodingMode.fromProto(response.getTag().getConfig().getUnknownMacros());
    }

    @NonNull
    @Override
    public PlacementContextType getPlacementContext() {
        // Without a response, the placement context is reported as unknown.
        return response == null ? PlacementContextType.PlacementContextUnknown : response.getTrackingConfig().getPlacementContext();
    }

    @Override
    @NonNull
    public Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Nullable
    @Override
    public Tags$GetNativeTagResponse getNativeTag() {
        return response;
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return extra;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return null;
    }

    @Nullable
    @Override
    public SourceInfo getConsent() {
        // The context passed to the constructor doubles as the consent info.
        return this.context;
    }

    @Nullable
    @Override
    public Map<String, String> getCustomParams() {
        return null;
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
        builder.setKlass("custom");
        builder.setCustomLabel(event.getLabel());

        // Revenue and currency are written only when a currency is present, and the revenue is
        // narrowed to int by the cast.
        if (event.getCurrency() != null) {
            builder.setCustomRevenue((int) event.getRevenue());
            builder.setCustomRevenueCurrency(event.getCurrency());
        }

        if (extra != null) {
            builder.setPlacementId(extra);
        }

        // Tag fields are copied only when a response was supplied; otherwise the builder keeps
        // whatever it already held.
        if (response != null) {
            builder.setAdType(response.getTag().getAdType());
            builder.setTagId(response.getTag().getId());
            builder.setTagRequestId(response.getTagRequestId());
            builder.setPlacementGroupId(response.getPlacementGroupId());
            builder.setReportingShouldSample(response.getReportingShouldSample());
        }
    }
}
