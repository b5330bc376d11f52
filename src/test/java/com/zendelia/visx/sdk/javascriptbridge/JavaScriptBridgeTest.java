package com.zendelia.visx.sdk.javascriptbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.VisxTestAd;
import com.zendelia.visx.sdk.adview.modal.VisxExpandAdModalActivity;
import com.zendelia.visx.sdk.adview.modal.VisxLandingPageModal;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.Map;

/** The MRAID calls of a loaded inline ad, made on the bridge as the creative's script makes them. */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptBridgeTest {

    private VisxTestAd ad;
    private VisxAdSDKManager manager;
    private JavaScriptBridge bridge;

    @Before
    public void setUp() throws Exception {
        ad = new VisxTestAd();
        manager = ad.showInline(ad.activity.findViewById(android.R.id.content));
        bridge = manager.getJavaScriptBridge();
    }

    @After
    public void tearDown() {
        ad.server.stop();
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ad.activity).getNextStartedActivity();
    }

    @Test
    public void mraidJsIsServedFromTheAsset() throws Exception {
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://mobile-sdk-android.adsdk.example/mraid.js"); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        WebResourceResponse response = shadowOf(manager.getAdView()).getWebViewClient()
                .shouldInterceptRequest(manager.getAdView(), request);
        String script = new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(script.contains("window.mraid_bridge") && script.contains("non_mraid"));
    }

    @Test
    public void expandOpensTheModalAndCloseReturnsToDefault() {
        bridge.expand();
        Intent intent = nextStarted();
        assertEquals(VisxExpandAdModalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MraidProperties.State.EXPANDED, manager.getMraidState());
        VisxExpandAdModalActivity modal = Robolectric.buildActivity(VisxExpandAdModalActivity.class, intent).setup().get();

        bridge.close();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MraidProperties.State.DEFAULT, manager.getMraidState());
        assertTrue(modal.isFinishing());
        assertSame(manager.getContainerWrapper(), manager.getAdViewContainer().getParent());
    }

    @Test
    public void resizeMovesTheAdIntoTheOverlay() {
        bridge.setResizeProperties("300", "50", "top-right", "10", "20", "true");
        int[] before = new int[2];
        manager.getAdViewContainer().getLocationOnScreen(before);
        bridge.resize();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MraidProperties.State.RESIZED, manager.getMraidState());
        ViewGroup overlay = (ViewGroup) manager.getAdViewContainer().getParent();
        assertSame(ad.activity.getWindow().getDecorView(), overlay.getParent());
        float density = manager.getDensity();
        assertEquals(before[0] + 10 * density, manager.getAdViewContainer().getX(), 1);

        bridge.setResizeProperties("5000", "50", "top-right", "0", "0", "false");
        bridge.resize();
        assertTrue(ad.lastScript(), ad.lastScript().contains("'error'") && ad.lastScript().contains("larger than the screen"));
    }

    @Test
    public void calendarEventStartsTheCalendarWithItsBeginTime() {
        Intent insert = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        ComponentName calendar = new ComponentName("com.example.calendar", "com.example.calendar.Edit");
        shadowOf(ad.activity.getPackageManager()).addActivityIfNotPresent(calendar);
        IntentFilter filter = new IntentFilter(Intent.ACTION_INSERT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        shadowOf(ad.activity.getPackageManager()).addIntentFilterForActivity(calendar, filter);

        bridge.createCalendarEvent("1", "Launch", "Berlin", "Launch party", "2025-01-01T10:00:00+00:00",
                null, null, null, null, null);

        Intent intent = nextStarted();
        assertEquals(insert.getAction(), intent.getAction());
        // the begin time is that morning (the parser shifts it by the device's zone offset)
        long begin = OffsetDateTime.parse("2025-01-01T10:00:00+00:00").toInstant().toEpochMilli();
        assertEquals(begin, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0), 14 * 3600_000);
    }

    @Test
    public void storePictureAsksThenDownloadsAndReports() throws Exception {
        shadowOf(ad.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bridge.storePicture(ad.server.url() + "/media/picture.png");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        VisxTestAd.await(() -> ad.lastScript().contains("storePicture"));
        // downloaded and handed to the media store; Robolectric's image decoder cannot read it back,
        // so the creative gets the saving error instead of success
        assertTrue(ad.lastScript(), ad.lastScript().contains("Error while saving image."));

        bridge.storePicture(ad.server.url() + "/media/picture.png");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(ad.lastScript().contains("User does not permit storing this picture."));
    }

    @Test
    public void playVideoOpensOnlyAVideo() {
        bridge.playVideo(ad.server.url() + "/media/picture.png");
        assertNull(nextStarted());

        String video = ad.server.url() + "/media/clip.mp4";
        bridge.playVideo(video);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(video), intent.getData());
        assertEquals("video/mp4", intent.getType());
    }

    @Test
    public void openInAppViewOpensTheLandingPageModal() {
        bridge.openInAppView("https://127.0.0.1/landing");
        Intent intent = nextStarted();
        assertEquals(VisxLandingPageModal.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://127.0.0.1/landing", intent.getStringExtra("url_key"));
    }
}
