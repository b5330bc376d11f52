/*
 * Describes an outgoing tag request as a tracking event, carrying the request headers, URI and
 * serialized request body. When sent, it fills the base event fields first. It then labels the
 * event as a verbose tag request and adds the raw payload, URL and headers.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class FaTagRequestEvent extends NativeAdData {
  @NonNull
  public final HeaderMap adapter;
  @NonNull
  public final URI uri;
  @NonNull
  public final byte[] payload;

  public FaTagRequestEvent(
      @NonNull String sessionId,
      @NonNull String placementId,
      @NonNull Tags$GetNativeTagResponse tagResponse,
      @NonNull HeaderMap adapter,
      @NonNull URI uri,
      @NonNull byte[] payload) {
    // Passes null and zeros for the remaining base fields, because this event carries its details
    // in its own fields.
    super(sessionId, placementId, tagResponse, null, 0, 0);
    this.adapter = adapter;
    this.uri = uri;
    this.payload = payload;
  }

  @Override
  public void sendEvent(Models$NativeEvent.NativeEventBuilder b) {
    super.sendEvent(b);
    b.setKlass("verbose_fa_tag_request");
    // ByteString.copyFrom copies the array, so later edits to payload do not reach the sent event.
    b.setPayloadBytes(ByteString.copyFrom(this.payload));
    b.setUrl(this.uri.toString());
    b.putAllHttpHeaders(AdUtils.toHttpHeaders(adapter));
  }

  @NonNull
  @Override
  public Collection<String> getTrackingUrls() {
    return Collections.emptyList();
  }
}
