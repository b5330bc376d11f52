/*
 * Robolectric tests for PradoInterstitialAd, which loads through a static call and hands the ad
 * object to the callback. The callback collects each loaded ad in ads and appends a string to
 * events for every callback. The first test shows the ad in a Dialog whose content frame holds the
 * creative's WebView, and checks that an Open Measurement session is registered for that WebView
 * while showing and gone after the creative closes it. It also checks that a second show fails.
 * The second test checks no fill for an unknown publisher, and that destroying the activity
 * through its ActivityController unloads the ads loaded for it.
 */
package co.galvodex.ads.fullscreen.interstitial;

import static co.galvodex.sdk.PradoTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import co.galvodex.sdk.PradoError;
import co.galvodex.sdk.PradoTestServer;

import com.adsdks.stubs.galvodex.PradoAdServer;
import com.iab.omid.library.bidmachine.adsession.a;
import com.iab.omid.library.bidmachine.internal.AdSessionRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PradoInterstitialAdTest {
    /**
     * Kept so the test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    private PradoAdServer server;
    private final List<String> events = new ArrayList<>();
    /**
     * Holds only the ads passed to onAdLoaded, in load order, so after a failed load its indices
     * no longer match those of events.
     */
    private final List<PradoInterstitialAd> ads = new ArrayList<>();
    private final PradoInterstitialAdCallback callback = new PradoInterstitialAdCallback() {
        @Override public void onAdLoaded(PradoInterstitialAd ad) { ads.add(ad); events.add("loaded"); }
        @Override public void onAdFailedToLoad(PradoError error) { events.add("failedToLoad " + error.getCode()); }
        @Override public void onAdShown(PradoInterstitialAd ad) { events.add("shown"); }
        @Override public void onAdFailedToShow(PradoInterstitialAd ad, PradoError error) { events.add("failedToShow " + error.getCode()); }
        @Override public void onAdImpression(PradoInterstitialAd ad) { events.add("impression"); }
        @Override public void onAdClosed(PradoInterstitialAd ad) { events.add("closed"); }
    };

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        server = PradoTestServer.start(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** True if an OM session on this WebView is running. */
    static boolean measured(WebView webView) {
        // Casts each active session in the OM registry to a, and matches when e() returns this
        // exact WebView instance, compared by identity.
        for (Object session : AdSessionRegistry.getInstance().getActiveSessions()) {
            if (((a) session).e() == webView) return true;
        }
        return false;
    }

    /** J2: load from the waterfall, show full screen with an OM session, close from the creative; it shows once. */
    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        PradoTestServer.initialize(activity, "pub-1");
        PradoInterstitialAd.load(activity, callback);
        await(() -> !events.isEmpty());
        // Request 1 follows the initialization request; with no instance id given, the default id
        // is sent.
        assertEquals("PradoInterstitialDefaultInstanceId", server.requests.get(1).params.get("instance_id"));
        PradoInterstitialAd ad = ads.get(0);
        assertTrue(ad.isLoaded());

        ad.show();
        // Idling the main looper lets the dialog appear before it is fetched as the latest dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The creative's WebView is the first child of the dialog's content frame.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("interstitial ad"));
        assertTrue(measured(webView));

        // A close from the creative dismisses the dialog, ends the OM session and unloads the ad,
        // so the second show below reports failedToShow with code 3.
        PradoTestServer.callBridge(webView, "close");
        assertFalse(dialog.isShowing());
        assertFalse(measured(webView));
        assertFalse(ad.isLoaded());
        ad.show();
        assertEquals(List.of("loaded", "shown", "impression", "closed", "failedToShow 3"), events);
    }

    /** No fill gives the core's code; a destroyed activity drops the ads loaded for it. */
    @Test
    public void noFillFailsAndADestroyedActivityDropsItsAds() throws Exception {
        PradoTestServer.initialize(activity, "pub-unknown");
        PradoInterstitialAd.load(activity, callback);
        await(() -> !events.isEmpty());
        // Code 2 is what no fill reports for pub-unknown, a publisher the server does not know.
        assertEquals("failedToLoad 2", events.get(0));

        // Initializing again with pub-1 on the same activity switches the SDK to the known
        // publisher.
        PradoTestServer.initialize(activity, "pub-1");
        PradoInterstitialAd.load(activity, callback);
        // Waits for the second event; ads.get(0) is this load's ad because the failed load added
        // nothing to ads.
        await(() -> events.size() == 2);
        assertTrue(ads.get(0).isLoaded());
        // Destroying the activity is enough to unload its ad, with no call made on the ad itself.
        controller.pause().stop().destroy();
        assertFalse(ads.get(0).isLoaded());
    }
}
