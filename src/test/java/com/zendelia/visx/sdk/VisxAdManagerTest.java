package com.zendelia.visx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adsdks.stubs.visx.VisxAdServer;
import com.zendelia.visx.sdk.adview.VisxAd;
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity;
import com.zendelia.visx.sdk.adview.tracker.VisxCallbacks;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.connection.ServerRequestTask;
import com.zendelia.visx.sdk.logger.RemoteLoggingAPI;
import com.zendelia.visx.sdk.logger.VisxRemoteLogger;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The ad jobs of the VISX SDK, from VisxAdManager.Builder or VisxAd, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VisxAdManagerTest {

    /** Records the callbacks the host gets. */
    static class Recorder extends VisxCallbacks {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        VisxAdSDKManager manager;

        @Override public void onAdRequestStarted(VisxAdManager visxAdManager) {
            manager = (VisxAdSDKManager) visxAdManager;
            events.add("requestStarted");
        }
        @Override public void onAdResponseReceived(VisxAdManager visxAdManager, String message) { events.add("responseReceived"); }
        @Override public void onAdLoadingFinished(VisxAdManager visxAdManager, String message) { events.add("loadingFinished"); }
        @Override public void onAdLoadingFailed(String message, int errorCode, boolean isFinal) { events.add("failed " + errorCode + " " + isFinal); }
        @Override public void onInterstitialClosed() { events.add("interstitialClosed"); }
    }

    private VisxAdServer server;
    private Activity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = new VisxAdServer(Map.of(
                "html-unit", VisxAdServer.Unit.html(),
                "bid-unit", VisxAdServer.Unit.bid("1.5", "USD", "Anzeige"),
                "down-unit", VisxAdServer.Unit.down()));
        ServerRequestTask.setAdServerUrl(server.url() + "/ad");
        RemoteLoggingAPI.INSTANCE.setEndpoint(server.url() + "/remote-logs");
        VisxRemoteLogger.Companion.setErrorEndpoint(server.url() + "/remote-error");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VisxAdManager build(String adUnitId, AdSize adSize) {
        return new VisxAdManager.Builder().context(activity).visxAdUnitID(adUnitId).adSize(adSize)
                .callback(recorder).build();
    }

    /** Runs the main looper (its clock included) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Waits for the creative to be loaded into the ad view and finishes the page as WebView would. */
    private ShadowWebView.LoadDataWithBaseURL loadPage() throws InterruptedException {
        await(() -> recorder.manager != null && recorder.manager.getAdView() != null);
        VisxAdView adView = recorder.manager.getAdView();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(adView).getLastLoadDataWithBaseURL();
        shadowOf(adView).getWebViewClient().onPageFinished(adView, page.baseUrl);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void inlineAdIsRequestedRenderedAndReported() throws Exception {
        build("html-unit", AdSize.MEDIUM_RECTANGLE_300x250);

        ShadowWebView.LoadDataWithBaseURL page = loadPage();

        assertEquals("300x250", server.adRequests.get(0).get("size"));
        assertEquals(VisxAdSDKManager.BASE_URL, page.baseUrl);
        assertTrue(page.data.contains("html-unit 300x250") && page.data.contains("mraid.js"));
        assertEquals(List.of("requestStarted", "responseReceived", "loadingFinished"), recorder.events);
        assertEquals(MraidProperties.State.DEFAULT, recorder.manager.getMraidState());
    }

    @Test
    public void bidAnswerGivesPriceCurrencyAndLabel() throws Exception {
        VisxAdManager manager = build("bid-unit", AdSize.MEDIUM_RECTANGLE_300x250);

        loadPage();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(manager.getAdContainer());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1.5, manager.getPrice(), 0.0);
        assertEquals("USD", manager.getCurrency());
        WebView label = recorder.manager.getContainerWrapper().findViewById(10001);
        assertEquals(Base64.encodeToString("Anzeige".getBytes(), Base64.NO_PADDING),
                shadowOf(label).getLastLoadData().data);
    }

    @Test
    public void noAdAndServerErrorsEndTheRequest() throws Exception {
        build("unknown-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        await(() -> recorder.events.contains("failed 202 true"));
        assertEquals(1, server.adRequests.size());

        recorder.events.clear();
        server.adRequests.clear();
        build("down-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        await(() -> recorder.events.size() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // two retries after 1 s each, then the last attempt's failure, and no further request
        assertEquals(List.of("requestStarted", "failed 102 false", "failed 102 false", "failed 102 false"), recorder.events);
        assertEquals(3, server.adRequests.size());
    }

    @Test
    public void visxAdFromXmlLoadsTheSameWay() throws Exception {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adID, "html-unit")
                .addAttribute(R.attr.adSize, "320x50")
                .build();
        VisxAd visxAd = new VisxAd(activity, attributes);
        visxAd.setActionTracker1(recorder);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(visxAd);

        ShadowWebView.LoadDataWithBaseURL page = loadPage();

        assertTrue(page.data.contains("html-unit 320x50"));
        assertEquals(List.of("requestStarted", "responseReceived", "loadingFinished"), recorder.events);
    }

    @Test
    public void interstitialIsShownAndClosedByTheCreative() throws Exception {
        VisxAdManager manager = build("html-unit", AdSize.INTERSTITIAL_320x480);
        loadPage();

        manager.showModalInterstitial();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisxInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        VisxInterstitialActivity interstitial =
                Robolectric.buildActivity(VisxInterstitialActivity.class, intent).setup().get();
        assertFalse(interstitial.isFinishing());

        recorder.manager.getJavaScriptBridge().close();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recorder.events.contains("interstitialClosed"));
        assertTrue(interstitial.isFinishing());
    }
}
