/*
 * Tests demo mode, in which a placement builds an ad from options supplied by the host instead of
 * asking the server. The options object returns the given ad type and JSON keys and collects each
 * prepared ad. The tests check a sticky interscroller display ad and an out-stream video that
 * fetches only its media file and plays. They also check that a demo without markup builds no ad,
 * while its request still takes parameters and stays registered.
 */
package com.calsavex.ads;

import static com.calsavex.ads.CalsavexTestSupport.finishPage;
import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.AdUnitType;
import com.calsavex.ads.ads.Interscroller;
import com.calsavex.ads.ads.OutStreamVideo;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.containers.InterscrollerContainer;
import com.calsavex.ads.containers.OutStreamVideoAdContainer;
import com.calsavex.ads.demo.DemoOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DemoModeTest {
    private AdServer server;
    /**
     * Filled by onDemoPrepared; tests read the first entry.
     */
    private final List<Ad> prepared = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CalsavexTestSupport.startSdk(new InitProperties());
    }

    @After
    public void tearDown() {
        CalsavexTestSupport.stopSdk(server);
    }

    /** The host's demo options: an ad type and the demo keys. */
    private DemoOptions options(final AdUnitType type, final JSONObject params) {
        // The same params object is returned on every call, so the tests control every demo key.
        return new DemoOptions() {
            @Override
            public JSONObject getAdParams() {
                return params;
            }

            @Override
            public AdUnitType getAdUnitType() {
                return type;
            }

            @Override
            public void onDemoPrepared(Ad ad) {
                prepared.add(ad);
            }
        };
    }

    @Test
    public void interscrollerDisplayDemoGivesAStickyAdWithoutTheServer() throws Exception {
        InterscrollerPlacement placement = new InterscrollerPlacement("demo-interscroller");
        // Sticky, with a sticky time of 3, which is read back below as the hold period.
        AdRequest request = placement.loadDemoAd(options(AdUnitType.INTERSCROLLER, new JSONObject()
                .put(DemoOptions.DEMO_MARKUP, "<div>demo creative</div>").put(DemoOptions.IS_VIDEO_FORMAT, false)
                .put(DemoOptions.IS_STICKY, true).put(DemoOptions.STICKY_TIME, 3)));
        // Robolectric's WebView loads nothing, so the page load is completed by hand before the
        // prepared ad is checked.
        finishPage((HtmlAd) request.getAdProvider().getAd());

        assertEquals(1, prepared.size());
        Interscroller.InterscrollerDisplayAd ad = (Interscroller.InterscrollerDisplayAd) prepared.get(0);
        assertTrue(ad.isSticky());
        assertEquals(3, ad.getHoldPeriod());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // bindTo is expected to put the ad's own view as the row's first child.
        RelativeLayout row = InterscrollerContainer.getAdView(activity);
        placement.getContainer(activity, request.getId(), 0).bindTo(row, list);
        assertSame(ad.getView(), row.getChildAt(0));
        // The demo made no ad request and no other call to the server.
        assertTrue(server.getRequests().isEmpty());
        assertTrue(server.getHits().isEmpty());
    }

    @Test
    public void outStreamVideoDemoFetchesOnlyItsMediaAndPlays() throws Exception {
        // Every media source reports 30 s, so the player has something to play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        OutStreamVideoPlacement placement = new OutStreamVideoPlacement("demo-outstream");
        // Replacing "/srv" in the base URL points at the same server's media path.
        String media = server.getBaseUrl().replace("/srv", "/media/demo.mp4");
        AdRequest request = placement.loadDemoAd(options(AdUnitType.OUTSTREAMVIDEO, new JSONObject().put(DemoOptions.DEMO_MARKUP, media)));
        waitFor("the prepared demo ad", () -> !prepared.isEmpty());
        OutStreamVideo ad = (OutStreamVideo) prepared.get(0);
        assertTrue(server.getRequests().isEmpty());
        // The media file is the only thing the server was asked for.
        assertEquals(List.of("/media/demo.mp4"), server.getHits());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the container lays its row out in a RelativeLayout cell of the host
        RelativeLayout cell = new RelativeLayout(activity);
        CalsavexTestSupport.contentOf(activity).addView(cell);
        RelativeLayout row = OutStreamVideoAdContainer.getAdView(activity);
        cell.addView(row);
        OutStreamVideoAdContainer container = placement.getOutStreamVideoContainer(activity, request.getId());
        container.bindTo(row);
        // The container reports being bound once it sits in the row.
        assertTrue(container.isBoundToParent());
        waitFor("playback", () -> ad.getPlayer().isPlaying());
    }

    @Test
    public void demoWithoutMarkupBuildsNoAdAndItsRequestStillTakesParameters() throws Exception {
        AdRequest request = new InterscrollerPlacement("demo-empty")
                .loadDemoAd(options(AdUnitType.INTERSCROLLER, new JSONObject().put(DemoOptions.IS_STICKY, true)));
        // Without markup no provider is created and onDemoPrepared is never called.
        assertNull(request.getAdProvider());
        assertTrue(prepared.isEmpty());

        // Setters on the request still work without an ad.
        request.setPosition(com.calsavex.ads.ads.Banner.Position.BELOW_THE_FOLD);
        request.setContentKeywords(new String[]{"news"});
        request.setLabel(new String[]{"demo"});
        // The request is still found under its placement by its id.
        assertSame(request, Controller.getInstance().getPlacement("demo-empty").getAdRequestById(request.getId()));
    }
}
