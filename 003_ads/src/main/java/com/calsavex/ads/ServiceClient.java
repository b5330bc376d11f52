/*
 * Sends ad requests to the ad server and delivers the outcome on the main thread. requestAds
 * builds a JSON body on the caller's thread from the host's parameters, the app and placement ids,
 * the SDK version, the child-directed state and consent. It runs the network exchange in post on
 * AsyncTask's shared thread pool and posts each outcome to mainHandler, so the listener always
 * runs on the main looper. The address is static, so setBaseUrl affects every later request.
 * Controller.init must have run first, because requestAds reads the init properties from the
 * Controller.
 */
package com.calsavex.ads;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.calsavex.ads.ads.tools.Utils;
import com.calsavex.ads.consent.ConsentIManager;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.exceptions.ErrorLevel;
import com.calsavex.ads.listeners.ServiceResponseListener;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the ad server: posts an ad request as JSON and hands the reply's "data" section to the
 * listener on the main thread.
 */
public class ServiceClient {
    public static final String TAG = "ServiceClient";

    /**
     * Being static, a changed address applies to every client; each request reads it once, before
     * its background work starts.
     */
    private static String baseUrl = BuildConfig.BASE_URL;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ServiceClient(Context context) {
        this.context = context;
    }

    /**
     * Points the SDK at another ad server address than BuildConfig.BASE_URL.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * The body holds the request parameters plus app, placement, child-directed state and the
     * user's consent (read anew each time, as the host may have changed it).
     */
    void requestAds(String appId, String placementId, JSONObject requestParams, final ServiceResponseListener listener) throws DioSdkInternalException {
        final JSONObject body;
        try {
            // The string round trip makes a copy, so the puts below leave the caller's
            // requestParams unchanged; a key the caller already set, such as appId, is overwritten
            // in the copy.
            body = new JSONObject(requestParams.toString());
            body.put("appId", appId);
            body.put("placementId", placementId);
            body.put("sdkVersion", BuildConfig.VERSION_NAME);
            body.put("childCompliant", Controller.getInstance().getInitProperties().getChildCompliantState().getValue());
            // A new ConsentIManager is made on each call, so the consent sent is the one stored at
            // the moment of this request.
            ConsentIManager consent = new ConsentIManager(context);
            body.put("consent", consent.getAndFlush());
            body.put("iabConsent", consent.getIabConsentProps());
        } catch (JSONException e) {
            // A JSON failure reaches the caller synchronously, before any network work starts, and
            // the listener is not called.
            throw new DioSdkInternalException(e, ErrorLevel.ErrorLevelError);
        }
        // The address is captured here, so a setBaseUrl call while this request is in flight does
        // not redirect it.
        final String url = baseUrl;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject reply;
                try {
                    // Every failure of the exchange ends up in the catch below: a connection
                    // error, a timeout, a status other than 200, or a reply that is not a JSON
                    // object.
                    reply = new JSONObject(post(url, body.toString()));
                } catch (final Exception e) {
                    // Transport failures reach the listener through onError on the main thread;
                    // the return keeps a success from being posted as well.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Controller.getInstance().logMessage("Ad request failed: " + e, MessageLogger.ERROR, TAG);
                            listener.onError("getAds", String.valueOf(e.getMessage()));
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that parses but has no "data" object counts as a server error.
                        // For example, {"error":"bad app"} leads to onErrorResponse("getAds", "bad
                        // app"), and {} leads to the default message.
                        JSONObject data = reply.optJSONObject("data");
                        if (data == null) {
                            listener.onErrorResponse("getAds", reply.optString("error", "No data section in response"));
                        } else {
                            listener.onSuccessResponse(data);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the body as UTF-8 JSON and returns the reply text. Only HTTP 200 counts as success, so
     * a 204 or 404 throws "HTTP 204" or "HTTP 404".
     */
    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new TrustAllManager()}, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
        }
        try {
            // Connecting and reading each get ten seconds, so a stalled server fails the request
            // instead of holding a pool thread without end.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + status);
            }
            return Utils.getStringFromStream(connection.getInputStream(), StandardCharsets.UTF_8);
        } finally {
            // The connection is released on every path, including the throw for a non-200 status.
            connection.disconnect();
        }
    }
}
