/*
 * Robolectric tests that drive PradoBannerView against a local PradoAdServer, which setUp starts
 * and tearDown stops. Each callback is recorded as a short string in events, so the assertions can
 * compare whole sequences. One test loads a banner from the waterfall, shows it at the bottom
 * centre of the activity's content frame, closes it from the creative's JS bridge and hides it.
 * Another loads a requested bid twice, and the third checks the failures for no fill and for a
 * show before any load. PradoTestServer.await runs the main looper until its condition holds,
 * which lets asynchronous callbacks reach events.
 */
package co.galvodex.ads.banners;

import static co.galvodex.sdk.PradoTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PradoBannerViewTest {
    private Activity activity;
    private PradoAdServer server;
    /**
     * Shared by the callback and the assertions; each failure entry carries the PradoError code,
     * such as "failedToLoad 4", so the numeric codes are checked too.
     */
    private final List<String> events = new ArrayList<>();
    private final PradoBannerAdCallback callback = new PradoBannerAdCallback() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailedToLoad(PradoError error) { events.add("failedToLoad " + error.getCode()); }
        @Override public void onAdShown() { events.add("shown"); }
        @Override public void onAdFailedToShow(PradoError error) { events.add("failedToShow " + error.getCode()); }
        @Override public void onAdImpression() { events.add("impression"); }
        @Override public void onAdClosed() { events.add("closed"); }
    };

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so it has a content frame
        // the banner can be attached to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Has to run before any SDK call, because it points the SDK's API and waterfall URLs at
        // the local server.
        server = PradoTestServer.start(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J4: a banner loads from the waterfall, shows at the bottom centre over the activity, closes and hides. */
    @Test
    public void bannerLoadsShowsAndHides() throws Exception {
        PradoTestServer.initialize(activity, "pub-1");
        PradoBannerView banner = new PradoBannerView(activity);
        banner.setBannerPosition(PradoBannerView.Position.BOTTOM_CENTER);
        banner.setBannerCallback(callback);
        banner.load();
        // Waits for the first callback of any kind; the assertions that follow show it was a load
        // rather than a failure.
        await(() -> !events.isEmpty());
        // Request 0 is the initialization made by initialize, so index 1 is this banner's
        // waterfall request.
        assertEquals("banner", server.requests.get(1).params.get("ad_type"));
        // The creative is rendered into a WebView that is the banner's first child, and the HTML
        // it loads comes from the server.
        WebView webView = (WebView) banner.getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("banner ad"));

        banner.show();
        // show adds both shown and impression without any looper run in between.
        assertEquals(List.of("loaded", "shown", "impression"), events);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // show attaches the banner to the activity's android.R.id.content frame, so its layout
        // params are FrameLayout params that carry the gravity.
        assertEquals(activity.findViewById(android.R.id.content), banner.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The creative's close call fires closed and leaves the banner GONE.
        PradoTestServer.callBridge(webView, "close");
        assertEquals(List.of("loaded", "shown", "impression", "closed"), events);
        assertEquals(View.GONE, banner.getVisibility());
        // A show after the close followed by hide must end hidden; events are not checked again
        // for this pair.
        banner.show();
        banner.hide();
        assertEquals(View.GONE, banner.getVisibility());
        // A signal is available once the SDK is initialized; its contents are decoded in
        // PradoTest.
        assertNotNull(PradoBannerView.getSignal());
    }

    /** J5 for banners: a bid loads once through a banner inflated from XML; a second load of it fails. */
    @Test
    public void bannerBidLoadsOnce() throws Exception {
        PradoTestServer.initialize(activity, "pub-1");
        // The two-argument constructor used for inflation from XML, given an empty attribute set.
        PradoBannerView banner = new PradoBannerView(activity, Robolectric.buildAttributeSet().build());
        banner.setBannerCallback(callback);
        List<PradoBid> bids = new ArrayList<>();
        // requestBid is static; a bid error would be added to events and make the final assertion
        // fail.
        PradoBannerView.requestBid(activity, new PradoBidCallback() {
            @Override public void onBidResponse(PradoBid bid) { bids.add(bid); }
            @Override public void onError(PradoError error) { events.add("bidError " + error.getCode()); }
        });
        await(() -> !bids.isEmpty());
        banner.load(bids.get(0));
        // The same bid is loaded again: the first load reports loaded and this second one reports
        // failedToLoad with code 4.
        banner.load(bids.get(0));
        assertEquals(List.of("loaded", "failedToLoad 4"), events);
    }

    /** No fill for an unknown publisher, and show before any load, reach the callback with the core's codes. */
    @Test
    public void noFillAndShowBeforeLoadFail() throws Exception {
        // The server knows only pub-1, so this initialization fails and the later load gets no
        // fill.
        PradoTestServer.initialize(activity, "pub-unknown");
        PradoBannerView banner = new PradoBannerView(activity);
        banner.setBannerCallback(callback);
        // Showing before any load fails at once with code 3, ahead of the asynchronous load
        // failure with code 2, which fixes the expected order.
        banner.show();
        banner.load();
        await(() -> events.size() == 2);
        assertEquals(List.of("failedToShow 3", "failedToLoad 2"), events);
    }
}
