/*
 * Performs one blocking HTTP exchange. The request is passed through each interceptor in list
 * order, sent over an HttpURLConnection and read fully into memory. The response is then passed
 * through the same interceptors in reverse order. Failures are rethrown as HttpStatusException
 * carrying the status code when one can be read, or -1 when none can.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;

public class HttpExecutor {
    @NonNull public final List<Interceptor> middlewares;
    @NonNull public final HttpMethod method;
    @NonNull public final URI uri;

    @NonNull
    public static HttpExecutor create(@NonNull HttpMethod method, @NonNull URI uri, @Nullable Map<String, String> overrides) {
            // With header overrides, the header interceptor comes before gzip. The reverse
            // response pass therefore runs gzip first.
            return overrides == null ? new HttpExecutor(
                    method,
                    uri,
                    Collections.singletonList(new GzipInterceptor())
            ) : new HttpExecutor(
                    method,
                    uri,
                    Arrays.asList(
                        new HeaderInterceptor(overrides),
                            new GzipInterceptor())
            );
    }


    /**
     * The interceptor list is kept as given and defines the order of both passes.
     */
    public HttpExecutor(@NonNull HttpMethod method, @NonNull URI uri, @NonNull List<Interceptor> extra) {
        this.method = NullSafe.checkNotNull(method);
        this.uri = NullSafe.checkNotNull(uri);
        this.middlewares = NullSafe.checkNotNull(extra);
    }

    @WorkerThread
    @SneakyThrows
    public HttpResponse execute(@Nullable byte[] body) {
        HttpURLConnection conn = null;
        HttpRequest req;
        HttpResponse res;
        try {
            // The request starts with no extras, so headers exist only when an interceptor adds
            // them.
            req = new HttpRequest(method, uri, body, null);
            for (Interceptor middleware: middlewares) {
                try {
                    req = middleware.transformRequest(req);
                }
                catch (Exception e) {
                    // Status -1 marks a failure that happened before any request was sent.
                    throw new HttpStatusException(
                            -1,
                            "error in request middleware: " + middleware.getClass().getSimpleName(),
                            new IOException(e)
                    );
                }
            }
            String.format(Locale.ENGLISH, "[%s] %s", req.method.name(), req.uri.toString());

            // A null or zero-length body both count as no body, so output is not enabled.
            boolean hasBody = req.body != null && req.body.length > 0;

            conn = (HttpURLConnection) req.uri.toURL().openConnection();

            conn.setRequestMethod(req.method.name());
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(hasBody);
            if (req.extras != null) {
                // A header with several values calls setRequestProperty once per value, so each
                // call replaces the one before and only the last value is sent.
                for (Map.Entry<String, List<String>> header : req.extras.values.entrySet()) {
                    for (String value : header.getValue()) {
                        conn.setRequestProperty(header.getKey(), value);
                    }
                }
            }

            // Request headers are captured before connect because HttpURLConnection throws
            // IllegalStateException on getRequestProperties once connected.
            HeaderMap headerMap = new HeaderMap(conn.getRequestProperties());
            conn.connect();
            if (hasBody) {
                conn.getOutputStream().write(req.body);
            }
            InputStream inputStream = conn.getInputStream();
            // Reads in 512 KiB chunks until read returns -1, so the whole body is held in memory.
            byte[] buffer = new byte[1024 * 512];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int bytesRead; (bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1; )
                out.write(buffer, 0, bytesRead);
            out.flush();
            inputStream.close();

            // conn.getURL() reflects any redirect that was followed, so responseUri can differ
            // from requestUri.
            res = new HttpResponse(
                    conn.getResponseCode(),
                    out.toByteArray(),
                    conn.getURL().toURI(),
                    req.uri,
                    new HeaderMap(conn.getHeaderFields()),
                    headerMap
            );
            // response middlewares run in reverse order of the request middlewares
            for (int r = middlewares.size() - 1; r >= 0; r--) {
                Interceptor middleware = middlewares.get(r);
                try {
                    res = middleware.transformResponse(res);
                }
                catch (Exception e) {
                    throw new HttpStatusException(
                            -1,
                            "error in response middleware: " + middleware.getClass().getSimpleName(),
                            new IOException(e)
                    );
                }
            }
        }
        catch (IOException ioe) {
            // getInputStream throws for error statuses, so the code and message are read from the
            // connection. conn is null only if opening the connection failed, and then -1 and an
            // empty message are used.
            int code;
            String message;
            try {
                code = conn != null ? conn.getResponseCode() : -1;
                message = conn != null ? conn.getResponseMessage() : "";
            }
            catch (IOException e) {
                code = -1;
                message = "";
            }
            throw new HttpStatusException(code, message, ioe);
        }
        catch (URISyntaxException use) {
            int code;
            String message;
            try {
                code = conn.getResponseCode();
                message = conn.getResponseMessage();
            }
            catch (IOException e) {
                code = -1;
                message = "";
            }
            throw new HttpStatusException(code, message, new MalformedURLException(use.getMessage()));
        }
        finally {
            // Disconnects on every path, including success and both failure branches.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return res;
    }
}
