/*
 * Checks HTML ad sessions against a WebView subclass that records every script and URL sent to it
 * instead of running them, so each test can count bridge commands by name. Each test builds an
 * activity that holds that WebView and starts a session through the public factory calls. It then
 * idles the Robolectric main looper so that posted work reaches the WebView before anything is
 * asserted. setUp finishes every session still in the registry and activates again, so no count
 * includes another test's commands. The last test polls with sleeps and a cap of 100 rounds,
 * because a single idle of the main looper does not deliver the volume and screen updates.
 */
package com.iab.omid.library.bidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.iab.omid.library.bidmachine.adsession.AdEvents;
import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.adsession.AdSessionConfiguration;
import com.iab.omid.library.bidmachine.adsession.AdSessionContext;
import com.iab.omid.library.bidmachine.adsession.CreativeType;
import com.iab.omid.library.bidmachine.adsession.ImpressionType;
import com.iab.omid.library.bidmachine.adsession.Owner;
import com.iab.omid.library.bidmachine.adsession.Partner;
import com.iab.omid.library.bidmachine.adsession.a;
import com.iab.omid.library.bidmachine.adsession.media.MediaEvents;
import com.iab.omid.library.bidmachine.internal.AdSessionRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * HTML sessions on a WebView, driven through the library's public calls as the SDKs make them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSessionTest {
    /** Records the JavaScript that the session sends to its WebView; takes the size it is given, as a real one does. */
    static class RecordingWebView extends WebView {
        /**
         * The list is wrapped as a synchronized list, and readers iterate it only under its own
         * lock (see count here and geometry in TreeWalkerTest), as synchronizedList requires for
         * iteration, so an add during a read cannot break the stream.
         */
        final List<String> scripts = Collections.synchronizedList(new ArrayList<>());

        RecordingWebView(Context context) {
            super(context);
        }

        /**
         * Records the script instead of executing it, so every bridge command can be inspected in
         * order without a JavaScript runtime; the result callback is never invoked.
         */
        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            scripts.add(script);
        }

        /**
         * URLs go into the same list, so a command's text is recorded whichever of the two paths
         * the session uses to send it.
         */
        @Override
        public void loadUrl(String url) {
            scripts.add(url);
        }

        /**
         * Takes the exact size from each measure spec, so a 300 by 250 layout slot gives a 300 by
         * 250 view; the geometry asserts in TreeWalkerTest rely on this.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return new PrivateAccess().super_setFrame(left, top, right, bottom);
        }

        /**
         * Counts scripts that contain omidBridge.<command>( with the opening parenthesis, so
         * count("setState") counts every setState call whatever its argument, and
         * count("setScreenInactive") counts true and false alike.
         */
        long count(String command) {
            synchronized (scripts) {
                return scripts.stream().filter(s -> s.contains("omidBridge." + command + "(")).count();
            }
        }
    }

    private ActivityController<Activity> controller;
    private RecordingWebView webView;

    /**
     * Activation happens once per process; tests get a fresh one on their own application, and no session of an
     * earlier test stays registered.
     */
    @Before
    public void setUp() {
        // The registry's collection is copied first, because finish takes the session out of the
        // registry (the first test asserts this), and removing entries while iterating the live
        // collection could throw.
        for (Object session : new ArrayList<>(AdSessionRegistry.getInstance().getAllSessions())) {
            ((AdSession) session).finish();
        }
        Omid.INSTANCE.a(false);
        Omid.activate(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so the WebView sits in a
        // resumed, visible window before any session starts.
        controller = Robolectric.buildActivity(Activity.class).setup();
        webView = new RecordingWebView(controller.get());
        controller.get().setContentView(webView);
    }

    @After
    public void tearDown() {
        controller.close();
    }

    /**
     * Builds an HTML display session with NATIVE as the impression owner and mediaOwner as the
     * media events owner; NONE gives a display-only session, which rejects MediaEvents, as
     * sessionRulesAndMediaEventArguments checks.
     */
    private AdSession startSession(Owner mediaOwner) {
        AdSession session = AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY,
                        ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, mediaOwner, false),
                AdSessionContext.createHtmlAdSessionContext(Partner.createPartner("TestPartner", "1.0"), webView,
                        null, ""));
        session.registerAdView(webView);
        session.start();
        // Without this idle, nothing that start posted to the main looper has run yet, and
        // scripts.get(0) in the first test would find an empty list.
        shadowOf(Looper.getMainLooper()).idle();
        return session;
    }

    @Test
    public void htmlSessionSendsStartImpressionAndFinishToItsWebView() {
        AdSession session = startSession(Owner.NONE);
        // Index 0 works because setUp gives each test a new WebView, so the session's start script
        // is the first thing that WebView received.
        String start = webView.scripts.get(0);
        assertTrue(start, start.contains("omidBridge.startSession(") && start.contains("\"TestPartner\"")
                && start.contains(((a) session).c()));

        // Two impressions are reported on purpose: the assert below expects exactly one
        // publishImpressionEvent, so the second call must not reach the WebView.
        AdEvents.createAdEvents(session).impressionOccurred();
        AdEvents.createAdEvents(session).impressionOccurred();
        session.finish();
        // Idling again lets the finish command posted to the main looper be recorded before the
        // counts are taken.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, webView.count("publishImpressionEvent"));
        assertEquals(1, webView.count("finishSession"));
        assertFalse(AdSessionRegistry.getInstance().getAllSessions().contains(session));
        // After finish, reporting another impression must throw IllegalStateException rather than
        // be dropped silently.
        assertThrows(IllegalStateException.class, () -> AdEvents.createAdEvents(session).impressionOccurred());
    }

    @Test
    public void sessionRulesAndMediaEventArguments() {
        Omid.INSTANCE.a(false);
        // Between a(false) and the next activate, creating a session must fail with
        // IllegalStateException; the activate call on the following line puts the state back for
        // the rest of the test.
        assertThrows(IllegalStateException.class, () -> startSession(Owner.NATIVE));
        Omid.activate(RuntimeEnvironment.getApplication());

        AdSession displayOnly = startSession(Owner.NONE);
        // With NONE as the media owner, creating MediaEvents must fail with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> MediaEvents.createMediaEvents(displayOnly));
        displayOnly.finish();

        AdSession session = startSession(Owner.NATIVE);
        MediaEvents mediaEvents = MediaEvents.createMediaEvents(session);
        // A negative duration is rejected, so the later count of exactly one publishMediaEvent
        // covers only the valid start call.
        assertThrows(IllegalArgumentException.class, () -> mediaEvents.start(-1f, 1f));
        mediaEvents.start(30f, 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, webView.count("publishMediaEvent"));
        // start(30f, 0.5f) must appear in the start event's JSON as duration 30 and
        // mediaPlayerVolume 0.5.
        assertTrue(webView.scripts.stream().anyMatch(s -> s.contains("publishMediaEvent(\"start\",")
                && s.contains("\"duration\":30") && s.contains("\"mediaPlayerVolume\":0.5")));
        session.finish();
    }

    @Test
    public void backgroundScreenAndStreamVolumeReachTheSession() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AdSession session = startSession(Owner.NONE);

        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Writing volume 5 and then notifying the system settings URI lets any observer of that
        // URI read the new level.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        // The expected text uses float division, for example 5 over a maximum of 15 gives
        // setDeviceVolume(0.33333334).
        String volume = "setDeviceVolume(" + 5f / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + ")";
        // Polls up to 100 rounds of 20 ms, about two seconds, and idles the main looper in each
        // round.
        for (int i = 0; i < 100 && webView.scripts.stream().noneMatch(s -> s.contains(volume)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure message is the whole script list, so a failed run shows what was sent
        // instead.
        assertTrue(webView.scripts.toString(), webView.scripts.stream().anyMatch(s -> s.contains(volume)));

        // The screen receiver is registered from a background thread; repeated screen-off broadcasts flip once.
        for (int i = 0; i < 100 && webView.count("setScreenInactive") == 0; i++) {
            // The broadcast is resent in each round because one sent before the receiver is
            // registered is not delivered; the loop stops as soon as one setScreenInactive is
            // recorded.
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // Matching exact strings here separates the true and false arguments, which
        // count("setScreenInactive") would lump together.
        assertEquals(1, webView.scripts.stream().filter(s -> s.contains("setScreenInactive(true)")).count());
        assertEquals(1, webView.scripts.stream().filter(s -> s.contains("setScreenInactive(false)")).count());

        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        // The ActivityManager shadow now lists this process as the only running one, with
        // IMPORTANCE_CACHED, so any process check made when the activity stops sees the app as not
        // in the foreground.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        // The number of setState commands minus the foregrounded ones must be exactly one; for
        // example, two foregrounded plus one backgrounded gives 3 - 2 = 1, and the next assert
        // requires that one to be the last script.
        assertEquals(1, webView.count("setState") - webView.scripts.stream()
                .filter(s -> s.contains("setState(\"foregrounded\")")).count());
        assertTrue(webView.scripts.get(webView.scripts.size() - 1).contains("setState(\"backgrounded\")"));
        session.finish();
    }
}
