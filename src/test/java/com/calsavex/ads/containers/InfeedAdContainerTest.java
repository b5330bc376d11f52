/*
 * Tests an in-feed HTML ad bound into a row inside an activity's content. The ad is requested and
 * loaded first, then the container made for that request id is bound to an empty row view already
 * placed in the layout. Binding must add the ad's view as the row's only child and produce exactly
 * one impression beacon and one "shown" event.
 */
package com.calsavex.ads.containers;

import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.CalsavexTestSupport;
import com.calsavex.ads.InfeedPlacement;
import com.calsavex.ads.InitProperties;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfeedAdContainerTest {
    private AdServer server;

    @After
    public void tearDown() {
        CalsavexTestSupport.stopSdk(server);
    }

    @Test
    public void boundInfeedHtmlAdShowsAndSendsImpression() throws Exception {
        server = CalsavexTestSupport.startSdk(new InitProperties());
        server.addPlacement("infeed-1", "infeed", null);
        InfeedPlacement placement = new InfeedPlacement("infeed-1");
        AdRequest request = CalsavexTestSupport.requestAndLoad("infeed-1");
        List<String> events = new ArrayList<>();
        request.getAdProvider().getAd().setEventListener(CalsavexTestSupport.recordEvents(events));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // getAdView makes the empty row; it is put into a layout attached to the activity before
        // binding.
        RelativeLayout row = InfeedAdContainer.getAdView(activity);
        RelativeLayout list = new RelativeLayout(activity);
        CalsavexTestSupport.contentOf(activity).addView(list);
        list.addView(row);
        // The container is looked up by the request id, so it renders the ad that was just loaded.
        InfeedAdContainer container = placement.getInfeedContainer(activity, request.getId());
        container.bindTo(row);
        assertTrue(container.isBoundToParent());
        // Binding adds exactly one child to the row.
        assertEquals(1, row.getChildCount());
        // Polled rather than asserted at once because the beacon arrives at the stub server
        // asynchronously.
        waitFor("the impression beacon", () -> server.countHits("/imp?app=app-1&placement=infeed-1&ad=2") == 1);
        assertEquals(List.of("shown"), events);
    }
}
