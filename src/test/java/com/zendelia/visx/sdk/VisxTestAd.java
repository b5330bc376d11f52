package com.zendelia.visx.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.adsdks.stubs.visx.VisxAdServer;
import com.zendelia.visx.sdk.adview.tracker.VisxCallbacks;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.connection.ServerRequestTask;
import com.zendelia.visx.sdk.logger.RemoteLoggingAPI;
import com.zendelia.visx.sdk.logger.VisxRemoteLogger;
import com.zendelia.visx.sdk.mediation.backfilling.TestMediationAdapter;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** For the tests: the stand-in server, a host Activity, and ads built and loaded as a host does. */
public class VisxTestAd {

    /** Records the callbacks the host gets. */
    public static class Recorder extends VisxCallbacks {
        public final List<String> events = Collections.synchronizedList(new ArrayList<>());
        public VisxAdSDKManager manager;

        @Override public void onAdRequestStarted(VisxAdManager visxAdManager) {
            manager = (VisxAdSDKManager) visxAdManager;
            events.add("requestStarted");
        }
        @Override public void onAdResponseReceived(VisxAdManager visxAdManager, String message) { events.add("responseReceived"); }
        @Override public void onAdLoadingFinished(VisxAdManager visxAdManager, String message) { events.add("loadingFinished"); }
        @Override public void onAdLoadingFailed(String message, int errorCode, boolean isFinal) { events.add("failed " + errorCode + " " + isFinal); }
        @Override public void onAdSizeChanged(int width, int height) { events.add("sizeChanged " + width + "x" + height); }
        @Override public void onEffectChange(String effect) { events.add("effect " + effect); }
        @Override public void onInterstitialClosed() { events.add("interstitialClosed"); }
    }

    public final VisxAdServer server;
    public final Activity activity;
    public final Recorder recorder = new Recorder();

    public VisxTestAd() throws Exception {
        server = new VisxAdServer(Map.of(
                "html-unit", VisxAdServer.Unit.html(),
                "bid-unit", VisxAdServer.Unit.bid("1.5", "USD", "Anzeige"),
                "down-unit", VisxAdServer.Unit.down(),
                "mediation-unit", fallback("true", null),
                "waterfall-unit", fallback("false", "true"),
                "nofill-unit", fallback("false", null)));
        ServerRequestTask.setAdServerUrl(server.url() + "/ad");
        RemoteLoggingAPI.INSTANCE.setEndpoint(server.url() + "/remote-logs");
        VisxRemoteLogger.Companion.setErrorEndpoint(server.url() + "/remote-error");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Stops the last ad (its OM session ends with it) and the server. */
    public void stop() throws InterruptedException {
        if (recorder.manager != null) {
            recorder.manager.stop();
        }
        drainOm();
        server.stop();
    }

    /**
     * Lets the OM view-tree walk's tasks in flight finish: their results come back on the main
     * looper, and the walk's queue waits for them, also in later tests.
     */
    public static void drainOm() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public VisxAdManager build(String adUnitId, AdSize adSize) {
        return new VisxAdManager.Builder().context(activity).visxAdUnitID(adUnitId).adSize(adSize)
                .callback(recorder).build();
    }

    /** Runs the main looper (its clock included) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Waits for the creative to be loaded into the ad view and finishes the page as WebView would. */
    public ShadowWebView.LoadDataWithBaseURL loadPage() throws InterruptedException {
        await(() -> recorder.manager != null && recorder.manager.getAdView() != null);
        VisxAdView adView = recorder.manager.getAdView();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(adView).getLastLoadDataWithBaseURL();
        shadowOf(adView).getWebViewClient().onPageFinished(adView, page.baseUrl);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Builds and loads an inline ad and adds it to the host's layout, as on onAdLoadingFinished. */
    public VisxAdSDKManager showInline(ViewGroup parent) throws InterruptedException {
        build("html-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        loadPage();
        parent.addView(recorder.manager.getAdContainer());
        shadowOf(Looper.getMainLooper()).idle();
        return recorder.manager;
    }

    /** The last script the SDK ran in the ad's page. */
    public String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(recorder.manager.getAdView()).getLastLoadedUrl();
    }

    /**
     * A fallback that names the test mediation adapter once per fill value given, in order, and a
     * class the app doesn't have for null.
     */
    static VisxAdServer.Unit fallback(String... fills) throws JSONException {
        JSONArray mediation = new JSONArray();
        for (String fill : fills) {
            mediation.put(new JSONObject()
                    .put("packageName", TestMediationAdapter.class.getPackage().getName())
                    .put("className", fill != null ? TestMediationAdapter.class.getSimpleName() : "MissingAdapter")
                    .put("parameter", new JSONObject().put("fill", fill)));
        }
        return VisxAdServer.Unit.fallback(mediation);
    }
}
