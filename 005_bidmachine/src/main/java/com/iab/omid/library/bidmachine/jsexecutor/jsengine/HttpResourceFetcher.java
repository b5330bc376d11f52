/*
 * Runs GET requests for the sandbox on a cached thread pool and reports each outcome through
 * callbacks. pingUrl only sends the request and reports null, while downloadContent reads the
 * whole body as UTF-8 text. Both hand their work to runAsync. Once shutdown has run, new requests
 * are dropped without any callback, and tasks already queued still finish.
 */
package com.iab.omid.library.bidmachine.jsexecutor.jsengine;

import androidx.core.util.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpResourceFetcher {
    private final HttpConnectionFactory connectionFactory;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final AtomicBoolean released = new AtomicBoolean(false);

    public HttpResourceFetcher(HttpConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    /**
     * After release the task is dropped and neither callback runs. A rejection from the pool goes
     * to the error consumer instead.
     */
    private void runAsync(final Runnable runnable, final Consumer<Throwable> errorConsumer) {
        if (released.get()) return;
        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            errorConsumer.accept(e);
        }
    }

    private void sendGetRequest(String url) throws IOException {
        HttpURLConnection conn = connectionFactory.openConnection(new URL(url));
        try {
            conn.setRequestMethod("GET");
            // Caching is turned off for pings so each call reaches the server.
            conn.setUseCaches(false);
            conn.getResponseCode(); // sends the request, the body is not read
        } finally {
            conn.disconnect();
        }
    }

    private String readContent(String url) throws IOException {
        HttpURLConnection conn = connectionFactory.openConnection(new URL(url));
        try {
            conn.setRequestMethod("GET");
            try (InputStream in = conn.getInputStream();
                 ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int readOut;
                while ((readOut = in.read(buffer)) != -1) {
                    out.write(buffer, 0, readOut);
                }
                // Bytes are collected in 4096-byte chunks and decoded only at the end, so a
                // multi-byte character split across two reads still decodes correctly.
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    void pingUrl(String url, final Consumer<String> success, final Consumer<Throwable> failure) {
        runAsync(() -> {
            try {
                sendGetRequest(url);
                // Pings carry no content, so success always receives null.
                success.accept(null);
            } catch (IOException e) {
                failure.accept(e);
            }
        }, failure);
    }

    void downloadContent(String url, final Consumer<String> success, final Consumer<Throwable> failure) {
        runAsync(() -> {
            try {
                success.accept(readContent(url));
            } catch (IOException e) {
                failure.accept(e);
            }
        }, failure);
    }

    void shutdown() {
        // compareAndSet lets only the first caller run the shutdown steps.
        if (!released.compareAndSet(false, true)) {
            // already released
            return;
        }
        // The flush is queued before shutdown, so it still runs; shutdown lets queued tasks finish
        // but refuses new ones.
        executor.execute(connectionFactory::flushCache);
        executor.shutdown();
    }
}
