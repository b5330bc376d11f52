/*
 * Holds the result of one HTTP exchange: status, body bytes, request and final response URIs, and
 * both header sets. Missing header maps are replaced with empty ones, so neither header field is
 * ever null.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;

public class HttpResponse {
    @NonNull public final HeaderMap requestHeaders;
    @NonNull public final HeaderMap responseHeaders;
    /**
     * Stored exactly as passed. The constructor neither checks nor copies it.
     */
    public final byte[] body;
    public final int statusCode;
    @NonNull public final URI requestUri;
    @NonNull public final URI responseUri;

    public HttpResponse(int statusCode, byte[] body, @NonNull URI responseUri,
            @NonNull URI requestUri, @Nullable HeaderMap responseHeaders,
            @Nullable HeaderMap requestHeaders) {
        this.body = body;
        this.statusCode = statusCode;
        this.responseUri = responseUri;
        this.responseHeaders = responseHeaders != null ? responseHeaders : new HeaderMap();
        this.requestHeaders = requestHeaders != null ? requestHeaders : new HeaderMap();
        this.requestUri = requestUri;
    }
}
