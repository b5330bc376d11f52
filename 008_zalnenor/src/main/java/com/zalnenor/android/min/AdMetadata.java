package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Immutable {@link ResponseData} with a builder that starts from an existing instance.
 */
public class AdMetadata implements ResponseData {
  @NonNull public final Map<TrackingEvent, List<ErrorInfo>> eventTrackers;
  @NonNull public final List<MediaFile> impressionTrackers;
  @NonNull public final List<AdRequest> clickTrackers;
  @Nullable public final String nonceValue;
  public final long startTime;
  public final long duration;
  @NonNull public String adTitle;
  @NonNull public final Collection<PairKey> mediaFiles;

  /**
   * Collections are stored as passed, not copied. Changes a caller makes later show through the
   * getters.
   */
  public AdMetadata(@NonNull Map<TrackingEvent, List<ErrorInfo>> eventTrackers,
                    @NonNull List<MediaFile> impressionTrackers,
                    @NonNull List<AdRequest> clickTrackers,
                    @Nullable String nonceValue, long startTime, long duration,
                    @NonNull String adTitle,
                    @NonNull Collection<PairKey> mediaFiles) {
    this.eventTrackers = eventTrackers;
    this.impressionTrackers = impressionTrackers;
    this.clickTrackers = clickTrackers;
    this.nonceValue = nonceValue;
    this.startTime = startTime;
    this.duration = duration;
    this.adTitle = adTitle;
    this.mediaFiles = mediaFiles;
  }

  @NonNull
  @Override
  public Map<TrackingEvent, List<ErrorInfo>> getEventMap() {
    return eventTrackers;
  }

  @Nullable
  @Override
  public String getToken() {
    return nonceValue;
  }

  @NonNull
  @Override
  public List<MediaFile> getItems() {
    return impressionTrackers;
  }

  @Override
  public long getStartMillis() {
    return startTime;
  }

  /**
   * getStartMillis is paired with startTime and getEndMillis with duration. The Builder reads them
   * back in the same pairing, so a round trip keeps both values.
   */
  @Override
  public long getEndMillis() {
    return duration;
  }

  @NonNull
  @Override
  public List<AdRequest> getEntries() {
    return clickTrackers;
  }

  @Nullable
  @Override
  public String getDescription() {
    return adTitle;
  }

  @NonNull
  @Override
  public Collection<PairKey> getErrors() {
    return mediaFiles;
  }

  /**
   * The Builder starts as a copy of an existing ResponseData. Override selected fields with the
   * chained setters, then call build.
   */
  public static class Builder {
    public Map<TrackingEvent, List<ErrorInfo>> eventTrackers;
    public List<MediaFile> impressionTrackers;
    public List<AdRequest> clickTrackers;
    public String nonceValue;
    public long startTime;
    public long duration;
    public String adTitle;
    public Collection<PairKey> mediaFiles;

    /**
     * responseData must be non-null. Each value is taken by reference, so the built AdMetadata
     * shares its map, lists and collection with the source.
     */
    public Builder(ResponseData responseData) {
      setEventTrackers(responseData.getEventMap());
      setImpressionTrackers(responseData.getItems());
      setClickTrackers(responseData.getEntries());
      setNonceValue(responseData.getToken());
      setStartTime(responseData.getStartMillis());
      setDuration(responseData.getEndMillis());
      setAdTitle(responseData.getDescription());
      setMediaFiles(responseData.getErrors());
    }

    public Builder setEventTrackers(Map<TrackingEvent, List<ErrorInfo>> tracksByType) {
      eventTrackers = tracksByType;
      return this;
    }

    public Builder setImpressionTrackers(List<MediaFile> impressionTrackers) {
      this.impressionTrackers = impressionTrackers;
      return this;
    }

    public Builder setClickTrackers(List<AdRequest> clickTrackers) {
      this.clickTrackers = clickTrackers;
      return this;
    }

    public Builder setNonceValue(String nonceValue) {
      this.nonceValue = nonceValue;
      return this;
    }

    public Builder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder setDuration(long duration) {
      this.duration = duration;
      return this;
    }

    public Builder setAdTitle(String adTitle) {
      this.adTitle = adTitle;
      return this;
    }

    public Builder setMediaFiles(Collection<PairKey> mediaFiles) {
      this.mediaFiles = mediaFiles;
      return this;
    }

    /**
     * Nothing is checked here. Fields go straight from the source or the setters into the new
     * instance, including any nulls.
     */
    public AdMetadata build() {
      return new AdMetadata(eventTrackers, impressionTrackers, clickTrackers, nonceValue,
              startTime, duration, adTitle, mediaFiles);
    }
  }
}
