/*
 * Checks the lifetime of the ad's Open Measurement session. setUp first finishes every session
 * still held in the library's shared registry, walking a copy of the list because finishing
 * removes sessions from it. The test then loads an HTML ad, checks that its session runs and is
 * active, stops the manager, and checks that the session is cleared, unregistered and no longer
 * running.
 */
package com.zendelia.visx.sdk.adview.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.adsession.a;
import com.iab.omid.library.bidmachine.internal.AdSessionRegistry;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.VisxTestAd;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The Open Measurement session of an HTML ad: started when its page finishes, finished by stop(). */
@RunWith(RobolectricTestRunner.class)
public class CustomWebViewClientTest {

    private VisxTestAd ad;

    @Before
    public void setUp() throws Exception {
        // sessions that earlier tests left running would share the OM library's state
        for (Object session : new ArrayList<>(AdSessionRegistry.getInstance().getAllSessions())) {
            ((AdSession) session).finish();
        }
        ad = new VisxTestAd();
    }

    @After
    public void tearDown() {
        // Only the server is stopped here, because the test has already stopped the manager.
        ad.server.stop();
    }

    @Test
    public void omSessionStartsWhenThePageFinishesAndStopFinishesIt() throws Exception {
        ad.build("html-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        ad.loadPage();
        VisxAdSDKManager manager = ad.recorder.manager;
        a session = (a) manager.getOmSession();

        session.checkRunning();
        assertSame(manager.getAdView(), session.e());
        assertTrue(AdSessionRegistry.getInstance().getActiveSessions().contains(session));

        manager.stop();

        assertNull(manager.getOmSession());
        assertFalse(AdSessionRegistry.getInstance().getAllSessions().contains(session));
        // checkRunning throws IllegalStateException once the session has finished.
        assertThrows(IllegalStateException.class, session::checkRunning);
    }
}
