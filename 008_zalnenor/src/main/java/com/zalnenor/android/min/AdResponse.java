/*
 * Holds one ad's results through the AdData getters: an id string, an optional placement value,
 * the tag response and three optional parsed parts. Field and getter names differ: getId returns
 * url, getPlacementId nonce, getConfig zoneConfig, getAssets slotConfig and getTrackingInfo
 * vastConfig. Match them by field, not by name. equals and hashCode cover all six fields, so two
 * instances built from equal parts compare equal.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Immutable {@link AdData} holding the id, the tag response and the parsed ad parts.
 */
public class AdResponse implements AdData {
  @NonNull public final String url;
  @Nullable public final SourceInfo vastConfig;
  @Nullable public final AdSlotConfig slotConfig;
  @Nullable public final String nonce;
  @Nullable public final ResponseData zoneConfig;
  @Nullable public final Tags$GetNativeTagResponse tagResponse;

  public AdResponse(
          @NonNull String url,
          @Nullable String nonce,
          @Nullable Tags$GetNativeTagResponse tagResponse,
          @Nullable ResponseData responseData,
          @Nullable AdSlotConfig slotConfig,
          @Nullable SourceInfo vastConfig) {
    this.url = url;
    this.nonce = nonce;
    this.tagResponse = tagResponse;
    // The responseData argument is kept in zoneConfig and returned by getConfig.
    this.zoneConfig = responseData;
    this.slotConfig = slotConfig;
    this.vastConfig = vastConfig;
  }

  @NonNull
  @Override
  public String getId() {
    return url;
  }

  @Nullable
  @Override
  public String getPlacementId() {
    return nonce;
  }

  @Nullable
  @Override
  public Tags$GetNativeTagResponse getTagResponse() {
    return tagResponse;
  }

  @Nullable
  @Override
  public ResponseData getConfig() {
    return zoneConfig;
  }

  @Nullable
  @Override
  public AdSlotConfig getAssets() {
    return slotConfig;
  }

  @Nullable
  @Override
  public SourceInfo getTrackingInfo() {
    return vastConfig;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, so a subclass instance never equals an AdResponse.
    if (o == null || AdResponse.class != o.getClass()) {
      return false;
    }

    AdResponse that = (AdResponse) o;

    // url is non-null by contract, so it is dereferenced directly. Every other field goes through
    // a null-aware comparison in which two nulls count as equal.
    if (!url.equals(that.url)) {
      return false;
    }
    if (nonce != null ? !nonce.equals(that.nonce) : that.nonce != null) {
      return false;
    }
    if (tagResponse != null ? !tagResponse.equals(that.tagResponse) : that.tagResponse != null) {
      return false;
    }
    if (zoneConfig != null ? !zoneConfig.equals(that.zoneConfig) : that.zoneConfig != null) {
      return false;
    }
    if (slotConfig != null ? !slotConfig.equals(that.slotConfig) : that.slotConfig != null) {
      return false;
    }
    return vastConfig != null ? vastConfig.equals(that.vastConfig) : that.vastConfig == null;
  }

  @Override
  public int hashCode() {
    // Combines the same six fields as equals with the usual 31 multiplier, and a null field adds
    // 0. Two instances that are equal under equals therefore get the same hash.
    int result = url.hashCode();
    result = 31 * result + (nonce != null ? nonce.hashCode() : 0);
    result = 31 * result + (tagResponse != null ? tagResponse.hashCode() : 0);
    result = 31 * result + (zoneConfig != null ? zoneConfig.hashCode() : 0);
    result = 31 * result + (slotConfig != null ? slotConfig.hashCode() : 0);
    result = 31 * result + (vastConfig != null ? vastConfig.hashCode() : 0);
    return result;
  }
}
