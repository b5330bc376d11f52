package com.adsdks.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.adsdks.stubs.visx.VisxAdServer;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.VisxTestAd;
import com.zendelia.visx.sdk.connection.ServerRequestTask;
import com.zendelia.visx.sdk.logger.RemoteLoggingAPI;
import com.zendelia.visx.sdk.logger.VisxRemoteLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

/** Runs the VISX host example against the stand-in ad server and prints what the SDK reported. */
@RunWith(RobolectricTestRunner.class)
public class VisxExampleTest {

    @Test
    public void inlineAdIsShown() throws Exception {
        // The server maps the example's ad unit id to an HTML unit.
        VisxAdServer server = new VisxAdServer(Map.of(VisxExampleActivity.AD_UNIT_ID, VisxAdServer.Unit.html()));
        // Set before the activity exists, so no call made during setup() reaches a real endpoint.
        ServerRequestTask.setAdServerUrl(server.url() + "/ad");
        RemoteLoggingAPI.INSTANCE.setEndpoint(server.url() + "/remote-logs");
        VisxRemoteLogger.Companion.setErrorEndpoint(server.url() + "/remote-error");
        try {
            ActivityController<VisxExampleActivity> controller = Robolectric.buildActivity(VisxExampleActivity.class).setup();
            VisxExampleActivity activity = controller.get();
            VisxAdSDKManager manager = (VisxAdSDKManager) activity.manager;
            // At most 400 rounds of 50 ms looper time plus 10 ms of real sleep, which gives up to
            // 20 s of posted work and 4 s for background replies; the loop stops once the ad view
            // exists.
            for (int i = 0; i < 400 && manager.getAdView() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            WebView adView = manager.getAdView();
            // WebView runs no page under Robolectric: finish it as the page load would
            shadowOf(adView).getWebViewClient().onPageFinished(adView, shadowOf(adView).getLastLoadDataWithBaseURL().baseUrl);
            // Runs the work the page-finished callback posted before reading the report.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("VISX example reported: " + activity.reported);
            assertTrue(activity.reported.get(activity.reported.size() - 1).startsWith("onAdLoadingFinished"));
            // The activity is destroyed before the OM drain so its ad view is torn down first.
            controller.destroy();
            VisxTestAd.drainOm();
        } finally {
            server.stop();
        }
    }
}
