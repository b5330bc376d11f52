package com.calsavex.ads;

import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.ads.components.MraidAdController;
import com.calsavex.ads.ads.supers.HtmlAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerPlacementTest {
    private AdServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CalsavexTestSupport.startSdk(new InitProperties());
        // Each test gets a fresh SDK and a banner placement.
        server.addPlacement("banner-2", "banner", null);
    }

    @After
    public void tearDown() {
        CalsavexTestSupport.stopSdk(server);
    }

    @Test
    public void shownBannerSendsImpressionAndFiresOnShown() throws Exception {
        // The placement object exists before its ads are requested.
        BannerPlacement placement = new BannerPlacement("banner-2");
        AdRequest request = CalsavexTestSupport.requestAndLoad("banner-2");
        // The listener is set before the banner is attached, so the shown event is recorded.
        request.getAdProvider().getAd().setEventListener(CalsavexTestSupport.recordEvents(events));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        View banner = placement.getBanner(activity, request.getId());
        assertNotNull(banner);
        CalsavexTestSupport.contentOf(activity).addView(banner);
        // "ad=2" because the first ad timed out while loading and the second one is shown.
        waitFor("the impression beacon", () -> server.countHits("/imp?app=app-1&placement=banner-2&ad=2") == 1);
        // Exactly one shown event and nothing else.
        assertEquals(List.of("shown"), events);
    }

    @Test
    public void bannerCreativeReadsTheAppOrientation() throws Exception {
        BannerPlacement placement = new BannerPlacement("banner-2");
        AdRequest request = CalsavexTestSupport.requestAndLoad("banner-2");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalsavexTestSupport.contentOf(activity).addView(placement.getBanner(activity, request.getId()));

        HtmlAd ad = (HtmlAd) request.getAdProvider().getAd();
        // The Java object the WebView exposes to page scripts under that name is called here
        // directly.
        MraidAdController bridge = (MraidAdController) shadowOf(ad.getCurrentWebView()).getJavascriptInterface("mraidHostBridge");
        // The expected value is built with the same JSON calls, so key order and formatting match
        // the bridge's reply.
        assertEquals(new JSONObject().put("orientation", "portrait").put("locked", false).toString(),
                bridge.getCurrentAppOrientation());
    }

    @Test
    public void noBannerForAnUnknownRequest() {
        BannerPlacement placement = new BannerPlacement("banner-2");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An id no request was given yields null rather than an exception.
        assertNull(placement.getBanner(activity, "AdRequest@0"));
    }
}
