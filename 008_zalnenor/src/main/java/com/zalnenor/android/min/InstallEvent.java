/*
 * Describes an app install or update as a native event for reporting. sendEvent sets the event
 * class from the action and, when consent info is present, copies the consent string and GDPR flag
 * onto the builder. The other NativeAd getters return fixed null, empty or default values, apart
 * from the creation timestamp, the consent source and a sequence of 900.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class InstallEvent implements NativeAd {
  public enum Action {
    INSTALL,
    UPDATE
  }

  public final Action action;
  public final SourceInfo source;
  public final long timestamp;

  public InstallEvent(Action action, SourceInfo videoSource) {
    this.action = action;
    this.source = videoSource;
    // Captured once at construction, so getTimestamp reports when the event was created, not when
    // it is sent.
    timestamp = System.currentTimeMillis();
  }

  @Override
  public void sendEvent(Models$NativeEvent.NativeEventBuilder eventParcel) {
    String klass;
    // UPDATE is the only other action, so any non-INSTALL action gives install_update.
    if (action == Action.INSTALL) {
      klass = "install";
    } else {
      klass = "install_update";
    }
    eventParcel.setKlass(klass);
    // With a null source the consent fields are left unset on the builder.
    if (source != null) {
      eventParcel.setConsentIabtcf(source.getConsentString());
      eventParcel.setGdpr(source.isGdprApplies());
    }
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
    return EncodingMode.ENCODE;
  }

  @NonNull
  @Override
  public PlacementContextType getPlacementContext() {
    return PlacementContextType.PlacementContextUnknown;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Nullable
  @Override
  public Tags$GetNativeTagResponse getNativeTag() {
    return null;
  }

  @Nullable
  @Override
  public String getPlacementId() {
    return null;
  }

  @Nullable
  @Override
  public String getCreativeId() {
    return null;
  }

  @Nullable
  @Override
  public TrackingEvent getEventType() {
    return null;
  }

  @Nullable
  @Override
  public SourceInfo getConsent() {
    return source;
  }

  @Override
  public int getSequence() {
    return 900;
  }

  @NonNull
  @Override
  public Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }

  @Nullable
  @Override
  public Map<String, String> getCustomParams() {
    return null;
  }
}
