/*
 * Exercises the MRAID calls a creative makes through JavaScriptBridge on an inline ad. setUp loads
 * the ad, adds its container to the host layout, finishes the page by hand and steps the main
 * looper. step and await run queued tasks one at a time and store every javascript: URL the ad
 * view loads in scripts, which ran searches. Tests check those scripts, the intents of activities
 * the SDK starts (built by hand from the intents), dialogs, content resolver inserts and the MRAID
 * state. One test also runs the served mraid.js in Rhino against the bridge.
 */
package com.zendelia.visx.sdk.javascriptbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zendelia.visx.sdk.VisxAdManager;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.VisxTestAd;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.modal.VisxExpandAdModalActivity;
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity;
import com.zendelia.visx.sdk.adview.modal.VisxLandingPageModal;
import com.zendelia.visx.sdk.adview.tracker.VisxCallbacks;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;


/**
 * The MRAID jobs of the VISX SDK on a loaded inline ad: the bridge's methods are called as the
 * creative's script would call them; pictures and videos come from a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class MraidFeaturesTest {

    private VisxTestAd ad;
    private Activity activity;
    private VisxAdSDKManager manager;
    private VisxAdView adView;
    private JavaScriptBridge bridge;
    /** The scripts the native side ran in the ad view, in order, from the page's end on. */
    private final List<String> scripts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ad = new VisxTestAd();
        activity = ad.activity;
        ad.build("html-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        // The manager is known only from the recorder's first callback and its ad view only later,
        // so setUp waits for both before reading them.
        VisxTestAd.await(() -> ad.recorder.manager != null && ad.recorder.manager.getAdView() != null);
        manager = ad.recorder.manager;
        adView = manager.getAdView();
        bridge = manager.getJavaScriptBridge();
        // added as the host adds it on onAdLoadingFinished, before the page ends, so the scripts run in order
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(manager.getAdContainer());
        // Recording starts with the step below, so scripts holds what the page's end and every
        // later call loaded.
        shadowOf(adView).getWebViewClient().onPageFinished(adView, shadowOf(adView).getLastLoadDataWithBaseURL().baseUrl);
        step();
    }

    @After
    public void tearDown() {
        // The manager and the server are stopped directly here, not through VisxTestAd.stop.
        manager.stop();
        ad.server.stop();
    }

    /** Runs what is due on the main looper one task at a time, keeping each script the ad view got. */
    private void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String last = adView == null ? null : shadowOf(adView).getLastLoadedUrl();
        while (!looper.isIdle()) {
            // The shadow keeps only the last URL loaded, so tasks run one at a time and the URL is
            // read after each; running them in one batch would keep only the final script.
            looper.runOneTask();
            String url = adView == null ? null : shadowOf(adView).getLastLoadedUrl();
            // The check is by reference: the same String object seen again after a task that
            // loaded nothing adds nothing, while a load of a new String object is kept even when
            // its text equals the previous one.
            if (url != last && url != null && url.startsWith("javascript:")) {
                scripts.add(url.substring("javascript:".length()));
            }
            last = url;
        }
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // Unlike VisxTestAd.await, this runs only tasks already due, one by one, so scripts stays
        // complete; the sleep gives other threads time to post results. 400 rounds of 10 ms wait
        // at least about four seconds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            step();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private boolean ran(String start, String part) {
        // An empty part matches any script with the given start.
        return scripts.stream().anyMatch(script -> script.startsWith(start) && script.contains(part));
    }

    @Test
    public void mraidJsIsServedAndAnswersTheNativeSideAndTheCreative() throws Exception {
        // Only the URL names the asset; the other answers describe a plain GET from a subframe
        // with no headers.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://mobile-sdk-android.adsdk.example/mraid.js"); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // The SDK's own WebViewClient answers the request with the asset, typed as JavaScript.
        WebResourceResponse response = shadowOf(adView).getWebViewClient().shouldInterceptRequest(adView, request);
        assertEquals("application/javascript", response.getMimeType());
        String asset = new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);

        // The asset runs as the WebView would run it: the bridge object as window.mraid_bridge,
        // then every MRAID script the native side sent since the page finished (none of them may fail)
        Context cx = Context.enter();
        try {
            // With primitive wrapping off, the strings and numbers the bridge returns reach
            // scripts as JavaScript values, so comparisons and join work as they would in a
            // browser.
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            Scriptable window = cx.initStandardObjects();
            // window is made the global object itself, so window.x and a bare x name the same
            // global.
            ScriptableObject.putProperty(window, "window", window);
            ScriptableObject.putProperty(window, "mraid_bridge", Context.javaToJS(bridge, window));
            cx.evaluateString(window, asset, "mraid.js", 1, null);
            // The creative's listeners are added before the replay, so they see the stateChange
            // and ready events that the native scripts fire.
            cx.evaluateString(window, "var events = [];"
                    + "mraid.addEventListener('stateChange', function (state) { events.push(state); });"
                    + "mraid.addEventListener('ready', function () { events.push('ready'); });", "creative", 1, null);
            for (String script : scripts) {
                // Rhino's standard objects define no document, so scripts using it are not run;
                // scripts naming omidBridge are left out as well.
                if (!script.contains("document.") && !script.contains("omidBridge")) {
                    cx.evaluateString(window, script, "native", 1, null);
                }
            }

            // The listener saw the default state first and then ready.
            assertEquals("default,ready", cx.evaluateString(window, "events.join()", "creative", 1, null));
            // The five joined values are the state, the placement type, calendar support, the app
            // orientation and the maximum width.
            assertEquals("default inline true portrait 300", cx.evaluateString(window,
                    "[mraid.getState(), mraid.getPlacementType(), mraid.supports('calendar'),"
                            + " mraid.getCurrentAppOrientation().orientation, mraid.getMaxSize().width].join(' ')",
                    "creative", 1, null));
        } finally {
            // Context.exit pairs with enter on this thread and runs even when an assertion fails.
            Context.exit();
        }
    }

    @Test
    public void expandOpensTheModalAndCloseReturnsToDefault() {
        VisxAdViewContainer container = manager.getAdViewContainer();

        bridge.expand();
        // Robolectric records the started activity, and building it from the intent runs the
        // modal's setup as a launch would.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisxExpandAdModalActivity.class.getName(), intent.getComponent().getClassName());
        VisxExpandAdModalActivity modal = Robolectric.buildActivity(VisxExpandAdModalActivity.class, intent).setup().get();
        assertEquals(MraidProperties.State.EXPANDED, manager.getMraidState());
        // The container's new parent has the modal as its context, so the container has moved into
        // the modal.
        assertSame(modal, ((View) container.getParent()).getContext());

        bridge.close();
        step();

        assertEquals(MraidProperties.State.DEFAULT, manager.getMraidState());
        assertTrue(modal.isFinishing());
        assertSame(manager.getContainerWrapper(), container.getParent());

        // the container was taken by the first launch: a second one shows nothing and back closes it
        VisxExpandAdModalActivity empty = Robolectric.buildActivity(VisxExpandAdModalActivity.class, intent).setup().get();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void resizeMovesTheAdIntoTheOverlayAtItsOffset() {
        VisxAdViewContainer container = manager.getAdViewContainer();
        // Resize offsets are in dp: with density 2, the offsets 10 and 20 become 20 and 40 px.
        float density = activity.getResources().getDisplayMetrics().density;
        int[] location = new int[2];
        // The container's screen position before resizing is the origin that the offsets are added
        // to.
        container.getLocationOnScreen(location);

        // an offset below the screen: the ad stays where it is and the creative gets an error
        bridge.setResizeProperties("300", "50", "top-right", "0", "5000", "true");
        bridge.resize();
        step();
        assertTrue(ran("mraid.fireEvent('error'", "off-screen"));
        assertSame(manager.getContainerWrapper(), container.getParent());

        bridge.setResizeProperties("300", "50", "top-right", "10", "20", "true");
        bridge.resize();
        step();

        assertEquals(MraidProperties.State.RESIZED, manager.getMraidState());
        assertTrue(scripts.contains("mraid.setState('resized');"));
        // On resize, the container leaves its wrapper for a RelativeLayout overlay placed in the
        // decor view.
        RelativeLayout overlay = (RelativeLayout) container.getParent();
        assertSame(activity.getWindow().getDecorView(), overlay.getParent());
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertEquals(location[0] + 10 * density, container.getX(), 0.5);
        // getY is relative to the overlay; adding frame.top, the visible frame's top, turns it
        // into a screen y.
        assertEquals(location[1] + 20 * density, container.getY() + frame.top, 0.5);
        // The 0.5 px tolerance allows for dp values rounded to whole pixels.
        assertEquals(50 * density, container.getLayoutParams().height, 0.5);

        bridge.close();
        step();
        assertEquals(MraidProperties.State.DEFAULT, manager.getMraidState());
        assertSame(manager.getContainerWrapper(), container.getParent());
    }

    @Test
    public void calendarEventOpensTheInsertScreenAtItsBeginTime() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to UTC for this test and restored in finally, so later tests
        // keep the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            ResolveInfo calendar = new ResolveInfo();
            calendar.activityInfo = new ActivityInfo();
            calendar.activityInfo.packageName = "com.example.calendar";
            calendar.activityInfo.name = "com.example.calendar.EditEvent";
            // Registering an activity for ACTION_INSERT on the events URI makes the calendar
            // intent resolvable, as an installed calendar app would.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI), calendar);

            // The recurrence JSON, weekly with interval 2, must come out as the RRULE
            // FREQ=WEEKLY;INTERVAL=2.
            bridge.createCalendarEvent(null, "Opening day", "Berlin", "Opening", "2025-01-01T10:00:00+02:00",
                    "2025-01-01T12:30:00-01:00", null, null, "{\"frequency\":\"weekly\",\"interval\":2}", null);

            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_INSERT, intent.getAction());
            assertEquals(1735718400000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)); // 08:00 UTC
            assertEquals(1735738200000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)); // 13:30 UTC
            assertEquals("Opening", intent.getStringExtra(CalendarContract.Events.TITLE));
            assertEquals("FREQ=WEEKLY;INTERVAL=2", intent.getStringExtra(CalendarContract.Events.RRULE));

            // a start the parser can't read opens nothing and tells the creative
            bridge.createCalendarEvent(null, null, null, "Opening", "tomorrow at ten", null, null, null, null, null);
            step();
            // A null intent means that no activity was started.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(ran("mraid.fireEvent('error'", "createCalendarEvent"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Robolectric's legacy graphics decode no file descriptor, which MediaStore's insertImage uses: read the file as a stream. */
    @Implements(ImageDecoder.class)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder {
        /**
         * Replaces createFromFile: the file is opened as a FileInputStream and handed to
         * ImageDecoder's private createFromStream, which is called by reflection.
         */
        @Implementation
        protected static ImageDecoder createFromFile(File file, boolean preferAnimation, ImageDecoder.Source source) {
            return ReflectionHelpers.callStaticMethod(ImageDecoder.class, "createFromStream",
                    ClassParameter.from(InputStream.class, ReflectionHelpers.callConstructor(FileInputStream.class, ClassParameter.from(File.class, file))),
                    ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, preferAnimation),
                    ClassParameter.from(ImageDecoder.Source.class, source));
        }
    }

    @Test
    @Config(shadows = ShadowFileImageDecoder.class)
    public void storePictureAsksThenStoresTheImageAndReportsSuccess() throws Exception {
        // The write permission and a mounted external storage state are both set up before the
        // call.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        bridge.storePicture(ad.server.url() + "/media/picture.png");
        // storePicture asks first, and the latest alert dialog is that question.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The download may finish on another thread, so the test polls until a fireEvent script
        // about storePicture appears.
        await(() -> ran("mraid.fireEvent(", "storePicture"));
        assertTrue(ran("mraid.fireEvent('success', {\"action\":\"storePicture\"});", ""));
        // The first insert the content resolver saw went to the external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());

        bridge.storePicture(ad.server.url() + "/media/picture.png");
        // Declining the second question must give the creative an error carrying the refusal
        // message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        step();
        assertTrue(ran("mraid.fireEvent('error'", "User does not permit storing this picture."));
    }

    @Test
    public void storePictureOfAnInterstitialAsksOverTheInterstitial() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-element array lets the anonymous callback hand the manager out, since an inner
        // class can capture only effectively final locals.
        VisxAdSDKManager[] interstitial = new VisxAdSDKManager[1];
        new VisxAdManager.Builder().context(activity).visxAdUnitID("html-unit").adSize(AdSize.INTERSTITIAL_320x480)
                .callback(new VisxCallbacks() {
                    @Override public void onAdRequestStarted(VisxAdManager visxAdManager) {
                        interstitial[0] = (VisxAdSDKManager) visxAdManager;
                    }
                }).build();
        await(() -> interstitial[0] != null && interstitial[0].getAdView() != null);
        VisxAdView interstitialView = interstitial[0].getAdView();
        // The interstitial's page is finished by hand with its base URL, as loadPage does for the
        // helper's ads.
        shadowOf(interstitialView).getWebViewClient().onPageFinished(interstitialView, "https://mobile-sdk-android.adsdk.example/");
        step();
        interstitial[0].showModalInterstitial();
        VisxInterstitialActivity shown = Robolectric.buildActivity(VisxInterstitialActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        JavaScriptBridge interstitialBridge = interstitial[0].getJavaScriptBridge();
        interstitialBridge.storePicture(ad.server.url() + "/media/first.png");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's context wraps the shown interstitial activity, so the question appears over
        // it rather than over the host activity.
        assertSame(shown, ((ContextWrapper) first.getContext()).getBaseContext());
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // A second picture asks again, over the same interstitial.
        interstitialBridge.storePicture(ad.server.url() + "/media/second.png");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog object that is still showing proves the second picture asked again instead
        // of reusing the first answer.
        assertTrue(second != first && second.isShowing());
        assertSame(shown, ((ContextWrapper) second.getContext()).getBaseContext());
    }

    @Test
    public void playVideoStartsAPlayerOnlyForAnMp4() {
        // An HTML page URL starts no player activity.
        bridge.playVideo(ad.server.url() + "/media/page.html");
        assertNull(shadowOf(activity).getNextStartedActivity());

        bridge.playVideo(ad.server.url() + "/media/clip.mp4");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(ad.server.url() + "/media/clip.mp4"), intent.getData());
        // The player intent is a plain ACTION_VIEW of the URL, typed video/mp4.
        assertEquals("video/mp4", intent.getType());
    }

    @Test
    public void openInBrowserOpensAUrlWithALiteralPercentSign() {
        // The trailing % has no two hex digits after it, so any percent-decoding of the URL would
        // reject or change it; the intent must carry the URL unchanged.
        bridge.openInBrowser("https://shop.example/sale?off=50%");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://shop.example/sale?off=50%"), intent.getData());
    }

    @Test
    public void openInAppViewShowsTheLandingPage() {
        bridge.openInAppView("https://landing.example/offer");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisxLandingPageModal.class.getName(), intent.getComponent().getClassName());
        VisxLandingPageModal modal = Robolectric.buildActivity(VisxLandingPageModal.class, intent).setup().get();
        // The modal's content view holds one root, whose first child is the WebView and whose
        // second child is the close control.
        ViewGroup root = (ViewGroup) ((ViewGroup) modal.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://landing.example/offer", shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());

        root.getChildAt(1).performClick();
        assertTrue(modal.isFinishing());
    }
}
