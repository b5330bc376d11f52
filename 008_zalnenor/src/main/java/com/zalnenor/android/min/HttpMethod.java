/*
 * The two HTTP methods, GET and POST, that request objects such as ProtoRequest2 take.
 */
package com.zalnenor.android.min;

public enum HttpMethod {
    GET,
    POST
}
