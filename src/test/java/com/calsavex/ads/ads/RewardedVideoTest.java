/*
 * Tests a rewarded video from load to close. The placement config carries the reward type and
 * amount, which the loaded ad must report. Playback runs in a DioActivity; advancing the main
 * looper past the media length completes the video. After completion, the end card's web view
 * replaces it in the activity content and sends its own impression beacon. Events are expected in
 * the order shown, completed, closed.
 */
package com.calsavex.ads.ads;

import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.CalsavexTestSupport;
import com.calsavex.ads.DioActivity;
import com.calsavex.ads.InitProperties;
import com.calsavex.ads.RevardedVideoPlacement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    private AdServer server;

    @After
    public void tearDown() {
        CalsavexTestSupport.stopSdk(server);
    }

    @Test
    public void watchedRewardedVideoCompletesThenShowsItsEndCard() throws Exception {
        // Marks the WebView feature as present in Robolectric's package manager before the SDK
        // starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.software.webview", true);
        server = CalsavexTestSupport.startSdk(new InitProperties());
        // The reward settings are nested under "rewardedVideoData" in the placement config and
        // come back as getRewardAmount 25 and getRewardType "coins".
        server.addPlacement("rew-1", "rewardedVideo", new JSONObject()
                .put("rewardedVideoData", new JSONObject().put("rewardType", "coins").put("rewardAmount", 25)));
        // The 3100 ms idle further down is just past this 3000 value, which is what lets the video
        // reach "completed".
        CalsavexTestSupport.playableMedia(3000);
        new RevardedVideoPlacement("rew-1");
        RewardedVideo ad = (RewardedVideo) CalsavexTestSupport.requestAndLoad("rew-1").getAdProvider().getAd();
        assertEquals(25, ad.getRewardAmount());
        assertEquals("coins", ad.getRewardType());
        // The end card's page is finished loading before the ad is shown.
        CalsavexTestSupport.finishPage(ad.endCard);
        List<String> events = new ArrayList<>();
        // The listener is attached after loading, so only show-time events are recorded.
        ad.setEventListener(CalsavexTestSupport.recordEvents(events));

        ad.showAd(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DioActivity> controller = Robolectric.buildActivity(DioActivity.class, intent).setup();
        DioActivity activity = controller.get();
        waitFor("playback", () -> ad.getPlayer().isPlaying());
        assertEquals(List.of("shown"), events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(List.of("shown", "completed"), events);
        // The "endCard=1" query separates the end card's impression from the video's own.
        waitFor("the end card's impression beacon", () -> server.countHits("/imp?app=app-1&placement=rew-1&ad=1&endCard=1") == 1);
        // Three parents up from the end card's web view is the activity's content view, so the end
        // card now sits directly in the activity.
        assertEquals(ad.endCard.getCurrentWebView().getParent().getParent().getParent(), activity.findViewById(android.R.id.content));
        controller.pause().stop().destroy();
        // "closed" arrives only after the activity has been paused, stopped and destroyed.
        assertEquals(List.of("shown", "completed", "closed"), events);
    }
}
