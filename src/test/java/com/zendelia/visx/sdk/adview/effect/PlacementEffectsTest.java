/*
 * Checks how the placement effects a creative asks for move the inline ad. setUp puts the ad
 * container between a 400 px view and a 3000 px view inside the ScrollView, finishes the page by
 * hand and asks for the maximum size. Each test calls the bridge as the creative would, runs 600
 * ms of main looper time, then compares screen positions, parents in the view tree, visibility and
 * recorded events.
 */
package com.zendelia.visx.sdk.adview.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.VisxTestAd;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.javascriptbridge.JavaScriptBridge;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The placement effects a creative sets through the bridge, on an inline ad in a host ScrollView
 * (content above and below it).
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementEffectsTest {

    private VisxTestAd ad;
    private ScrollView scrollView;
    private VisxAdSDKManager manager;
    private JavaScriptBridge bridge;

    @Before
    public void setUp() throws Exception {
        ad = new VisxTestAd();
        scrollView = new ScrollView(ad.activity);
        LinearLayout content = new LinearLayout(ad.activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The 400 px view places the ad below the top of the scrolled content.
        content.addView(new View(ad.activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        scrollView.addView(content);
        ad.activity.setContentView(scrollView);
        ad.build("html-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        VisxTestAd.await(() -> ad.recorder.manager != null && ad.recorder.manager.getAdView() != null);
        manager = ad.recorder.manager;
        bridge = manager.getJavaScriptBridge();
        // added as the host adds it on onAdLoadingFinished, so the page's end finds the ScrollView as anchor
        content.addView(manager.getAdContainer());
        // The 3000 px view makes the content taller than the screen, so scrollTo(0, 150) really
        // moves it.
        content.addView(new View(ad.activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000));
        VisxAdView adView = manager.getAdView();
        shadowOf(adView).getWebViewClient().onPageFinished(adView, shadowOf(adView).getLastLoadDataWithBaseURL().baseUrl);
        idle();
        // the creative asks for its maximum size before it sets an effect
        bridge.getMaxSize();
    }

    @After
    public void tearDown() throws InterruptedException {
        ad.stop();
    }

    private static void idle() {
        // idleFor moves the looper clock 600 ms and runs every task that falls due in that span,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static int screenTop(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    @Test
    public void understitialKeepsTheAdInPlaceWhileTheHostScrolls() {
        bridge.visxSetPlacementEffect("understitial", "300", "250", "300", "250");
        idle();
        assertSame(scrollView, manager.getAnchorView());
        assertTrue(ad.recorder.events.contains("effect understitial"));
        int adTop = screenTop(manager.getAdView());
        int containerTop = screenTop(manager.getAdViewContainer());

        scrollView.scrollTo(0, 150);
        // the next frame's draw tells the scroll listeners, and Robolectric draws no frames
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");

        // Worked case: a container top of 700 becomes 550, while the ad view keeps its screen top,
        // so inside its container the ad has moved down 150.
        assertEquals(containerTop - 150, screenTop(manager.getAdViewContainer()));
        assertEquals(adTop, screenTop(manager.getAdView()));
    }

    @Test
    public void hostValuesPinTheAdToTheTopOfItsAnchorUntilItIsFullyVisible() {
        // the host's container top is 100 px above its anchor's top: the ad moves down to the anchor's top
        manager.setViewValues(40.0, -100.0, 0.0, 800.0, 320.0);
        // With the container 100 px above the anchor, a getY of 100 puts the ad at the anchor's
        // top.
        assertEquals(100f, manager.getAdView().getY(), 0f);

        // With 300 in place of −100 as the second value, the ad returns to 0, the top of its
        // container.
        manager.setViewValues(100.0, 300.0, 0.0, 800.0, 320.0);
        assertEquals(0f, manager.getAdView().getY(), 0f);
    }

    @Test
    public void stickyMovesTheAdOntoTheOverlayAndItsCloseEndsIt() {
        VisxAdViewContainer container = manager.getAdViewContainer();

        bridge.visxSetPlacementEffect("sticky", "320", "50", "320", "50");
        idle();

        // The effect reparents the container into an overlay whose parent is the decor view.
        ViewGroup overlay = (ViewGroup) container.getParent();
        assertSame(ad.activity.getWindow().getDecorView(), overlay.getParent());
        ((Button) container.getChildAt(container.getChildCount() - 1)).performClick();
        idle();

        // Closing reports a 0x0 size, hides the overlay and removes the container from it;
        // indexOfChild gives -1 for a view that is not a child.
        assertTrue(ad.recorder.events.contains("sizeChanged 0x0"));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(-1, overlay.indexOfChild(container));
    }

    @Test
    public void brandedTakeoverShowsTheCompanionOnTheDecorViewAndItsCloseHidesIt() {
        // The companion's HTML, its 320x50 size and the rising-up entry are passed as strings, as
        // the creative's script would pass them.
        bridge.visxShowBrandedTakeoverSticky("<div>brand</div>", "320", "50", "", "rising-up");
        idle();

        WebView companion = ad.activity.getWindow().getDecorView().findViewById(51);
        ViewGroup webContainer = (ViewGroup) companion.getParent();
        // The companion loads its HTML as unpadded Base64, so the expected data is encoded the
        // same way.
        assertEquals(Base64.encodeToString("<div>brand</div>".getBytes(), Base64.NO_PADDING), shadowOf(companion).getLastLoadData().data);
        assertEquals(View.VISIBLE, webContainer.getVisibility());
        // getGlobalVisibleRect returns true while any part of the view is on screen.
        assertTrue(webContainer.getGlobalVisibleRect(new Rect()));
        ((Button) webContainer.getChildAt(1)).performClick();
        idle();

        // slid out below the overlay's edge
        assertFalse(webContainer.getGlobalVisibleRect(new Rect()));
    }
}
