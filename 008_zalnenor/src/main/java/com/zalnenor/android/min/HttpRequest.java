/*
 * Holds the parts of one outgoing HTTP call, fixed at construction: the method, the target URI, an
 * optional raw body and optional extra headers, with the last two allowed to be null.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;

public class HttpRequest {

    @NonNull
    public final HttpMethod method;
    @NonNull
    public final URI uri;
    @Nullable
    public final byte[] body;
    @Nullable
    public final HeaderMap extras;

    public HttpRequest(@NonNull HttpMethod method, @NonNull URI uri,
                       @Nullable byte[] body, @Nullable HeaderMap extras) {
        this.method = method;
        this.uri = uri;
        this.body = body;
        this.extras = extras;
    }
}
