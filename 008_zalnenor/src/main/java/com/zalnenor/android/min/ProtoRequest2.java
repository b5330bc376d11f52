/*
 * HttpExecutor set up for protobuf bodies: each instance gets a HeaderInterceptor for the static
 * HEADERS, a GzipInterceptor and a RequestSigner built from the FeedAdManager client token holder.
 * send serializes the message to bytes and executes the request.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.google.protobuf.MessageLite;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ProtoRequest2 extends HttpExecutor {

    /**
     * One static map shared by every request, filled once in the static block.
     */
    public static final Map<String, String> HEADERS = new HashMap<>();

    static {
        HEADERS.put("Content-Type", "application/x-protobuf");
    }

    public ProtoRequest2(@NonNull HttpMethod method, @NonNull URI uri) {
        super(method, uri, Arrays.asList(
                new HeaderInterceptor(HEADERS),
                new GzipInterceptor(),
                new RequestSigner(FeedAdManager.getInstance().getClientTokenHolder())
        ));
    }

    public HttpResponse send(MessageLite data) {
        return super.execute(data.toByteArray());
    }
}
