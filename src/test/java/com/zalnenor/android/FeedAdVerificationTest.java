/*
 * Checks Open Measurement for a placement whose VAST names two verification vendors, of which only
 * vendor-allowed is permitted by the tag. Process-wide OM state left by earlier tests is reset
 * first. The SDK is then started against a local FeedAdServer, and a FeedAdView in an activity
 * requests the ad. One wait covers the listener callbacks, the OM tracker and script requests, the
 * plain complete tracker and the verificationNotExecuted event. The collected results are printed
 * before the last assertion.
 */
package com.zalnenor.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdks.stubs.zalnenor.FeedAdServer;
import com.iab.omid.library.bidmachine.Omid;
import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.internal.AdSessionRegistry;
import com.iab.omid.library.bidmachine.walking.TreeWalker;
import com.iab.omid.library.bidmachine.walking.async.c;
import com.iab.omid.library.bidmachine.walking.b;
import com.zalnenor.proto.Models$NativeEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * OM verification of a feed ad: the tag allows Open Measurement for one of the VAST's two vendors; the allowed
 * vendor's script gets the ad's events, the other vendor is reported as not executed, and the ad plays.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdVerificationTest {
    FeedAdServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void allowedVendorGetsTheEventsOtherVendorIsReportedAndTheAdPlays() throws Exception {
        // OM state is per process: finish an earlier test's sessions, deactivate, and free the walker's queue
        for (Object session : new ArrayList<>(AdSessionRegistry.getInstance().getAllSessions())) {
            ((AdSession) session).finish();
        }
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getStaticField(Omid.class, "INSTANCE"), "a",
            ClassParameter.from(boolean.class, false));
        TreeWalker.getInstance().k = new b(new c());
        server = new FeedAdServer();
        // Only vendor-allowed is named here; the expected not-executed tracker request comes from
        // the other vendor in the VAST.
        server.addVerifiedPlacement("feed-om", "vendor-allowed");
        FeedAdTestSupport.startSdk(server);
        List<String> callbacks = new CopyOnWriteArrayList<>();
        FeedAd.addListener(new FeedAdListener() {
            @Override public void onAdLoaded(@NonNull String id) { callbacks.add("loaded"); }
            @Override public void onPlacementComplete(@NonNull String id) { callbacks.add("complete"); }
            @Override public void onOpened(@NonNull String id) { callbacks.add("opened"); }
            @Override public void onError(@Nullable String id, @NonNull FeedAdError e) { callbacks.add("error " + e.getErrorCode()); }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout items = new LinearLayout(activity);
        items.addView(new FeedAdView(activity, "feed-om"), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(items);

        FeedAd.requestAd("feed-om");
        // Order does not matter, since the wait uses containsAll; the list mixes tracker hits,
        // script downloads and the other vendor's not-executed tracker.
        List<String> requests = List.of("GET /track/om-sessionStart", "GET /track/om-start", "GET /track/om-firstQuartile",
            "GET /track/om-midpoint", "GET /track/om-thirdQuartile", "GET /track/om-complete", "GET /track/om-sessionFinish",
            "GET /omsdk.js", "GET /verification.js", "GET /track/om-impression", "GET /track/not-executed/1", "GET /track/complete");
        // All conditions are checked in a single wait because the callbacks, requests and events
        // arrive on different paths and in no fixed order.
        waitFor(() -> callbacks.containsAll(List.of("loaded", "complete")) && server.requests.containsAll(requests)
            && server.events.stream().anyMatch(e -> e.getKlass().equals("vast_verificationNotExecuted")));

        List<String> klasses = server.events.stream().map(Models$NativeEvent::getKlass).collect(Collectors.toList());
        // Printed so that a run shows what actually arrived, in arrival order.
        System.out.println("callbacks: " + callbacks + "\nevents: " + klasses + "\nrequests: " + server.requests);
        // Repeats the event check with the list of event names as the failure message.
        assertTrue(klasses.toString(), klasses.contains("vast_verificationNotExecuted"));
    }

    /**
     * Up to 600 rounds, each a 20 ms real sleep plus 50 ms of looper time: about 12 s of real time
     * and 30 s of looper time, then one final check.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
