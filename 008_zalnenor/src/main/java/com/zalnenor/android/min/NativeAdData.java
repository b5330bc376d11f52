/*
 * Base for native ad data built from a native tag response. The constructor copies ids, duration,
 * playhead, the macro encoding and the placement context out of the response, and records the
 * creation time. It then looks up the serving id, universal ad ids and consent info in
 * AdContextRegistry under adUnitName. The getters return these captured values, and sendEvent
 * writes them into a native event builder that subclasses extend through super.
 */
package com.zalnenor.android.min;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Backed by a GetNativeTagResponse
 */
public abstract class NativeAdData implements NativeAd {

  @NonNull
  public final String placementKey;
  @NonNull
  public final String adUnitName;
  @NonNull
  public final String placementGroupId;
  @Nullable
  public final TagSettings sourceConfig;
  @NonNull
  public final Tags$GetNativeTagResponse tagResponse;
  public final int playheadMs;
  public final int durationMs;
  @NonNull
  public final EncodingMode macros;
  @NonNull
  public final PlacementContextType placement;
  public final long startTimeMillis;
  @NonNull
  public final Collection<PairKey> universalAdIds;

  @Nullable
  public final String adServingId;
  @Nullable
  public final SourceInfo metadata;

  public NativeAdData(@NonNull String placementKey,
                      @NonNull String adUnitName,
                      @NonNull Tags$GetNativeTagResponse response,
                      @Nullable TagSettings sourceConfig,
                      int playheadMs,
                      int durationMs) {
    this.placementKey = placementKey;
    this.adUnitName = adUnitName;
    this.tagResponse = response;
    this.sourceConfig = sourceConfig;
    this.placementGroupId = response.getPlacementGroupId();
    this.playheadMs = playheadMs;
    this.durationMs = durationMs;
    // The encoding mode comes from the tag config's unknown-macros setting.
    this.macros = EncodingMode.fromProto(response.getTag().getConfig().getUnknownMacros());
    this.placement = response.getTrackingConfig().getPlacementContext();
    // Captured once, so getTimestamp reports when this object was created, not the current time.
    this.startTimeMillis = System.currentTimeMillis();

    // get these from the ad context registry
    AdData adData = AdContextRegistry.getInstance().getAdContext(adUnitName);
    // When the registry has an entry but its config is null, adServingId is null and
    // universalAdIds is empty, yet metadata still comes from that entry.
    if (adData != null) {
      ResponseData adResponse = adData.getConfig();
      adServingId = adResponse == null ? null : adResponse.getAdServingId();
      universalAdIds = adResponse == null ? Collections.emptyList() : adResponse.getUniversalAdIds();
      metadata = adData.getTrackingInfo();
    } else {
      adServingId = null;
      universalAdIds = Collections.emptyList();
      metadata = null;
    }

  }

  /**
   * Fills the event builder with the parameters available from the tag response
   *
   * @param builder event builder
   */
  @Override
  @CallSuper
  public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
    builder.setAdType(this.tagResponse.getTag().getAdType())
        .setCreativeDuration(durationMs)
        .setPlacementId(placementKey)
        .setPlacementGroupId(placementGroupId)
        .setClientRequestCycleId(adUnitName)
        .setTagId(this.tagResponse.getTag().getId())
        .setTagRequestId(this.tagResponse.getTagRequestId())
        .setReportingShouldSample(this.tagResponse.getReportingShouldSample());
    // The media file type is set only when a source config was given.
    if (sourceConfig != null)
      builder.setMediaFileType(sourceConfig.getMimeType());

    // Consent fields are set only when the registry supplied tracking info.
    if (metadata != null) {
      builder.setConsentIabtcf(metadata.getConsentString());
      builder.setGdpr(metadata.isGdprApplies());
    }
  }

  @Override
  @Nullable
  public Map<String, String> getCustomParams() {
    return tagResponse.getTag().getConfig().getHeaderOverridesMap();
  }

  @Override
  public int getSequence() {
    // A fixed value that does not depend on the tag response.
    return 900;
  }

  @Override
  public int getPlayheadMs() {
    // Returns the playheadMs given at construction.
    return playheadMs;
  }

  @Nullable
  @Override
  public URI getUri() {
    // Null when no source config was given.
    return sourceConfig == null ? null : sourceConfig.getUri();
  }

  @Nullable
  @Override
  public String getAdServingId() {
    // The AdServingId taken from the registry's tag response.
    return this.adServingId;
  }

  @NonNull
  @Override
  public Collection<PairKey> getUniversalAdIds() {
    // The UniversalAdIds taken from the registry's tag response, or empty.
    return this.universalAdIds;
  }

  @NonNull
  @Override
  public EncodingMode getEncodingMode() {
    return this.macros;
  }

  @NonNull
  @Override
  public PlacementContextType getPlacementContext() {
    return this.placement;
  }

  @Override
  public long getTimestamp() {
    return this.startTimeMillis;
  }

  @Nullable
  @Override
  public Tags$GetNativeTagResponse getNativeTag() {
    return tagResponse;
  }

  @Nullable
  @Override
  public String getPlacementId() {
    return this.placementKey;
  }

  @Nullable
  @Override
  public String getCreativeId() {
    // Returns adUnitName, the same value sendEvent sends as the client request cycle id.
    return this.adUnitName;
  }

  @Override
  public @Nullable SourceInfo getConsent() {
    return metadata;
  }

  @Nullable
  @Override
  public TrackingEvent getEventType() {
    // No event type is attached at this level.
    return null;
  }
}
