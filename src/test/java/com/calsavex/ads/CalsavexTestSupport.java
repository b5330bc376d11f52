package com.calsavex.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.AdLoadListener;
import com.calsavex.ads.listeners.AdRequestListener;
import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.internal.AdSessionRegistry;
import com.iab.omid.library.bidmachine.walking.TreeWalker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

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

    /**
     * Stops the stand-in, finishes the OM sessions the ads left open and stops OM's tree walk (OM's registry and
     * walker are static and outlive a test, whose main looper drops the walker's pending walk).
     */
    public static void stopSdk(AdServer server) {
        server.stop();
        for (Object session : new ArrayList<Object>(AdSessionRegistry.getInstance().getAllSessions())) {
            ((AdSession) session).finish();
        }
        TreeWalker.getInstance().j();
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

    /**
     * Requests the placement's ads and loads them. For display ads the stand-in's first ad times out (it never
     * reports its load) and the second one's page loads; a video ad loads once its media file is cached.
     * Returns the request, whose provider holds the loaded ad.
     */
    public static AdRequest requestAndLoad(String placementId) throws Exception {
        final AdProvider[] provider = new AdProvider[1];
        final boolean[] loaded = new boolean[1];
        AdRequest request = new AdRequest(placementId);
        request.setAdRequestListener(new AdRequestListener() {
            @Override
            public void onAdReceived(AdProvider adProvider) {
                provider[0] = adProvider;
            }

            @Override
            public void onNoAds(DIOError dioError) {
            }
        });
        request.requestAd();
        waitFor("the ad reply", () -> provider[0] != null);
        provider[0].setAdLoadListener(new AdLoadListener() {
            @Override
            public void onLoaded(Ad loadedAd) {
                loaded[0] = true;
            }

            @Override
            public void onFailedToLoad(DIOError dioError) {
            }
        });
        provider[0].loadAd();
        if (provider[0].getAd() instanceof HtmlAd) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            finishPage((HtmlAd) provider[0].getAd());
        }
        waitFor("the ad's load", () -> loaded[0]);
        return request;
    }

    /** Lets Robolectric's media player play any media, for the given length. */
    public static void playableMedia(int durationMs) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** An activity whose content is a vertical list with a line of text on top (so ads sit below y 0). */
    public static LinearLayout contentOf(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView above = new TextView(activity);
        above.setText("content");
        root.addView(above);
        activity.setContentView(root);
        return root;
    }

    /** Records the ad's events by name. */
    public static AdEventListener recordEvents(final List<String> events) {
        return new AdEventListener() {
            @Override public void onShown(Ad ad) { events.add("shown"); }
            @Override public void onFailedToShow(Ad ad) { events.add("failedToShow"); }
            @Override public void onClicked(Ad ad) { events.add("clicked"); }
            @Override public void onClosed(Ad ad) { events.add("closed"); }
            @Override public void onAdCompleted(Ad ad) { events.add("completed"); }
        };
    }

    /** What the web view's page would report once the ad's markup has loaded. */
    public static void finishPage(HtmlAd ad) {
        WebView webView = ad.getCurrentWebView();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, AD_PAGE, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, AD_PAGE);
    }
}
