/*
 * Drives the feed ad path end to end under Robolectric. showFeedAdView puts a 400 px FeedAdView at
 * the top of a ScrollView, with a 5000 px Space below it, and requests the ad from a local
 * FeedAdServer. Playback is then observed through the state updates of the bound service's
 * adController. Listener callbacks are recorded as strings. Every wait goes through waitFor, which
 * sleeps in real time and also advances the main looper's clock so that playback timers fire.
 */
package com.zalnenor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdks.stubs.zalnenor.FeedAdServer;
import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.FeedAdMediaPlayer.PlayerState;
import com.zalnenor.proto.Models$NativeEvent;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The feed ad job: a visible FeedAdView in a list, FeedAd.requestAd, playback against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdPlaybackTest {
    /**
     * A CopyOnWriteArrayList lets SDK threads add callbacks while a waitFor condition iterates the
     * list.
     */
    final List<String> callbacks = new CopyOnWriteArrayList<>();
    FeedAdServer server;
    FeedAdService service;
    ActivityController<Activity> activity;
    ScrollView list;

    @Before
    public void setUp() throws Exception {
        server = new FeedAdServer();
        server.addPlacement("feed-1");
        service = FeedAdTestSupport.startSdk(server);
        FeedAd.addListener(new FeedAdListener() {
            @Override public void onAdLoaded(@NonNull String id) { callbacks.add("loaded " + id); }
            @Override public void onPlacementComplete(@NonNull String id) { callbacks.add("complete " + id); }
            @Override public void onOpened(@NonNull String id) { callbacks.add("opened " + id); }
            @Override public void onError(@Nullable String id, @NonNull FeedAdError e) { callbacks.add("error " + id + " " + e.getErrorCode()); }
        });
        activity = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void showFeedAdView(String placementId) {
        LinearLayout items = new LinearLayout(activity.get());
        items.setOrientation(LinearLayout.VERTICAL);
        items.addView(new FeedAdView(activity.get(), placementId), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        // The tall Space makes the list scroll far enough that y = 3000 puts the 400 px ad fully
        // out of view.
        items.addView(new Space(activity.get()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5000));
        list = new ScrollView(activity.get());
        list.addView(items);
        activity.get().setContentView(list);
        FeedAd.requestAd(placementId);
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // up to about 15 s on a loaded machine
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks once more after the loop, so a condition that turns true in the last round still
        // passes.
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** Scrolls the list; Robolectric draws no frame, so the scroll is dispatched as a frame would. */
    void scrollListTo(int y) {
        list.scrollTo(0, y);
        // dispatchOnScrollChanged is not public API, so it is called reflectively; this is what
        // runs the scroll listeners the ad view relies on.
        ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    PlayerState playerState() {
        // The latest value of the controller's state updates; wait conditions compare it with
        // PLAYING or PAUSED.
        return service.adController.getStateUpdates().getValue();
    }

    @Test
    public void visibleViewLoadsPlaysToItsEndAndReportsEvents() throws Exception {
        showFeedAdView("feed-1");
        // klasses are native event names and gets are raw request lines; containsAll ignores order
        // and extra entries.
        List<String> klasses = List.of("loaded", "vast_impression", "vast_complete");
        List<String> gets = List.of("GET /track/start", "GET /track/complete", "GET /track/impression");
        waitFor("onPlacementComplete, events " + klasses + " and " + gets, () -> callbacks.contains("complete feed-1")
                && server.events.stream().map(Models$NativeEvent::getKlass).collect(Collectors.toList()).containsAll(klasses)
                && server.requests.containsAll(gets));
        // An exact list: loaded must come before complete, and no opened or error callback may
        // appear.
        assertEquals(List.of("loaded feed-1", "complete feed-1"), callbacks);
    }

    @Test
    public void scrolledOutOfSightPausesBackInSightResumesActivityStoppedPauses() throws Exception {
        showFeedAdView("feed-1");
        waitFor("playback", () -> playerState() == PlayerState.PLAYING);
        // At y = 3000 the ad's 400 px lie above the viewport, so the player must pause.
        scrollListTo(3000);
        waitFor("pause when scrolled out", () -> playerState() == PlayerState.PAUSED);
        scrollListTo(0);
        waitFor("resume when back in sight", () -> playerState() == PlayerState.PLAYING);
        // The ad is in view again here, so only the activity stopping can cause this pause.
        activity.pause().stop();
        waitFor("pause when the activity stopped", () -> playerState() == PlayerState.PAUSED);
    }

    @Test
    public void moreButtonOpensTheClickThroughUrlAndReportsOpened() throws Exception {
        showFeedAdView("feed-1");
        waitFor("playback", () -> playerState() == PlayerState.PLAYING);
        // The list's first child is the LinearLayout; its first child is the FeedAdView that
        // showFeedAdView added.
        FeedAdView adView = (FeedAdView) ((LinearLayout) list.getChildAt(0)).getChildAt(0);
        adView.getBtnMore().performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The click-through URL from the server's VAST is opened with ACTION_VIEW.
        assertEquals(server.getBaseUrl() + "/track/click", opened.getDataString());
        assertEquals(List.of("loaded feed-1", "opened feed-1"), callbacks);
        waitFor("the click event", () -> server.events.stream().anyMatch(e -> e.getKlass().equals("vast_click")));
    }

    @Test
    public void unknownPlacementGivesNoFill() throws Exception {
        showFeedAdView("unknown-1");
        waitFor("onError", () -> !callbacks.isEmpty());
        // An unknown placement gives exactly one error, code 7, for that id and no loaded
        // callback.
        assertEquals(List.of("error unknown-1 7"), callbacks);
    }
}
