/*
 * The fields start as the source's values and stay public and assignable, except id, which always
 * keeps the source's id; build reads them at call time, so assignments made before it take effect.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Copies an {@link AdData} so that single parts can be replaced before it is registered again.
 */
public class AdContextBuilder {
    @NonNull public final String id;
    public String adUnitId;
    public Tags$GetNativeTagResponse tagResponse;
    public ResponseData videoConfig;
    public AdSlotConfig slotConfig;
    public SourceInfo trackingInfo;

    public AdContextBuilder(@NonNull AdData source) {
        this.id = source.getId();
        this.adUnitId = source.getPlacementId();
        this.tagResponse = source.getTagResponse();
        this.videoConfig = source.getConfig();
        this.slotConfig = source.getAssets();
        this.trackingInfo = source.getTrackingInfo();
    }

    /**
     * Each call makes a new AdResponse from the current field values, passed in declaration order.
     */
    public AdResponse build() {
        return new AdResponse(id, adUnitId, tagResponse, videoConfig, slotConfig, trackingInfo);
    }
}
