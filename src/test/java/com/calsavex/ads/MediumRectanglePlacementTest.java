/*
 * Tests a medium-rectangle placement whose ad is already loaded and attached before each test
 * starts. setUp requests and loads the ads, so the second ad is the live one after the first times
 * out. It sets a recording listener on that ad and adds the view under a line of text in an
 * activity. One test checks the impression beacon. The other drives the ad's host bridge as a
 * creative would, opening a link and then closing the ad.
 */
package com.calsavex.ads;

import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.ads.components.MraidAdController;
import com.calsavex.ads.ads.supers.HtmlAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediumRectanglePlacementTest {
    private AdServer server;
    /**
     * Event names recorded in the order the ad reports them.
     */
    private final List<String> events = new ArrayList<>();
    private View view;
    private HtmlAd ad;

    @Before
    public void setUp() throws Exception {
        server = CalsavexTestSupport.startSdk(new InitProperties());
        server.addPlacement("mrec-1", "mediumRectangle", null);
        MediumRectanglePlacement placement = new MediumRectanglePlacement("mrec-1");
        AdRequest request = CalsavexTestSupport.requestAndLoad("mrec-1");
        ad = (HtmlAd) request.getAdProvider().getAd();
        // The listener is attached before the view is added, so the shown event is captured.
        ad.setEventListener(CalsavexTestSupport.recordEvents(events));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = placement.getMediumRectangle(activity, request.getId());
        CalsavexTestSupport.contentOf(activity).addView(view);
    }

    @After
    public void tearDown() {
        CalsavexTestSupport.stopSdk(server);
    }

    @Test
    public void shownMediumRectangleSendsImpression() throws Exception {
        // "ad=2" because the second ad is the one that loaded.
        waitFor("the impression beacon", () -> server.countHits("/imp?app=app-1&placement=mrec-1&ad=2") == 1);
        assertEquals(List.of("shown"), events);
    }

    @Test
    public void creativeOpensALinkAndClosesTheAd() throws Exception {
        waitFor("onShown", () -> events.contains("shown"));
        MraidAdController bridge = (MraidAdController) shadowOf(ad.getCurrentWebView()).getJavascriptInterface("mraidHostBridge");
        // The host bridge reports an inline placement for this format.
        assertEquals("inline", bridge.getPlacementType());

        bridge.open("https://advertiser.example/offer");
        // Runs the posted work that starts the browser activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://advertiser.example/offer", opened.getDataString());
        // Opening a link also counts as a click and sends its beacon.
        waitFor("the click beacon", () -> server.countHits("/click?app=app-1&placement=mrec-1&ad=2") == 1);

        bridge.close();
        shadowOf(Looper.getMainLooper()).idle();
        // After close the bridge state is "hidden" and the container's first child has collapsed
        // to height 0.
        assertEquals("hidden", bridge.getState());
        assertEquals(0, ((android.view.ViewGroup) view).getChildAt(0).getLayoutParams().height);
        // The full order shows that close fired once, after the click.
        assertEquals(List.of("shown", "clicked", "closed"), events);
    }
}
