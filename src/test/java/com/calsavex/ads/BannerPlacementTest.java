package com.calsavex.ads;

import static com.calsavex.ads.CalsavexTestSupport.finishPage;
import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.AdRequestListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerPlacementTest {
    private AdServer server;
    private AdProvider provider;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CalsavexTestSupport.startSdk(new InitProperties());
        server.addPlacement("banner-2", "banner", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Requests and loads the banner placement's ads up to its second (plain HTML) ad. */
    private AdRequest loadBanner() throws Exception {
        AdRequest request = new AdRequest("banner-2");
        request.setAdRequestListener(new AdRequestListener() {
            @Override
            public void onAdReceived(AdProvider adProvider) {
                provider = adProvider;
            }

            @Override
            public void onNoAds(DIOError dioError) {
            }
        });
        request.requestAd();
        waitFor("the ad reply", () -> provider != null);
        provider.loadAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        finishPage((HtmlAd) provider.getAd());
        return request;
    }

    @Test
    public void shownBannerSendsImpressionAndFiresOnShown() throws Exception {
        BannerPlacement placement = new BannerPlacement("banner-2");
        AdRequest request = loadBanner();
        provider.getAd().setEventListener(new AdEventListener() {
            @Override public void onShown(Ad ad) { events.add("shown"); }
            @Override public void onFailedToShow(Ad ad) { events.add("failedToShow"); }
            @Override public void onClicked(Ad ad) { events.add("clicked"); }
            @Override public void onClosed(Ad ad) { events.add("closed"); }
            @Override public void onAdCompleted(Ad ad) { events.add("completed"); }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView above = new TextView(activity);
        above.setText("content");
        root.addView(above);
        activity.setContentView(root);

        View banner = placement.getBanner(activity, request.getId());
        assertNotNull(banner);
        root.addView(banner);
        waitFor("the impression beacon", () -> server.countHits("/imp?app=app-1&placement=banner-2&ad=2") == 1);
        assertEquals(List.of("shown"), events);
    }

    @Test
    public void noBannerForAnUnknownRequest() {
        BannerPlacement placement = new BannerPlacement("banner-2");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(placement.getBanner(activity, "AdRequest@0"));
    }
}
