/*
 * Reports that an ad became viewable or not viewable as a native event. The visible flag chooses
 * the tracking event, which names the event class in sendEvent after the base class fills in
 * common fields, and picks the tracking URLs from the response's event map.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

public class ViewabilityEvent extends NativeAdData {

  public ResponseData responseData;

  public boolean visible;

  public ViewabilityEvent(boolean visible,
                   @NonNull String placementId,
                   @NonNull String requestId,
                   @NonNull Tags$GetNativeTagResponse tag,
                   @NonNull ResponseData responseData,
                   @Nullable TagSettings settings,
                   int playheadMs, int durationMs) {
    super(requestId, placementId, tag, settings, playheadMs, durationMs);
    this.visible = visible;
    this.responseData = responseData;
  }

  @Override
  public void sendEvent(Models$NativeEvent.NativeEventBuilder eventParcel) {
    super.sendEvent(eventParcel);
    // Set after super.sendEvent so it replaces any class the base class wrote.
    eventParcel.setKlass(AdUtils.vastEventName(getEventType()));
  }

  @NonNull
  @Override
  public TrackingEvent getEventType() {
    return visible ? TrackingEvent.viewable : TrackingEvent.notViewable;
  }

  @NonNull
  @Override
  public Collection<String> getTrackingUrls() {
    // An event with no entries in the map gives an empty list rather than null; with visible true
    // the URLs come from the viewable entries.
    return ListQuery.fromList(NullSafe.firstNonNull(responseData.getEventMap().get(getEventType()), Collections.emptyList()))
        .map(ErrorInfo::getUrl)
        .items;
  }

  @Override
  public String toString() {
    return String.format(Locale.ENGLISH, "%s: [visible: %s] %s", ViewabilityEvent.class.getSimpleName(), String.valueOf(visible), placementKey);
  }
}
