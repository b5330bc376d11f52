/*
 * Checks the native view hierarchy JSON that an HTML session's tree walk sends to its ad WebView
 * through omidBridge.setNativeViewHierarchy. Each test lays out the ad WebView at 300 by 250 with
 * an overlapping view and a close button registered as a friendly obstruction. It then lets
 * main-looper time and real time pass in 100 ms steps and parses every recorded hierarchy call
 * back into JSON. Foreground and background are faked through the ActivityManager shadow before
 * the activity is stopped or restarted. The output-device test changes the static e.a and the UI
 * mode, and restores both in finally.
 */
package com.iab.omid.library.bidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.adsession.AdSessionConfiguration;
import com.iab.omid.library.bidmachine.adsession.AdSessionContext;
import com.iab.omid.library.bidmachine.adsession.CreativeType;
import com.iab.omid.library.bidmachine.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.bidmachine.adsession.ImpressionType;
import com.iab.omid.library.bidmachine.adsession.OutputDeviceStatus;
import com.iab.omid.library.bidmachine.adsession.Owner;
import com.iab.omid.library.bidmachine.adsession.Partner;
import com.iab.omid.library.bidmachine.adsession.a;
import com.iab.omid.library.bidmachine.internal.AdSessionRegistry;
import com.iab.omid.library.bidmachine.utils.e;
import com.iab.omid.library.bidmachine.walking.TreeWalker;
import com.iab.omid.library.bidmachine.walking.b;
import com.iab.omid.library.bidmachine.walking.async.c;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The view-tree walk of an HTML ad session: geometry commands in the ad's WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeWalkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Activity> controller;
    /**
     * The recording WebView from AdSessionTest, so hierarchy commands can be read back as text.
     */
    private AdSessionTest.RecordingWebView webView;

    @Before
    public void setUp() {
        for (Object session : new ArrayList<>(AdSessionRegistry.getInstance().getAllSessions())) {
            ((AdSession) session).finish();
        }
        Omid.INSTANCE.a(false);
        Omid.activate(app);
        // A walk result whose delivery an earlier test's main looper never ran would hold up the walker's queue.
        TreeWalker.getInstance().k = new b(new c());
        controller = Robolectric.buildActivity(Activity.class).setup();
        webView = new AdSessionTest.RecordingWebView(controller.get());
    }

    @After
    public void tearDown() {
        controller.close();
    }

    /**
     * Returns one tree per setNativeViewHierarchy call, in send order: the text after the opening
     * parenthesis, minus its last character taken as the closing parenthesis, is wrapped in
     * brackets and parsed as a JSON array, and its first element is a string that is parsed again;
     * for example, setNativeViewHierarchy("{\"width\":300}") yields an object with width 300.
     */
    private List<JSONObject> geometry() throws Exception {
        List<JSONObject> trees = new ArrayList<>();
        // Locked as synchronizedList requires for iteration, since scripts can still be added
        // while this loop runs.
        synchronized (webView.scripts) {
            for (String script : webView.scripts) {
                int at = script.indexOf("omidBridge.setNativeViewHierarchy(");
                if (at >= 0) {
                    String args = script.substring(at + "omidBridge.setNativeViewHierarchy(".length(), script.length() - 1);
                    trees.add(new JSONObject(new JSONArray("[" + args + "]").getString(0)));
                }
            }
        }
        return trees;
    }

    /** Lets the walks run for the given time and the walker's worker deliver. */
    private void runFor(long millis) throws InterruptedException {
        // Advances main-looper time 100 ms at a time and sleeps 20 ms of real time between steps,
        // so work done off the main thread can post back; runFor(500) makes five steps, and the
        // final idle runs whatever those posts queued.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lists a node and all its descendants under childViews depth first, each parent before its
     * children; a node without a childViews array adds only itself.
     */
    private static List<JSONObject> flatten(JSONObject tree) {
        List<JSONObject> all = new ArrayList<>(Collections.singletonList(tree));
        JSONArray children = tree.optJSONArray("childViews");
        for (int i = 0; children != null && i < children.length(); i++) {
            all.addAll(flatten(children.optJSONObject(i)));
        }
        return all;
    }

    /**
     * Makes the ActivityManager shadow report this process as the only running one, with
     * FOREGROUND or CACHED importance; call it before the lifecycle change it belongs with.
     */
    private void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    /** Shows the ad WebView with an overlapping view and a close button, under a started session. */
    private AdSession showAd(Button close) {
        FrameLayout layout = new FrameLayout(controller.get());
        layout.addView(webView, new FrameLayout.LayoutParams(300, 250));
        // Children of a FrameLayout all start at its top-left corner, so the 100 by 50 view and
        // the 40 by 40 button both overlap the 300 by 250 ad.
        layout.addView(new View(controller.get()), new FrameLayout.LayoutParams(100, 50));
        layout.addView(close, new FrameLayout.LayoutParams(40, 40));
        controller.get().setContentView(layout);
        // Laying out the activity before the session starts means the first walk already sees the
        // real sizes.
        shadowOf(Looper.getMainLooper()).idle();
        AdSession session = AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY,
                        ImpressionType.BEGIN_TO_RENDER, Owner.JAVASCRIPT, Owner.NONE, false),
                AdSessionContext.createHtmlAdSessionContext(Partner.createPartner("TestPartner", "1.0"), webView,
                        null, ""));
        session.registerAdView(webView);
        // Only the close button is registered as an obstruction; the plain view is not, so the
        // first test expects exactly one node carrying friendlyObstructionPurpose.
        session.addFriendlyObstruction(close, FriendlyObstructionPurpose.NOT_VISIBLE, "close button");
        session.start();
        return session;
    }

    @Test
    public void walkSendsTheTreeOnceAndAgainAfterComingBack() throws Exception {
        Button close = new Button(controller.get());
        AdSession session = showAd(close);
        // After 500 ms of walks over an unchanged layout, exactly one tree must have been sent,
        // not one per walk.
        runFor(500);
        List<JSONObject> trees = geometry();
        assertEquals(1, trees.size());
        List<JSONObject> views = flatten(trees.get(0));
        // The ad node is found by its adSessionId key, wherever it sits in the tree.
        JSONObject ad = views.stream().filter(v -> v.has("adSessionId")).findFirst().orElse(null);
        assertNotNull(ad);
        // The id in the tree must equal what c() returns on the session cast to a.
        assertEquals(((a) session).c(), ad.getString("adSessionId"));
        // 300 and 250 come straight from the layout params, which works because RecordingWebView
        // takes the sizes in its measure specs.
        assertEquals(300, ad.getInt("width"));
        assertEquals(250, ad.getInt("height"));
        List<JSONObject> obstructions = views.stream().filter(v -> v.has("friendlyObstructionPurpose"))
                .collect(Collectors.toList());
        assertEquals(1, obstructions.size());
        assertEquals("NOT_VISIBLE", obstructions.get(0).getString("friendlyObstructionPurpose"));
        assertEquals("close button", obstructions.get(0).getString("friendlyObstructionReason"));

        // Background is reported before pause and stop, so no new tree may arrive in the next 500
        // ms.
        setForeground(false);
        controller.pause().stop();
        runFor(500);
        assertEquals(1, geometry().size());

        setForeground(true);
        controller.start().resume();
        runFor(500);
        // Back in the foreground, exactly one more tree must arrive, and since the layout did not
        // change it must match the first one text for text.
        assertEquals(2, geometry().size());
        assertEquals(trees.get(0).toString(), geometry().get(1).toString());
        session.finish();
    }

    @Test
    public void hdmiUnplugOnTelevisionReachesTheRootJson() throws Exception {
        UiModeManager uiModeManager = (UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE);
        // The UI mode is set to television before a(false) and activate, so that mode is in place
        // when activation runs.
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Omid.INSTANCE.a(false);
        Omid.activate(app);
        try {
            // Sends an HDMI audio plug broadcast with plug state 0; e.a must then read
            // NOT_DETECTED, and the root of the first tree must carry noOutputDevice true.
            app.sendBroadcast(new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG)
                    .putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(OutputDeviceStatus.NOT_DETECTED, e.a);
            AdSession session = showAd(new Button(controller.get()));
            runFor(300);
            assertTrue(geometry().get(0).getBoolean("noOutputDevice"));
            session.finish();
        } finally {
            // The finally block puts e.a, the UI mode and activation back, so later tests in the
            // process run in normal mode even when an assert here fails.
            e.a = OutputDeviceStatus.UNKNOWN;
            shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
            Omid.INSTANCE.a(false);
            Omid.activate(app);
        }
    }
}
