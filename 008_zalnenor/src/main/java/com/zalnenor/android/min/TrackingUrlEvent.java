/*
 * Packages one HTTP response to a VAST tag request as a native event. The constructor keeps the
 * raw pieces of the response, and sendEvent copies them into the builder after the parent's common
 * fields.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

/**
 * Reports the response to a VAST tag request: its headers, final URL, status and body. Sent only
 * for sampled tags; it has no tracking URLs of its own.
 */
public class TrackingUrlEvent extends NativeAdData {
    @NonNull
    public final HeaderMap headers;
    @NonNull
    public final URI responseUri;
    @NonNull
    public final String vastUrl;
    public final int statusCode;
    @NonNull
    public final byte[] body;

    public TrackingUrlEvent(@NonNull String tagId, @NonNull String placementId,
                            @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull HeaderMap headers,
                            @NonNull URI responseUri, @NonNull String vastUrl, int statusCode,
                            @NonNull byte[] body) {
        super(tagId, placementId, tagResponse, null, 0, 0);
        this.headers = headers;
        this.responseUri = responseUri;
        this.vastUrl = vastUrl;
        this.statusCode = statusCode;
        this.body = body;
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.sendEvent(builder);
        builder.setKlass("verbose_vast_tag_response");
        // The URI that answered goes in url and the requested vastUrl goes in originalUrl, so both
        // addresses are reported side by side.
        builder.setUrl(responseUri.toString());
        builder.setOriginalUrl(vastUrl);
        // AdUtils.toHttpHeaders converts the HeaderMap into the map form that putAllHttpHeaders
        // takes.
        builder.putAllHttpHeaders(AdUtils.toHttpHeaders(headers));
        builder.setHttpStatusCode(statusCode);
        // ByteString.copyFrom copies the array, so later changes to body do not alter the payload
        // that is sent.
        builder.setPayloadBytes(ByteString.copyFrom(body));
    }
}
