/*
 * Tests out-stream video ads bound into a row inside an activity. The first test serves an OMID
 * verification script from a local HTTP server and checks the whole path. The media is cached once
 * on load, plays to its end, raises shown, completed and closed, and empties the row, while the
 * script reports session events to the stub server. A helper binds a longer video for two more
 * tests. One checks that scrolling the row off screen pauses it and scrolling back resumes it; the
 * other checks that a video left while preparing stays stopped until reentered.
 */
package com.calsavex.ads.containers;

import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.CalsavexTestSupport;
import com.calsavex.ads.InitProperties;
import com.calsavex.ads.OutStreamVideoPlacement;
import com.calsavex.ads.ads.OutStreamVideo;
import com.iab.omid.library.bidmachine.Omid;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutStreamVideoAdContainerTest {
    private AdServer server;
    /**
     * Created only in the first test, which is why tearDown checks it for null.
     */
    private HttpServer verificationScripts;

    @After
    public void tearDown() {
        CalsavexTestSupport.stopSdk(server);
        if (verificationScripts != null) {
            verificationScripts.stop(0);
        }
    }

    @Test
    public void visibleOutStreamVideoPlaysToItsEndAndLeaves() throws Exception {
        // OM stays active for the process, and 003 measures only when its own start activates OM (as an app's
        // first SDK does), so an earlier test's activation is undone first.
        Field omid = Omid.class.getDeclaredField("INSTANCE");
        // The field and method are private, so both need setAccessible before use; the setter is
        // called with false on the singleton.
        omid.setAccessible(true);
        Method setActive = omid.getType().getDeclaredMethod("a", boolean.class);
        setActive.setAccessible(true);
        setActive.invoke(omid.get(null), false);
        server = CalsavexTestSupport.startSdk(new InitProperties());
        // Port 0 lets the system pick a free port, which is read back to build the script URL.
        verificationScripts = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        verificationScripts.createContext("/verification.js", exchange -> {
            // Each request reads the script resource afresh; the response length is that of the
            // bytes sent.
            byte[] script = getClass().getResourceAsStream("/omid/verification.js").readAllBytes();
            exchange.sendResponseHeaders(200, script.length);
            exchange.getResponseBody().write(script);
            exchange.close();
        });
        verificationScripts.start();
        String scriptUrl = "http://127.0.0.1:" + verificationScripts.getAddress().getPort() + "/verification.js";
        // The verification entry has a vendor key, the script URL and, as params, the stub
        // server's "/om" address, where the script reports its events.
        server.addPlacement("out-1", "outstreamVideo", new JSONObject().put("verificationScripts", new JSONArray()
                .put(new JSONObject().put("vendorKey", "vendor-1").put("url", scriptUrl).put("params", server.getBaseUrl() + "/om"))));
        CalsavexTestSupport.playableMedia(3000);
        OutStreamVideoPlacement placement = new OutStreamVideoPlacement("out-1");
        AdRequest request = CalsavexTestSupport.requestAndLoad("out-1");
        // Loading writes the media under the app cache directory, and the server sees exactly one
        // download of it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "calsavex.ads-cache/out-1.mp4");
        assertTrue(cached.length() > 0);
        assertEquals(1, server.countHits("/media/out-1.mp4"));

        OutStreamVideo ad = (OutStreamVideo) request.getAdProvider().getAd();
        List<String> events = new ArrayList<>();
        ad.setEventListener(CalsavexTestSupport.recordEvents(events));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout row = OutStreamVideoAdContainer.getAdView(activity);
        RelativeLayout list = new RelativeLayout(activity);
        CalsavexTestSupport.contentOf(activity).addView(list);
        list.addView(row);
        placement.getOutStreamVideoContainer(activity, request.getId()).bindTo(row);

        waitFor("playback", () -> ad.getPlayer().isPlaying());
        waitFor("the impression beacon", () -> server.countHits("/imp?app=app-1&placement=out-1&ad=1") == 1);
        // 3000 ms, then 600 more, take playback past the 3000 media length and let the ad finish
        // closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("shown", "completed", "closed"), events);
        // Once closed, the ad leaves the row empty.
        assertEquals(0, row.getChildCount());
        // The server base URL contains "/srv", so the script's reports arrive as
        // "/srv/om?event=...".
        waitFor("the verification script's events", () -> server.getHits().containsAll(List.of(
                "/srv/om?event=sessionStart", "/srv/om?event=start", "/srv/om?event=complete")));
    }

    /** Requests, loads and binds an out-stream video in a list below a line of text. */
    private OutStreamVideo bindOutStreamVideo(RelativeLayout list) throws Exception {
        // Assigning the shared server field lets tearDown stop the SDK for the tests that use this
        // helper.
        server = CalsavexTestSupport.startSdk(new InitProperties());
        server.addPlacement("out-2", "outstreamVideo", new JSONObject());
        CalsavexTestSupport.playableMedia(30000);
        OutStreamVideoPlacement placement = new OutStreamVideoPlacement("out-2");
        AdRequest request = CalsavexTestSupport.requestAndLoad("out-2");
        RelativeLayout row = OutStreamVideoAdContainer.getAdView(list.getContext());
        // The list must have been built with an Activity context, since that context is cast to
        // Activity here.
        CalsavexTestSupport.contentOf((Activity) list.getContext()).addView(list);
        list.addView(row);
        placement.getOutStreamVideoContainer(list.getContext(), request.getId()).bindTo(row);
        return (OutStreamVideo) request.getAdProvider().getAd();
    }

    @Test
    public void outStreamVideoPausesWhileScrolledOffScreen() throws Exception {
        RelativeLayout list = new RelativeLayout(Robolectric.buildActivity(Activity.class).setup().get());
        OutStreamVideo ad = bindOutStreamVideo(list);
        waitFor("playback", () -> ad.getPlayer().isPlaying());

        // Scrolling the list far down moves the ad row out of the visible area.
        list.scrollTo(0, 100000);
        waitFor("the pause off screen", () -> !ad.getPlayer().isPlaying());
        list.scrollTo(0, 0);
        waitFor("playback on screen again", () -> ad.getPlayer().isPlaying());
    }

    @Test
    public void outStreamVideoLeftWhilePreparingStaysStoppedUntilReentered() throws Exception {
        RelativeLayout list = new RelativeLayout(Robolectric.buildActivity(Activity.class).setup().get());
        OutStreamVideo ad = bindOutStreamVideo(list);
        // Left right after binding, before playback has started; the 500 ms idle shows it does not
        // start on its own.
        ad.leave();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(ad.getPlayer().isPlaying());

        ad.reenter();
        waitFor("playback after reenter", () -> ad.getPlayer().isPlaying());
    }
}
