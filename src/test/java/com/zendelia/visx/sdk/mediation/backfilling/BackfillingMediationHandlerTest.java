package com.zendelia.visx.sdk.mediation.backfilling;

import static com.zendelia.visx.sdk.VisxTestAd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zendelia.visx.sdk.VisxTestAd;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Backfill mediation: the ad server's fallback names the host's adapters, which are tried in order. */
@RunWith(RobolectricTestRunner.class)
public class BackfillingMediationHandlerTest {

    private VisxTestAd ad;
    private List<String> events;

    @Before
    public void setUp() throws Exception {
        ad = new VisxTestAd();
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

        assertEquals(1, TestMediationAdapter.loads.size());
        assertEquals("true", TestMediationAdapter.loads.get(0).get("fill"));
        assertEquals(1, ad.recorder.manager.getAdViewContainer().getChildCount());
        assertEquals("loadingFinished", events.get(events.size() - 1));
    }

    @Test
    public void adapterWithoutAdMovesOnUntilTheListEnds() throws Exception {
        ad.build("waterfall-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        await(() -> events.contains("loadingFinished"));
        assertEquals(2, TestMediationAdapter.loads.size());
        assertEquals("true", TestMediationAdapter.loads.get(1).get("fill"));

        // the next answer's list is tried from its first entry, not where the last one stopped
        events.clear();
        TestMediationAdapter.loads.clear();
        ad.build("nofill-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        await(() -> events.contains("failed 303 true"));
        assertEquals(1, TestMediationAdapter.loads.size());
        assertEquals("failed 303 true", events.get(events.size() - 1));
    }
}
