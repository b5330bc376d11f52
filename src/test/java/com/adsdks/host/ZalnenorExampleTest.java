package com.adsdks.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.adsdks.stubs.zalnenor.FeedAdServer;
import com.zalnenor.android.FeedAdTestSupport;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the com.zalnenor.android example host against the stand-in ad server and prints what the SDK reported. */
@RunWith(RobolectricTestRunner.class)
public class ZalnenorExampleTest {
    @Test
    public void feedAdLoadsPlaysAndCompletes() throws Exception {
        FeedAdServer server = new FeedAdServer();
        try {
            // The placement must exist on the server before the SDK asks for it.
            server.addPlacement(ZalnenorExampleActivity.PLACEMENT_ID);
            Application app = RuntimeEnvironment.getApplication();
            FeedAdTestSupport.startSdk(server);
            Intent intent = new Intent(app, ZalnenorExampleActivity.class)
                    .putExtra("adServer", server.getBaseUrl()).putExtra("clientToken", FeedAdServer.CLIENT_TOKEN);
            ZalnenorExampleActivity activity = Robolectric.buildActivity(ZalnenorExampleActivity.class, intent).setup().get();
            // Up to 100 rounds of 50 ms real sleep and 200 ms looper time, so at most about 5 s
            // real and 20 s simulated; the loop ends as soon as completion is recorded.
            for (int i = 0; i < 100 && !activity.events.contains("onPlacementComplete: " + ZalnenorExampleActivity.PLACEMENT_ID); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            System.out.println("com.zalnenor.android example reported: " + activity.events);
            System.out.println("stand-in ad server got: " + server.requests);
            // The exact list also proves that no error or extra callback arrived.
            assertEquals(List.of("onAdLoaded: example-feed", "onPlacementComplete: example-feed"), activity.events);
        } finally {
            server.stop();
        }
    }
}
