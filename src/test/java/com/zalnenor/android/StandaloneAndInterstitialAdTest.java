/*
 * Covers FeedAd's standalone and interstitial entry points against a local FeedAdServer; setUp
 * starts the SDK against a new server for each test. The listeners record each callback as a word
 * in calls and keep the loaded view or dialog in a field, so a test can attach or show it. Tests
 * wait with await, which idles the main looper every 20 ms for up to 10 s. Some tests reach into
 * SDK internals, such as the handler's session, its progress value and the cooldown store, to set
 * up or read state directly.
 */
package com.zalnenor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.adsdks.stubs.zalnenor.FeedAdServer;
import com.zalnenor.android.min.CooldownPrefsStore;
import com.zalnenor.android.min.FeedAdManager;
import com.zalnenor.android.min.FeedAdMediaPlayer.PlayerState;
import com.zalnenor.android.min.InterstitialDialogFragment;
import com.zalnenor.android.min.InterstitialDialogFragment2;
import com.zalnenor.android.min.PlacementRecord;
import com.zalnenor.android.min.StandaloneAdHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Standalone and interstitial ads from FeedAd's entry points, against the 008 stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StandaloneAndInterstitialAdTest {
    FeedAdServer server;
    /**
     * A thread-safe list, because callbacks may arrive from SDK threads while await polls it.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Set by onAdLoaded and null until a load succeeds.
     */
    View adView;
    InterstitialAdDialog dialog;

    @Before
    public void setUp() throws Exception {
        server = new FeedAdServer();
        FeedAdTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void standaloneAdSkipsAfterOffsetAndStartsCooldown() throws Exception {
        // The test relies on this placement being a 2 s image with a skip offset of 1 s; the
        // middle argument is passed through unchanged.
        server.addPlacement("standalone", 1, "00:00:01");
        // canRequestAd is true before the ad and false after the skip, which shows the skip
        // started the cooldown.
        assertTrue(FeedAd.canRequestAd("standalone"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandaloneAdHandler ad = (StandaloneAdHandler) FeedAd.requestStandaloneAd(activity, "standalone", standaloneListener());
        // The view only exists after onAdLoaded, so it is attached after this wait.
        await(() -> !calls.isEmpty());
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // Attaching the view to the activity's content lets skipText and skip report isShown.
        root.addView(adView, new FrameLayout.LayoutParams(320, 180));
        View skip = adView.findViewById(R.id.vb_btn_skip);
        View skipText = adView.findViewById(R.id.vb_skip_text);
        // a skip while the countdown runs is ignored
        await(skipText::isShown);
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still only loaded after idling, so the click during the countdown had no effect.
        assertEquals(Arrays.asList("loaded"), calls);
        await(skip::isShown);
        // paused through the player, the 2 s image has played past the 1 s offset, not to its end
        ad.session.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // progressObservable's width is read as the playhead in ms: a value from 1000 to 1999
        // means the 1 s offset has passed and the 2 s image has not ended.
        int playhead = ad.progressObservable.getValue().width;
        assertTrue(String.valueOf(playhead), playhead >= 1000 && playhead < 2000);
        skip.performClick();
        await(() -> calls.size() > 1);

        assertEquals(Arrays.asList("loaded", "skipped"), calls);
        assertFalse(FeedAd.canRequestAd("standalone"));
    }

    @Test
    public void loadedStandaloneAdResetForReloadDoesNotStart() throws Exception {
        server.addPlacement("standalone");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandaloneAdHandler ad = (StandaloneAdHandler) FeedAd.requestStandaloneAd(activity, "standalone", standaloneListener());
        await(() -> !calls.isEmpty());
        // After the load the session is READY; following resetForReload, start must leave it
        // STOPPED rather than PLAYING.
        assertEquals(PlayerState.READY, ad.session.getStateUpdates().getValue());
        ad.resetForReload();
        ad.session.start();

        assertEquals(PlayerState.STOPPED, ad.session.getStateUpdates().getValue());
    }

    @Test
    public void standaloneRequestIsRefusedDuringCooldownAndWithoutConsent() throws Exception {
        server.addPlacement("standalone");
        Context context = RuntimeEnvironment.getApplication();
        ((CooldownPrefsStore) FeedAdManager.getInstance().cooldownCache.storage).saveState("standalone",
                new PlacementRecord(System.currentTimeMillis() + 60_000, 1, 1, 1));
        // The record saved above carries a timestamp 60 s in the future, and the test expects this
        // request to be refused with code 7.
        FeedAd.requestStandaloneAd(context, "standalone", standaloneListener());
        // Consent data is written only after the first request, so that request fails on the
        // cooldown alone and the second, for another placement, on consent alone.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABTCF_TCString", "CONSENT").putString("IABTCF_VendorConsents", "0").commit();
        FeedAd.requestStandaloneAd(context, "other", standaloneListener());

        // Both refusals are recorded in request order with no wait, and neither reaches the server
        // as a tag request.
        assertEquals(Arrays.asList("error 7", "error 9"), calls);
        assertTrue(server.tagRequests.isEmpty());
    }

    @Test
    public void interstitialOnFragmentActivityPlaysToCompletion() throws Exception {
        server.addPlacement("interstitial");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A FragmentActivity takes the AndroidX fragment path; the plain Activity tests below take
        // the framework fragment path.
        FeedAd.requestInterstitialAd(activity, "interstitial", listener());
        await(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("loaded"), calls);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is attached under the tag InterstitialHandler.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("InterstitialHandler") instanceof InterstitialDialogFragment);
        await(() -> calls.size() > 1);

        assertEquals(Arrays.asList("loaded", "complete"), calls);
        // Once the ad completes, no fragment is left on the activity.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void interstitialOnPlainActivityUsesFrameworkDialogAndCancels() throws Exception {
        server.addPlacement("interstitial");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedAd.requestInterstitialAd(activity, "interstitial", listener());
        await(() -> !calls.isEmpty());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialDialogFragment2 fragment = (InterstitialDialogFragment2) activity.getFragmentManager().findFragmentByTag("InterstitialHandler");
        // Canceling the framework dialog reports onCanceled, not skipped or complete.
        fragment.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("loaded", "canceled"), calls);
    }

    @Test
    public void frameworkInterstitialRecreatedWithItsActivityCanBeCanceled() throws Exception {
        server.addPlacement("interstitial");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FeedAd.requestInterstitialAd(controller.get(), "interstitial", listener());
        await(() -> !calls.isEmpty());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, so the fragment is looked up on the new
        // activity's FragmentManager.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialDialogFragment2 fragment = (InterstitialDialogFragment2) controller.get().getFragmentManager().findFragmentByTag("InterstitialHandler");
        fragment.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        // After the recreate, canceling the dialog adds no callback; only loaded is recorded.
        assertEquals(Arrays.asList("loaded"), calls);
    }

    StandaloneAdListener standaloneListener() {
        return new StandaloneAdListener() {
            // Keeps the loaded view so the test can attach it; the generic bound makes it a View
            // that also implements AdViewConfig.
            @Override public <T extends View & AdViewConfig> void onAdLoaded(T view) { calls.add("loaded"); adView = view; }
            @Override public void onError(FeedAdError e) { calls.add("error " + e.getErrorCode()); }
            @Override public void onPlacementComplete() { calls.add("complete"); }
            @Override public void onSkipped() { calls.add("skipped"); }
            @Override public void onOpened() { calls.add("opened"); }
        };
    }

    InterstitialAdListener listener() {
        return new InterstitialAdListener() {
            @Override public void onAdLoaded(InterstitialAdDialog d) { calls.add("loaded"); dialog = d; }
            @Override public void onSkipped() { calls.add("skipped"); }
            @Override public void onPlacementComplete() { calls.add("complete"); }
            @Override public void onError(FeedAdError e) { calls.add("error " + e.getErrorCode()); }
            @Override public void onCanceled() { calls.add("canceled"); }
            @Override public void onOpened() { calls.add("opened"); }
        };
    }

    /**
     * Checks against a deadline 10 s from now in real time; each round sleeps 20 ms and then runs
     * the main looper's pending tasks.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
