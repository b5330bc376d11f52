/*
 * Carries the parsed parts of one ad response (event trackers, media files, verification requests,
 * click-through URL, duration, skip offset, serving id and universal ad ids) behind the
 * ResponseData getters. Each getter returns its field as stored, with no copy. The nested Builder
 * can start from any ResponseData: it reads every getter into the matching setter. A caller can
 * then replace single values through chained setters, and build() passes all eight values to the
 * constructor in the same order. A copy-and-edit therefore reads new
 * Builder(existing).setDuration(d).build().
 */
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
  /**
   * Lists of error info keyed by tracking event; getEventMap returns this same map.
   */
  @NonNull public final Map<TrackingEvent, List<ErrorInfo>> eventTrackers;
  @NonNull public final List<MediaFile> mediaFiles;
  @NonNull public final List<AdRequest> adVerifications;
  @Nullable public final String clickThroughUrl;
  public final long duration;
  public final long skipOffset;
  @NonNull public String adServingId;
  @NonNull public final Collection<PairKey> universalAdIds;

  /**
   * Stores each argument as given, with no null checks or copies, so later changes to a passed
   * collection show through the getters.
   */
  public AdMetadata(@NonNull Map<TrackingEvent, List<ErrorInfo>> eventTrackers,
                    @NonNull List<MediaFile> mediaFiles,
                    @NonNull List<AdRequest> adVerifications,
                    @Nullable String clickThroughUrl, long duration, long skipOffset,
                    @NonNull String adServingId,
                    @NonNull Collection<PairKey> universalAdIds) {
    this.eventTrackers = eventTrackers;
    this.mediaFiles = mediaFiles;
    this.adVerifications = adVerifications;
    this.clickThroughUrl = clickThroughUrl;
    this.duration = duration;
    this.skipOffset = skipOffset;
    this.adServingId = adServingId;
    this.universalAdIds = universalAdIds;
  }

  @NonNull
  @Override
  public Map<TrackingEvent, List<ErrorInfo>> getEventMap() {
    return eventTrackers;
  }

  @Nullable
  @Override
  public String getClickThroughUrl() {
    return clickThroughUrl;
  }

  @NonNull
  @Override
  public List<MediaFile> getMediaFiles() {
    return mediaFiles;
  }

  @Override
  public long getDuration() {
    return duration;
  }

  /**
   * getDuration is paired with duration and getSkipOffset with skipOffset. The Builder reads them
   * back in the same pairing, so a round trip keeps both values.
   */
  @Override
  public long getSkipOffset() {
    return skipOffset;
  }

  @NonNull
  @Override
  public List<AdRequest> getAdVerifications() {
    return adVerifications;
  }

  @Nullable
  @Override
  public String getAdServingId() {
    return adServingId;
  }

  @NonNull
  @Override
  public Collection<PairKey> getUniversalAdIds() {
    return universalAdIds;
  }

  public static class Builder {
    public Map<TrackingEvent, List<ErrorInfo>> eventTrackers;
    public List<MediaFile> mediaFiles;
    public List<AdRequest> adVerifications;
    public String clickThroughUrl;
    public long duration;
    public long skipOffset;
    public String adServingId;
    public Collection<PairKey> universalAdIds;

    /**
     * Copies all eight values from responseData through the setters. A Builder made from an
     * AdMetadata and built unchanged therefore yields the same field values. The collections are
     * shared with the source, not copied.
     */
    public Builder(ResponseData responseData) {
      setEventTrackers(responseData.getEventMap());
      setMediaFiles(responseData.getMediaFiles());
      setAdVerifications(responseData.getAdVerifications());
      setClickThroughUrl(responseData.getClickThroughUrl());
      setDuration(responseData.getDuration());
      setSkipOffset(responseData.getSkipOffset());
      setAdServingId(responseData.getAdServingId());
      setUniversalAdIds(responseData.getUniversalAdIds());
    }

    /**
     * Replaces the tracker map; like every setter here it returns this so calls can be chained.
     */
    public Builder setEventTrackers(Map<TrackingEvent, List<ErrorInfo>> tracksByType) {
      eventTrackers = tracksByType;
      return this;
    }

    public Builder setMediaFiles(List<MediaFile> mediaFiles) {
      this.mediaFiles = mediaFiles;
      return this;
    }

    public Builder setAdVerifications(List<AdRequest> adVerifications) {
      this.adVerifications = adVerifications;
      return this;
    }

    public Builder setClickThroughUrl(String clickThroughUrl) {
      this.clickThroughUrl = clickThroughUrl;
      return this;
    }

    public Builder setDuration(long duration) {
      this.duration = duration;
      return this;
    }

    public Builder setSkipOffset(long skipOffset) {
      this.skipOffset = skipOffset;
      return this;
    }

    public Builder setAdServingId(String adServingId) {
      this.adServingId = adServingId;
      return this;
    }

    public Builder setUniversalAdIds(Collection<PairKey> universalAdIds) {
      this.universalAdIds = universalAdIds;
      return this;
    }

    /**
     * Creates a new AdMetadata from the current builder fields; calling it twice gives two
     * instances that share the same collections.
     */
    public AdMetadata build() {
      return new AdMetadata(eventTrackers, mediaFiles, adVerifications, clickThroughUrl,
              duration, skipOffset, adServingId, universalAdIds);
    }
  }
}
