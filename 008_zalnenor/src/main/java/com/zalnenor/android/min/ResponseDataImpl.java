/*
 * Holds the parsed data of an ad response, with its collections created empty and filled through
 * the public fields. Getters return the live objects, so changes made by callers show up in later
 * reads. applyResponse replaces the skip offset with a value computed on first request from the
 * raw offset and the duration.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseDataImpl implements ResponseData {
  @NonNull
  public final Map<TrackingEvent, List<ErrorInfo>> eventMap = new HashMap<>();
  @Nullable
  public String clickThroughUrl = null;
  @NonNull
  public final List<MediaFile> mediaFiles = new ArrayList<>();
  /**
   * Read by the skip offset only when that value is evaluated, so it should be set before
   * getSkipOffset is called.
   */
  public long duration = 0;
  /**
   * Until applyResponse runs, the skip offset is unknown and reads as -1.
   */
  public LazyValue<Long> skipOffset = new LazyValue<>(() -> -1L);
  @NonNull
  public final List<AdRequest> adVerifications = new ArrayList<>();
  @Nullable
  public String rawSkipOffset = null;
  @Nullable
  public String adServingId = null;
  @NonNull
  public final List<PairKey> universalAdIds = new ArrayList<>();

  public ResponseDataImpl() {
  }

  @NonNull
  @Override
  public Map<TrackingEvent, List<ErrorInfo>> getEventMap() {
    return eventMap;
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

  @Override
  public long getSkipOffset() {
    return skipOffset.get();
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

  /**
   * Can be called more than once; each call replaces skipOffset, and a later response that carries
   * an offset overrides the earlier raw value.
   */
  public final void applyResponse(AdResponseData response) {
    // A response without a skip offset keeps the previous rawSkipOffset.
    if (response.skipOffset != null) {
      rawSkipOffset = response.skipOffset;
    }
    // Evaluated only when requested, so duration is read at that moment rather than now. A
    // missing or unparsable rawSkipOffset gives -1.
    this.skipOffset = new LazyValue<>(
        () -> {
        try {
          return rawSkipOffset == null ? -1 : TimeUtils.parseTimeOrPercent(rawSkipOffset, duration);
        } catch (NotVastException e) {
          return -1L;
        }
      }
    );
  }
}
