/*
 * Tests backfill mediation. The test ad server answers with a fallback list of adapter classes,
 * and the SDK loads them in list order until one supplies an ad. TestMediationAdapter.loads is
 * static and kept across tests, so setUp clears it; each test counts its entries to learn how many
 * adapters were asked. Outcomes are read from the recorder's event strings, such as
 * "loadingFinished" or a "failed" event, which the tests wait for with await. The last test starts
 * its own VisxAdServer, points ServerRequestTask at it, and stops it in a finally block.
 */
package com.zendelia.visx.sdk.mediation.backfilling;

import static com.zendelia.visx.sdk.VisxTestAd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adsdks.stubs.visx.VisxAdServer;
import com.zendelia.visx.sdk.VisxAdManager;
import com.zendelia.visx.sdk.VisxTestAd;
import com.zendelia.visx.sdk.connection.ServerRequestTask;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Backfill mediation: the ad server's fallback names the host's adapters, which are tried in order. */
@RunWith(RobolectricTestRunner.class)
public class BackfillingMediationHandlerTest {

    private VisxTestAd ad;
    private List<String> events;

    @Before
    public void setUp() throws Exception {
        ad = new VisxTestAd();
        // events refers to the recorder's own list, so clearing it here clears what the recorder
        // holds.
        events = ad.recorder.events;
        TestMediationAdapter.loads.clear();
    }

    @After
    public void tearDown() {
        ad.server.stop();
    }

    @Test
    public void fallbackAdapterLoadsTheAd() throws Exception {
        ad.build("mediation-unit", AdSize.MEDIUM_RECTANGLE_300x250);

        await(() -> events.contains("loadingFinished"));

        // Exactly one adapter was asked, and it was given fill "true", so it posted a FrameLayout
        // through showAd; that is the one child checked next.
        assertEquals(1, TestMediationAdapter.loads.size());
        assertEquals("true", TestMediationAdapter.loads.get(0).get("fill"));
        assertEquals(1, ad.recorder.manager.getAdViewContainer().getChildCount());
        // loadingFinished being the last event shows no failure was reported after the ad loaded.
        assertEquals("loadingFinished", events.get(events.size() - 1));
    }

    @Test
    public void adapterWithoutAdMovesOnUntilTheListEnds() throws Exception {
        ad.build("waterfall-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        await(() -> events.contains("loadingFinished"));
        // The waterfall unit's first adapter has no ad, so the SDK moves to a second load, and
        // that second load is the one given fill "true".
        assertEquals(2, TestMediationAdapter.loads.size());
        assertEquals("true", TestMediationAdapter.loads.get(1).get("fill"));

        // the next answer's list is tried from its first entry, not where the last one stopped
        events.clear();
        TestMediationAdapter.loads.clear();
        ad.build("nofill-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        // The nofill list ends in this failure event and not in loadingFinished; a single load
        // shows the list was started from its head.
        await(() -> events.contains("failed 303 true"));
        assertEquals(1, TestMediationAdapter.loads.size());
        assertEquals("failed 303 true", events.get(events.size() - 1));
    }

    @Test
    public void twoAdsWhoseAnswersArriveTogetherEachWorkThroughTheirOwnList() throws Exception {
        // A second recorder receives the second manager's callbacks, so each ad's outcome can be
        // awaited on its own.
        VisxTestAd.Recorder second = new VisxTestAd.Recorder();
        ad.build("waterfall-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        new VisxAdManager.Builder().context(ad.activity).visxAdUnitID("waterfall-unit")
                .adSize(AdSize.MEDIUM_RECTANGLE_300x250).callback(second).build();
        // both answers wait on the main looper, so each handler starts before either adapter answers
        for (int i = 0; i < 200 && ad.server.adRequests.size() < 2; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(300);

        await(() -> events.contains("loadingFinished") && second.events.contains("loadingFinished"));
        // Two loads per waterfall list times two ads gives 4; a lower count would mean one ad
        // skipped an entry or took over the other's place in its list.
        assertEquals(4, TestMediationAdapter.loads.size());
    }

    @Test
    public void missingClassesAndClassesThatAreNoAdapterAreSkippedWithoutAFailure() throws Exception {
        String adapterPackage = TestMediationAdapter.class.getPackage().getName();
        // The list holds three entries in order: a class name that does not exist,
        // java.lang.Object, which is no adapter, and a TestMediationAdapter that fills.
        JSONArray mediation = new JSONArray()
                .put(new JSONObject().put("packageName", adapterPackage).put("className", "MissingAdapter"))
                .put(new JSONObject().put("packageName", "java.lang").put("className", "Object"))
                .put(new JSONObject().put("packageName", adapterPackage).put("className", "TestMediationAdapter")
                        .put("parameter", new JSONObject().put("fill", "true")));
        VisxAdServer server = new VisxAdServer(Map.of("mixed-unit", VisxAdServer.Unit.fallback(mediation)));
        // Ad requests now go to this server's /ad path, where only "mixed-unit" is defined.
        ServerRequestTask.setAdServerUrl(server.url() + "/ad");
        try {
            ad.build("mixed-unit", AdSize.MEDIUM_RECTANGLE_300x250);
            await(() -> events.contains("loadingFinished"));
            // No failure event shows both bad entries were passed over and the third entry loaded
            // the ad.
            assertTrue(events.stream().noneMatch(event -> event.startsWith("failed")));
        } finally {
            server.stop();
        }
    }
}
