/*
 * Tests the ad manager end to end against a local ad server. Each test gets a new VisxTestAd from
 * setUp, whose recorder keeps the callback names in arrival order and the manager from the first
 * callback; tearDown stops that ad and its server. Tests build an ad and let loadPage or await
 * drive the main looper until the creative is in the ad view. They then check the server's
 * recorded requests, the recorder's events and the manager's state.
 */
package com.zendelia.visx.sdk;

import static com.zendelia.visx.sdk.VisxTestAd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zendelia.visx.sdk.adview.VisxAd;
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

/** The ad jobs of the VISX SDK, from VisxAdManager.Builder or VisxAd, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VisxAdManagerTest {

    private VisxTestAd ad;
    private VisxTestAd.Recorder recorder;

    @Before
    public void setUp() throws Exception {
        ad = new VisxTestAd();
        recorder = ad.recorder;
    }

    @After
    public void tearDown() throws InterruptedException {
        ad.stop();
    }

    @Test
    public void inlineAdIsRequestedRenderedAndReported() throws Exception {
        ad.build("html-unit", AdSize.MEDIUM_RECTANGLE_300x250);

        // loadPage waits for the ad view, then calls onPageFinished with the loaded base URL, as
        // the WebView would.
        ShadowWebView.LoadDataWithBaseURL page = ad.loadPage();

        // adRequests keeps the server's requests in arrival order, so index 0 is the first ad
        // request it received.
        assertEquals("300x250", ad.server.adRequests.get(0).get("size"));
        assertEquals(VisxAdSDKManager.BASE_URL, page.baseUrl);
        assertTrue(page.data.contains("html-unit 300x250") && page.data.contains("mraid.js"));
        assertEquals(List.of("requestStarted", "responseReceived", "loadingFinished"), recorder.events);
        assertEquals(MraidProperties.State.DEFAULT, recorder.manager.getMraidState());
    }

    @Test
    public void bidAnswerGivesPriceCurrencyAndLabel() throws Exception {
        VisxAdManager manager = ad.build("bid-unit", AdSize.MEDIUM_RECTANGLE_300x250);

        // The container joins the host layout only after loading, as on loadingFinished; the 1.5,
        // USD and Anzeige come from the bid unit.
        ad.loadPage();
        ((ViewGroup) ad.activity.findViewById(android.R.id.content)).addView(manager.getAdContainer());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1.5, manager.getPrice(), 0.0);
        assertEquals("USD", manager.getCurrency());
        WebView label = recorder.manager.getContainerWrapper().findViewById(10001);
        assertEquals(Base64.encodeToString("Anzeige".getBytes(), Base64.NO_PADDING),
                shadowOf(label).getLastLoadData().data);
    }

    @Test
    public void noAdAndServerErrorsEndTheRequest() throws Exception {
        ad.build("unknown-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        // An unknown unit ends on its first answer, code 202 with isFinal true, and sends only one
        // request.
        await(() -> recorder.events.contains("failed 202 true"));
        assertEquals(1, ad.server.adRequests.size());

        // Both lists are cleared, so the second half counts only the down unit's events and
        // requests.
        recorder.events.clear();
        ad.server.adRequests.clear();
        ad.build("down-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        await(() -> recorder.events.size() == 4);
        // Five more seconds of looper time give any further retry room to appear, which the
        // asserts below rule out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // two retries after 1 s each, then the last attempt's failure, and no further request
        assertEquals(List.of("requestStarted", "failed 102 false", "failed 102 false", "failed 102 false"), recorder.events);
        assertEquals(3, ad.server.adRequests.size());
    }

    @Test
    public void stopEndsARequestInFlight() throws Exception {
        ad.build("html-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        // Waiting for the request task makes stop() hit a request in flight, not one that is
        // unsent or already answered.
        await(() -> recorder.manager != null && recorder.manager.getServerRequestTask() != null);
        recorder.manager.stop();
        await(() -> ad.server.adRequests.size() == 1);
        VisxTestAd.drainOm(); // the reply reaches the main looper

        // The server got the request, yet its reply leads to no responseReceived, no
        // loadingFinished and no ad view.
        assertEquals(List.of("requestStarted"), recorder.events);
        assertNull(recorder.manager.getAdView());
    }

    @Test
    public void visxAdFromXmlLoadsTheSameWay() throws Exception {
        // The ad unit and size come only from layout attributes, so the 320x50 in the page must
        // come from the attribute value.
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adID, "html-unit")
                .addAttribute(R.attr.adSize, "320x50")
                .build();
        VisxAd visxAd = new VisxAd(ad.activity, attributes);
        visxAd.setActionTracker1(recorder);
        ((ViewGroup) ad.activity.findViewById(android.R.id.content)).addView(visxAd);

        ShadowWebView.LoadDataWithBaseURL page = ad.loadPage();

        assertTrue(page.data.contains("html-unit 320x50"));
        assertEquals(List.of("requestStarted", "responseReceived", "loadingFinished"), recorder.events);
    }

    @Test
    public void interstitialIsShownAndClosedByTheCreative() throws Exception {
        VisxAdManager manager = ad.build("html-unit", AdSize.INTERSTITIAL_320x480);
        ad.loadPage();

        manager.showModalInterstitial();
        // Robolectric only records started activities, so the test builds the interstitial itself
        // from the recorded intent.
        Intent intent = shadowOf(ad.activity).getNextStartedActivity();
        assertEquals(VisxInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        VisxInterstitialActivity interstitial =
                Robolectric.buildActivity(VisxInterstitialActivity.class, intent).setup().get();
        assertFalse(interstitial.isFinishing());

        // close() is called on the bridge as the creative's script would call it; idle runs the
        // work it posts to the main looper.
        recorder.manager.getJavaScriptBridge().close();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recorder.events.contains("interstitialClosed"));
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void interstitialIsClosedByTheSdkCloseButton() throws Exception {
        VisxAdManager manager = ad.build("html-unit", AdSize.INTERSTITIAL_320x480);
        ad.loadPage();
        manager.showModalInterstitial();
        VisxInterstitialActivity interstitial = Robolectric.buildActivity(VisxInterstitialActivity.class,
                shadowOf(ad.activity).getNextStartedActivity()).setup().get();

        recorder.manager.getJavaScriptBridge().setCloseButtonPosition("top-right");
        shadowOf(Looper.getMainLooper()).idle();
        // performClick returns true only when a click listener is set, so this also checks that
        // the SDK wired the button after the creative chose top-right.
        assertTrue(recorder.manager.getCloseRegion().closeButton.performClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recorder.events.contains("interstitialClosed"));
        assertTrue(interstitial.isFinishing());
        assertEquals(MraidProperties.State.HIDDEN, recorder.manager.getMraidState());
    }
}
