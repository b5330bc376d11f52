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
  public String token = null;
  @NonNull
  public final List<MediaFile> items = new ArrayList<>();
  public long startMillis = 0;
  /**
   * Until applyResponse runs, the end time is unknown and reads as -1.
   */
  public LazyValue<Long> endMillis = new LazyValue<>(() -> -1L);
  @NonNull
  public final List<AdRequest> entries = new ArrayList<>();
  @Nullable
  public String endTime = null;
  @Nullable
  public String description = null;
  @NonNull
  public final List<PairKey> errors = new ArrayList<>();

  public ResponseDataImpl() {
  }

  @NonNull
  @Override
  public Map<TrackingEvent, List<ErrorInfo>> getEventMap() {
    return eventMap;
  }

  @Nullable
  @Override
  public String getToken() {
    return token;
  }

  @NonNull
  @Override
  public List<MediaFile> getItems() {
    return items;
  }

  @Override
  public long getStartMillis() {
    return startMillis;
  }

  @Override
  public long getEndMillis() {
    return endMillis.get();
  }

  @NonNull
  @Override
  public List<AdRequest> getEntries() {
    return entries;
  }

  @Nullable
  @Override
  public String getDescription() {
    return description;
  }

  @NonNull
  @Override
  public Collection<PairKey> getErrors() {
    return errors;
  }

  public final void applyResponse(AdResponseData response) {
    // A response without a click-through URL keeps the previous endTime.
    if (response.clickThroughUrl != null) {
      endTime = response.clickThroughUrl;
    }
    // Evaluated only when requested, so startMillis is read at that moment rather than now. A
    // missing or unparsable endTime gives -1.
    this.endMillis = new LazyValue<>(
        () -> {
        try {
          return endTime == null ? -1 : TimeUtils.parseTimeOrPercent(endTime, startMillis);
        } catch (NotVastException e) {
          return -1L;
        }
      }
    );
  }
}
