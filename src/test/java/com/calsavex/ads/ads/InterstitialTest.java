/*
 * Tests interstitial ads end to end under Robolectric against a stub ad server with one placement,
 * "int-1", started fresh for each test. Ads are loaded through the test support helper, and their
 * listener events are recorded in the shared events list. The first test follows the launch intent
 * into a DioActivity. It checks that the close button stays hidden and back is ignored until a
 * five-second countdown has passed, and that after closing another interstitial can start an
 * activity. The second test checks that a second interstitial cannot show while one is already
 * showing.
 */
package com.calsavex.ads.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.CalsavexTestSupport;
import com.calsavex.ads.DioActivity;
import com.calsavex.ads.InitProperties;
import com.calsavex.ads.InterstitialPlacement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private AdServer server;
    /**
     * Filled by the listener that loadInterstitial attaches; JUnit makes a new test object per
     * method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CalsavexTestSupport.startSdk(new InitProperties());
        server.addPlacement("int-1", "interstitial", null);
        // The placement object is created before any request for "int-1" is made; the instance
        // itself is not kept.
        new InterstitialPlacement("int-1");
    }

    @After
    public void tearDown() {
        CalsavexTestSupport.stopSdk(server);
    }

    private Ad loadInterstitial() throws Exception {
        // The listener is attached only after loading, so events holds only what happens from
        // showAd onward.
        Ad ad = CalsavexTestSupport.requestAndLoad("int-1").getAdProvider().getAd();
        ad.setEventListener(CalsavexTestSupport.recordEvents(events));
        return ad;
    }

    /** The container's close button (hidden ones included, which findViewsWithText skips). */
    private static View findCloseButton(View view) {
        // contentEquals compares any CharSequence, so a styled text reading "Close" matches as
        // well as a plain String.
        if (view instanceof TextView && "Close".contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order: the first match wins, leaf views skip the loop through the
        // instanceof check, and null comes back when no view in the tree matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findCloseButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void htmlInterstitialShowsClosesAfterItsCountdownAndFreesTheScreen() throws Exception {
        Ad ad = loadInterstitial();
        ad.showAd(RuntimeEnvironment.getApplication());
        // Showing with the application context starts an activity; the shadow only records the
        // intent, so the activity must be built by hand below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DioActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("int-1", intent.getStringExtra("placementId"));
        assertEquals(ad.requestId, intent.getStringExtra("requestId"));
        assertEquals("renderAdComponents", intent.getStringExtra("cmd"));

        // setup() runs create, start and resume, which is where the "shown" event is recorded.
        ActivityController<DioActivity> controller = Robolectric.buildActivity(DioActivity.class, intent).setup();
        DioActivity activity = controller.get();
        assertEquals(List.of("shown"), events);
        View close = findCloseButton(activity.getWindow().getDecorView());
        assertEquals(View.GONE, close.getVisibility());
        // Back during the countdown is ignored: the activity does not start finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Advances the main looper clock by five seconds, running the countdown's posted tasks so
        // the close button becomes visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
        // "closed" is checked only after the activity has been destroyed.
        controller.pause().stop().destroy();
        assertEquals(List.of("shown", "closed"), events);

        // A newly loaded interstitial can start its activity again, so the first one no longer
        // holds the screen.
        loadInterstitial().showAd(RuntimeEnvironment.getApplication());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void secondInterstitialFailsToShowWhileOneIsShowing() throws Exception {
        Ad first = loadInterstitial();
        Ad second = loadInterstitial();
        first.showAd(RuntimeEnvironment.getApplication());
        second.showAd(RuntimeEnvironment.getApplication());
        // The list holds only "failedToShow": no DioActivity is built for the first ad here, so it
        // records no "shown", and the second ad's show is refused.
        assertEquals(List.of("failedToShow"), events);
    }
}
