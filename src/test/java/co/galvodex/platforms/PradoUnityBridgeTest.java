/*
 * Robolectric tests that drive PradoUnityBridge as the game engine would, and read what it sends
 * back through the UnityPlayer.messages list, which setUp clears before each test. Each test
 * initializes through the bridge with a game object name, loads and shows ads through bridge
 * calls, and triggers the creative's reward or close through PradoTestServer.callBridge. It then
 * compares the ordered callback names the engine received. messages() checks that every message
 * targets the same game object and joins the method name with its payload.
 */
package co.galvodex.platforms;

import static co.galvodex.sdk.PradoTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import co.galvodex.ads.banners.PradoBannerView;
import co.galvodex.sdk.PradoTestServer;

import com.adsdks.stubs.galvodex.PradoAdServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PradoUnityBridgeTest {
    private Activity activity;
    private PradoAdServer server;
    private PradoUnityBridge bridge;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = PradoTestServer.start(activity);
        UnityPlayer.messages.clear();
        // The bridge is fetched for the activity after the server has started and before any
        // initialize call.
        bridge = PradoUnityBridge.getInstance(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The messages the engine got, as "method message", all sent to "GameObject". */
    private static List<String> messages() {
        List<String> sent = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            // Every message must target the game object name that was passed to initialize.
            assertEquals("GameObject", message[0]);
            // trim drops the trailing space when the payload is empty, so bare callbacks compare
            // as names only and failures as "name message".
            sent.add((message[1] + " " + message[2]).trim());
        }
        return sent;
    }

    private void initialize(String publisherId) throws InterruptedException {
        bridge.initialize(activity, publisherId, "tok-1", "1.0", "GameObject");
        // Waits only for the first message, so it returns for a failed initialization as well as a
        // successful one.
        await(() -> !UnityPlayer.messages.isEmpty());
    }

    private static WebView fullScreenWebView() {
        // The latest dialog is the full-screen ad shown last, and the first child of its content
        // frame is the creative's WebView.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    /** J8: init as the engine, then an interstitial loaded and shown through the bridge, closed by the creative. */
    @Test
    public void engineInitializesAndShowsAnInterstitial() throws Exception {
        initialize("pub-1");
        // Request 0 is initialization; the bridge reports itself through ext and passes the
        // engine's version string as ext_version.
        assertEquals("unity", server.requests.get(0).params.get("ext"));
        assertEquals("1.0", server.requests.get(0).params.get("ext_version"));

        bridge.loadInterstitialAd();
        // Polls the bridge's loaded flag instead of counting messages.
        await(bridge::isInterstitialLoaded);
        bridge.showInterstitialAd();
        PradoTestServer.callBridge(fullScreenWebView(), "close");
        assertEquals(List.of("onSDKInitSuccess", "onInterstitialLoaded", "onInterstitialShown",
                "onInterstitialImpression", "onInterstitialClosed"), messages());
    }

    /** The rewarded run adds the reward; a banner loaded with auto-show shows itself at its position. */
    @Test
    public void engineGetsTheRewardAndAnAutoShownBanner() throws Exception {
        initialize("pub-1");
        bridge.loadRewardedAd();
        await(bridge::isRewardedLoaded);
        bridge.showRewardedAd();
        PradoTestServer.callBridge(fullScreenWebView(), "reward");
        PradoTestServer.callBridge(fullScreenWebView(), "close");

        // With auto-show on, the banner shows itself after loading, so shown and impression follow
        // loaded without any show call.
        bridge.loadBannerAd(6, true);
        // Nine messages in total: the init result, five for the rewarded run and three for the
        // banner.
        await(() -> UnityPlayer.messages.size() == 9);
        assertEquals(List.of("onSDKInitSuccess", "onRewardedLoaded", "onRewardedShown", "onRewardedImpression",
                "onRewardedReceived", "onRewardedClosed", "onBannerLoaded", "onBannerShown", "onBannerImpression"),
                messages());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the last child added to the activity's content frame.
        PradoBannerView banner = (PradoBannerView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    /** A failed load reaches the engine with the SDK's message. */
    @Test
    public void failedLoadSendsItsMessage() throws Exception {
        // The server does not know pub-unknown, so init fails with the message below, yet the
        // interstitial load still goes out and fails with no fill.
        initialize("pub-unknown");
        bridge.loadInterstitialAd();
        await(() -> UnityPlayer.messages.size() == 2);
        assertEquals(List.of("onSDKInitError Invalid access token for pub-unknown",
                "onInterstitialFailedToLoad No fill for PradoInterstitialDefaultInstanceId"), messages());
        // The failed load leaves the interstitial's loaded flag false.
        assertFalse(bridge.isInterstitialLoaded());
    }
}
