package com.adsdks.host;

import static co.galvodex.sdk.PradoTestServer.await;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.webkit.WebView;

import co.galvodex.sdk.PradoTestServer;

import com.adsdks.stubs.galvodex.PradoAdServer;
import com.kpadplayer.sdk.utils.TestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PradoExampleTest {
    /** Runs the 001 example against the stand-in ad server, closes its interstitial as the creative would, prints the callbacks. */
    @Test
    public void examplesInterstitialRunsToTheEnd() throws Exception {
        // The server accepts the example's publisher id with its token.
        PradoAdServer server = new PradoAdServer(Map.of(PradoExampleActivity.PUBLISHER_ID, PradoExampleActivity.TOKEN));
        try {
            // Both URLs must be set before setup(), or the activity's first calls would go to the
            // real endpoints.
            TestUtils.setEnvApiUrl(server.url());
            TestUtils.setWaterfallUrl(server.url() + "/api/waterfall");
            PradoExampleActivity activity = Robolectric.buildActivity(PradoExampleActivity.class).setup().get();
            await(() -> activity.events.contains("onAdImpression"));
            // The interstitial is shown in a dialog whose content view holds the ad's WebView as
            // its first child.
            ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            // Produces the final onAdClosed callback asserted below.
            PradoTestServer.callBridge((WebView) content.getChildAt(0), "close");
            System.out.println("001 (co.galvodex) example: " + activity.events);
            assertEquals(List.of("onInitSuccess", "onAdLoaded", "onAdShown", "onAdImpression", "onAdClosed"), activity.events);
        } finally {
            // Stopped in finally so the port is freed even on failure.
            server.stop();
        }
    }
}
