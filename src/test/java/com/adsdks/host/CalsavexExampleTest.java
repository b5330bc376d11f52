package com.adsdks.host;

import static com.calsavex.ads.CalsavexTestSupport.finishPage;
import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.CalsavexTestSupport;
import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.supers.HtmlAd;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the com.calsavex.ads example host against the stand-in ad server and prints what the SDK reported. */
@RunWith(RobolectricTestRunner.class)
public class CalsavexExampleTest {
    @Test
    public void bannerIsLoadedAndShown() throws Exception {
        AdServer server = new AdServer();
        try {
            // Registered before the activity is built, so any request made while setup() runs
            // finds the placement.
            server.addPlacement(CalsavexExampleActivity.PLACEMENT_ID, "banner", null);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalsavexExampleActivity.class)
                    .putExtra("adServer", server.getBaseUrl());
            CalsavexExampleActivity activity = Robolectric.buildActivity(CalsavexExampleActivity.class, intent).setup().get();
            waitFor("the ad reply", () -> !activity.events.isEmpty());
            // ad 1 (MRAID tag) never reports its load and times out; ad 2's page then loads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // The ad is reached through the controller singleton by the activity's request id, and
            // the page callbacks a real load would fire are fed to its WebView client.
            finishPage((HtmlAd) Controller.getInstance().getPlacement(CalsavexExampleActivity.PLACEMENT_ID)
                    .getAdRequestById(activity.request.getId()).getAdProvider().getAd());
            waitFor("onShown", () -> activity.events.contains("onShown"));
            System.out.println("com.calsavex.ads example reported: " + activity.events);
            System.out.println("stand-in ad server got: " + server.getHits());
            assertEquals(List.of("onAdReceived: 2 ads", "onLoaded", "onShown"), activity.events);
        } finally {
            // Runs even when an assertion fails.
            CalsavexTestSupport.stopSdk(server);
        }
    }
}
