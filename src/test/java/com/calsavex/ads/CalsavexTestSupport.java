package com.calsavex.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.ads.supers.HtmlAd;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the 003 tests: SDK start against the stand-in server, waiting, page loads. */
public final class CalsavexTestSupport {
    /** The origin CustomWebView loads ad markup under (its page callbacks only fire for it). */
    public static final String AD_PAGE = "https://appsrv.ads.example/srv";

    private CalsavexTestSupport() {
    }

    public static AdServer startSdk(InitProperties properties) throws Exception {
        AdServer server = new AdServer();
        ServiceClient.setBaseUrl(server.getBaseUrl());
        Controller.getInstance().freeInterstitialLock();
        Controller.getInstance().init(RuntimeEnvironment.getApplication(), "app-1", properties);
        return server;
    }

    /** Runs main-looper work (and lets background threads answer) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** What the web view's page would report once the ad's markup has loaded. */
    public static void finishPage(HtmlAd ad) {
        WebView webView = ad.getCurrentWebView();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, AD_PAGE, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, AD_PAGE);
    }
}
