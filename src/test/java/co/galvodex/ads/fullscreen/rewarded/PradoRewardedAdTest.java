/*
 * Robolectric tests for PradoRewardedAd; before each test, setUp starts the local server and
 * initializes as pub-1, so every load goes straight to the waterfall or bid path. One test drives
 * the creative's reward and close bridge calls and checks that the reward arrives before the
 * close. The other loads a requested bid twice and then a bid built from a JSON string, checking
 * that the repeated load is refused. The callback records each event as a string in events and
 * each loaded ad in ads.
 */
package co.galvodex.ads.fullscreen.rewarded;

import static co.galvodex.sdk.PradoTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import co.galvodex.rtb.PradoBid;
import co.galvodex.rtb.PradoBidCallback;
import co.galvodex.sdk.PradoError;
import co.galvodex.sdk.PradoTestServer;

import com.adsdks.stubs.galvodex.PradoAdServer;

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
public class PradoRewardedAdTest {
    private Activity activity;
    private PradoAdServer server;
    private final List<String> events = new ArrayList<>();
    private final List<PradoRewardedAd> ads = new ArrayList<>();
    private final PradoRewardedAdCallback callback = new PradoRewardedAdCallback() {
        @Override public void onAdLoaded(PradoRewardedAd ad) { ads.add(ad); events.add("loaded"); }
        @Override public void onAdFailedToLoad(PradoError error) { events.add("failedToLoad " + error.getCode()); }
        @Override public void onAdShown(PradoRewardedAd ad) { events.add("shown"); }
        // The error code is not recorded, so a show failure appears only as "failedToShow".
        @Override public void onAdFailedToShow(PradoRewardedAd ad, PradoError error) { events.add("failedToShow"); }
        @Override public void onAdImpression(PradoRewardedAd ad) { events.add("impression"); }
        @Override public void onRewardReceived(PradoRewardedAd ad) { events.add("reward"); }
        @Override public void onAdClosed(PradoRewardedAd ad) { events.add("closed"); }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = PradoTestServer.start(activity);
        // Initialization is awaited here, so the waterfall request in each test sits at index 1 of
        // server.requests.
        PradoTestServer.initialize(activity, "pub-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J3: the creative's completion call gives the reward before the close. */
    @Test
    public void rewardedGivesTheRewardBeforeClosing() throws Exception {
        PradoRewardedAd.load(activity, callback);
        await(() -> !events.isEmpty());
        ads.get(0).show();
        // The creative's WebView is the first child of the full-screen dialog's content frame.
        WebView webView = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The reward call comes before close, as it would from a creative that completes; the
        // expected list puts reward ahead of closed.
        PradoTestServer.callBridge(webView, "reward");
        PradoTestServer.callBridge(webView, "close");
        assertEquals(List.of("loaded", "shown", "impression", "reward", "closed"), events);
        // Request 0 is initialization, so index 1 is this ad's waterfall request.
        assertEquals("rewarded", server.requests.get(1).params.get("ad_type"));
    }

    /** J5, J6: a requested bid loads once; a bid the host got elsewhere as JSON loads too. */
    @Test
    public void bidsLoadOnce() throws Exception {
        List<PradoBid> bids = new ArrayList<>();
        PradoRewardedAd.requestBid(activity, new PradoBidCallback() {
            @Override public void onBidResponse(PradoBid bid) { bids.add(bid); }
            @Override public void onError(PradoError error) { events.add("bidError " + error.getCode()); }
        });
        await(() -> !bids.isEmpty());
        PradoRewardedAd.load(activity, bids.get(0), callback);
        // The second load of the same bid yields failedToLoad with code 4.
        PradoRewardedAd.load(activity, bids.get(0), callback);
        // A bid as JSON with an id, the rtb_response markup and expires_at in epoch milliseconds
        // one minute ahead, so it has not expired when it is loaded.
        String serverToServer = "{\"id\":\"s2s-1\",\"rtb_response\":\"<html><body>rewarded</body></html>\",\"expires_at\":"
                + (System.currentTimeMillis() + 60_000) + "}";
        PradoRewardedAd.load(activity, new PradoBid(serverToServer), callback);
        // Idles the main looper so the JSON bid's load callback is delivered before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "failedToLoad 4", "loaded"), events);
    }
}
