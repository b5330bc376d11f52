/*
 * Checks that a bid whose price uses a decimal comma still loads and keeps its currency. The test
 * uses a second server that serves that single unit.
 */
package com.zendelia.visx.sdk.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adsdks.stubs.visx.VisxAdServer;
import com.zendelia.visx.sdk.VisxAdManager;
import com.zendelia.visx.sdk.VisxTestAd;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The ad server's answers as the response handler turns them into load outcomes. */
@RunWith(RobolectricTestRunner.class)
public class BaseNetworkManagerTest {

    @Test
    public void bidWithAPriceThatIsNoPlainNumberStillLoadsTheAd() throws Exception {
        VisxTestAd ad = new VisxTestAd();
        VisxAdServer server = new VisxAdServer(Map.of("comma-unit", VisxAdServer.Unit.bid("1,50", "EUR", "Anzeige")));
        // This must follow the VisxTestAd constructor, which points the request URL at its own
        // server; setting it afterwards sends the request to the comma-unit server.
        ServerRequestTask.setAdServerUrl(server.url() + "/ad");
        try {
            VisxAdManager manager = ad.build("comma-unit", AdSize.MEDIUM_RECTANGLE_300x250);
            ad.loadPage();

            assertTrue(ad.recorder.events.contains("loadingFinished"));
            assertEquals("EUR", manager.getCurrency());
        } finally {
            server.stop();
            ad.stop();
        }
    }
}
