/*
 * A reportable event for one VAST asset request. It keeps the request headers plus the original
 * URL and URI from the tag settings, and writes them into a native event builder under the kind
 * name verbose_vast_asset_request.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class VastAssetRequestEvent extends NativeAdData {
  @NonNull
  public final Map<String, String> headers;
  @NonNull public final String assetKey;
  @NonNull public final URI assetUri;

  public VastAssetRequestEvent(@NonNull String adTagId, @NonNull String placementId,
                               @NonNull Tags$GetNativeTagResponse tagResponse,
                               @NonNull Map<String, String> requestHeaders,
                               @NonNull TagSettings tagSettings) {
    super(adTagId, placementId, tagResponse, tagSettings, 0, 0);
    this.headers = requestHeaders;
    assetKey = tagSettings.getOriginalUrl();
    assetUri = tagSettings.getUri();
  }

  @NonNull
  @Override
  public Collection<String> getTrackingUrls() {
    // This event carries no tracking URLs of its own.
    return Collections.emptyList();
  }

  @Override
  public void sendEvent(Models$NativeEvent.NativeEventBuilder event) {
    // The base class fills the event first, so the fields set below are applied after it.
    super.sendEvent(event);
    event.setKlass("verbose_vast_asset_request");
    event.setOriginalUrl(assetKey);
    event.setUrl(assetUri.toString());
    event.putAllHttpHeaders(AdUtils.toHttpHeaders(headers));
  }
}
