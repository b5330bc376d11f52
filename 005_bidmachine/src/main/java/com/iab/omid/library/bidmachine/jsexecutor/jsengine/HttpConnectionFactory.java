/*
 * Opens HTTP connections for script downloads and pings, with response caching. On devices that
 * pass the API and SDK-extension check, connections come from one HttpEngine per process, created
 * on first use with a 10 MiB disk cache when its directory can be used. On other devices it
 * installs a process-wide HttpResponseCache, reusing one that is already installed, and opens
 * plain URL connections. flushCache only acts on the cache recorded by that fallback path.
 */
package com.iab.omid.library.bidmachine.jsexecutor.jsengine;

import android.content.Context;
import android.net.http.HttpEngine;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.ext.SdkExtensions;

import com.iab.omid.library.bidmachine.utils.OmidLog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionFactory {
    private final Context context;
    private HttpResponseCache responseCache;

    public HttpConnectionFactory(final Context context) {
        this.context = context;
    }

    /**
     * Lazily creates a shared HttpEngine, with a disk cache when the cache directory is usable.
     */
    private abstract static class HttpEngineProvider {
        /**
         * Volatile so the double-checked lock in getEngine publishes a fully built engine to other
         * threads.
         */
        private static volatile HttpEngine engine;

        static HttpURLConnection openConnection(Context context, URL url)
            throws IOException {
            return (HttpURLConnection) getEngine(context).openConnection(url);
        }

        private static HttpEngine getEngine(Context context) {
            if (engine == null) {
                synchronized (HttpEngineProvider.class) {
                    if (engine == null) {
                        // The engine is built from the application context, so it does not keep
                        // whichever caller's context arrived first.
                        Context appContext = context.getApplicationContext();
                        engine = configureBuilder(new HttpEngine.Builder(appContext), appContext).build();
                    }
                }
            }
            return engine;
        }

        private static HttpEngine.Builder configureBuilder(HttpEngine.Builder builder, Context context) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "omid_http_cache");
            boolean cacheDirReady = cacheDir.exists();
            if (!cacheDirReady) {
                try {
                    // mkdirs can also return false without throwing; either way the builder is
                    // then returned without a disk cache.
                    cacheDirReady = cacheDir.mkdirs();
                } catch (SecurityException e) {
                    OmidLog.warn("HttpConnectionFactory: could not create cache dir: "
                        + e.getMessage());
                }
            }
            if (cacheDirReady && cacheDir.isDirectory()) {
                builder = builder
                    .setStoragePath(cacheDir.getAbsolutePath())
                    .setEnableHttpCache(HttpEngine.Builder.HTTP_CACHE_DISK, 10 * 1024 * 1024);
            }
            return builder;
        }
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        // Requires API level R or later and extension level 7 or higher for S; otherwise the plain
        // URL connection path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) >= 7) {
            return HttpEngineProvider.openConnection(context, url);
        } else {
            // Without HttpEngine, HttpResponseCache is installed for HTTP response caching.
            installCache();
            return (HttpURLConnection) url.openConnection();
        }
    }

    private void installCache() {
        // Reusing an already installed cache avoids replacing one set up elsewhere in the process.
        responseCache = HttpResponseCache.getInstalled();
        if (responseCache == null) {
            try {
                responseCache = HttpResponseCache.install(new File(context.getCacheDir(), "omid_http_cache"), 10 * 1024 * 1024);
            } catch (IOException e) {
                OmidLog.warn("HttpConnectionFactory: HTTP response cache installation failed:" + e);
            }
        }
    }

    public void flushCache() {
        if (responseCache != null) {
            responseCache.flush();
        }
    }
}
