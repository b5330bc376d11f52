/*
 * Compresses request bodies with gzip in memory and adds a Content-Encoding header. Responses
 * marked gzip are inflated into a new response that carries over the other fields. Both directions
 * work on whole byte arrays, so memory use grows with body size.
 */
package com.zalnenor.android.min;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses request bodies with gzip and decompresses gzip responses.
 */
public class GzipInterceptor implements Interceptor {
  @Override
  public HttpRequest transformRequest(HttpRequest request) {
    // Requests without a body, such as VAST GETs, pass unchanged.
    if (request.body == null || request.body.length == 0) {
      return request;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Closing the stream in try-with-resources writes the gzip trailer, so toByteArray must run
    // only after this block ends.
    try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
      gzip.write(request.body);
    } catch (IOException e) {
      // Writing to a ByteArrayOutputStream doesn't fail in practice, so an IOException here is
      // rethrown unchecked instead of being declared.
      throw new IllegalStateException(e);
    }
    // When the request has headers, the same map object gets the new header; otherwise a fresh map
    // is used.
    HeaderMap headers = request.extras == null ? new HeaderMap() : request.extras;
    headers.setValue("Content-Encoding", "gzip");
    return new HttpRequest(request.method, request.uri, out.toByteArray(), headers);
  }

  @Override
  public HttpResponse transformResponse(HttpResponse response) throws IOException {
    // The value match ignores case, so GZIP counts too; a null body passes through as is.
    if (!"gzip".equalsIgnoreCase(response.responseHeaders.getValue("Content-Encoding")) || response.body == null) {
      return response;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(response.body))) {
      byte[] buffer = new byte[8192];
      // Reads in 8 KB chunks until read returns -1; a corrupt body throws IOException to the
      // caller.
      for (int read; (read = gzip.read(buffer)) != -1; ) {
        out.write(buffer, 0, read);
      }
    }
    // The headers, still including Content-Encoding gzip, are passed on unchanged with the
    // inflated body.
    return new HttpResponse(response.statusCode, out.toByteArray(), response.responseUri,
        response.requestUri, response.responseHeaders, response.requestHeaders);
  }
}
