/*
 * Adds a fixed set of headers to requests passed through it and returns responses untouched.
 * transformRequest merges the configured headers into the request's header map, appending to
 * values already stored under the same normalized key, and builds a new request with the same
 * method, URI and body.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderInterceptor implements Interceptor {
  public final Map<String, String> headers;

  public HeaderInterceptor(@NonNull Map<String, String> headers) {
    this.headers = headers;
  }

  @Override
  public HttpRequest transformRequest(HttpRequest request) {
    // With no extras a fresh map is used; otherwise the request's own map is changed in place, so
    // the incoming request sees the added headers too.
    HeaderMap headerMap = request.extras ==null ? new HeaderMap() : request.extras;
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      // append the value to the list stored under the normalized header key
      final HashMap entries = headerMap.values;
      final Object key = headerMap.normalizeKey(entry.getKey());
      List<String> values = (List<String>) entries.get(key);
      if (values == null) {
        values = new ArrayList<>();
        entries.put(key, values);
      }
      values.add(entry.getValue());
    }

    return new HttpRequest(request.method, request.uri, request.body, headerMap);
  }

  @Override
  public HttpResponse transformResponse(HttpResponse httpResponse) {
    return httpResponse;
  }
}
