/*
 * Describes a verification event as a tracking event. When sent, it fills the base event fields
 * and labels the event as an ad event or a media event, according to its type. It names the
 * tracker after the tracking event and attaches the extra JSON as the payload when there is one.
 * It reports no tracking URLs of its own.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

import org.json.JSONObject;

public class OmNativeEvent extends NativeAdData {
  @NonNull public final EventType eventType;
  /**
   * Despite its name, this holds the tracking event passed in, and getEventType returns it.
   */
  @NonNull public final TrackingEvent errorReason;
  @Nullable public final JSONObject extraData;

  public OmNativeEvent(
      @NonNull String sessionId,
      @NonNull String placementId,
      @NonNull Tags$GetNativeTagResponse tagResponse,
      @NonNull EventType eventType,
      @NonNull TrackingEvent trackingEvent,
      @Nullable JSONObject extraData) {
    // Passes null and zeros for the remaining base fields.
    super(sessionId, placementId, tagResponse, null, 0, 0);
    this.eventType = eventType;
    this.errorReason = trackingEvent;
    this.extraData = extraData;
  }

  @Override
  public void sendEvent(Models$NativeEvent.NativeEventBuilder b) {
    super.sendEvent(b);
    // MediaEvent is the only other type, so it gets the media label.
    b.setKlass(eventType == EventType.AdEvent ? "verbose_om_ad_event" : "verbose_om_media_event");
    b.setTrackerKlass(AdUtils.vastEventName(errorReason));
    if (extraData != null) {
      b.setPayload(extraData.toString());
    }
  }

  @NonNull
  @Override
  public Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }

  @NonNull
  @Override
  public TrackingEvent getEventType() {
    return this.errorReason;
  }

  public enum EventType {
    AdEvent,
    MediaEvent
  }
}
