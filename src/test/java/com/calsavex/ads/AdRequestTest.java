package com.calsavex.ads;

import static com.calsavex.ads.CalsavexTestSupport.finishPage;
import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdLoadListener;
import com.calsavex.ads.listeners.AdRequestListener;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private AdServer server;
    /**
     * Holds AdProvider or DIOError objects in the order the request callbacks fire.
     */
    private final List<Object> received = new ArrayList<>();
    /**
     * Holds the loaded Ad or a DIOError in the order the load callbacks fire.
     */
    private final List<Object> loadResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        InitProperties properties = new InitProperties();
        // Checked later as the "yob" field of the request body.
        properties.setYearOfBirth(1990);
        server = CalsavexTestSupport.startSdk(properties);
        server.addPlacement("banner-1", "banner", null);
        // Built only for its effect on the SDK; the reference is not kept.
        new BannerPlacement("banner-1");
    }

    @After
    public void tearDown() {
        CalsavexTestSupport.stopSdk(server);
    }

    private AdRequest request(String placementId) {
        AdRequest request = new AdRequest(placementId);
        // The listener is set before requestAd so a quick reply can't be missed.
        request.setAdRequestListener(new AdRequestListener() {
            @Override
            public void onAdReceived(AdProvider adProvider) {
                received.add(adProvider);
            }

            @Override
            public void onNoAds(DIOError dioError) {
                received.add(dioError);
            }
        });
        request.requestAd();
        return request;
    }

    private AdLoadListener loadListener() {
        return new AdLoadListener() {
            @Override
            public void onLoaded(Ad loadedAd) {
                loadResults.add(loadedAd);
            }

            @Override
            public void onFailedToLoad(DIOError dioError) {
                loadResults.add(dioError);
            }
        };
    }

    @Test
    public void requestGivesAdsAndLoadFallsBackToTheSecondAd() throws Exception {
        request("banner-1");
        waitFor("the ad reply", () -> !received.isEmpty());
        AdProvider provider = (AdProvider) received.get(0);
        assertEquals(2, provider.getNumberOfAds());

        provider.setAdLoadListener(loadListener());
        provider.loadAd();
        HtmlAd first = (HtmlAd) provider.getAd();
        // the first ad (MRAID tag) never reports adLoaded: after its adLoadTimeoutMS the next one loads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        HtmlAd second = (HtmlAd) provider.getAd();
        assertNotSame(first, second);
        // The second ad's markup has been handed to its WebView, but no page callback has fired
        // yet.
        assertTrue(shadowOf(second.getCurrentWebView()).getLastLoadDataWithBaseURL().data.contains("banner ad 2"));
        // Nothing is reported until the page finishes, so the timed-out first ad produced no
        // callback here.
        assertTrue(loadResults.isEmpty());

        finishPage(second);
        assertEquals(1, loadResults.size());
        assertSame(second, loadResults.get(0));
        assertTrue(second.isLoaded());
        assertEquals("inline", second.getPlacementType());
        // The timed-out first ad is reported to the server with a fallback metric.
        waitFor("the fallback metric of ad 1", () -> server.countHits("/imp?app=app-1&placement=banner-1&ad=1&metric=fallback") == 1);

        try {
            // A provider loads only once: the second call both throws and passes
            // ErrorLoadingProviderMoreThanOnce to the listener as the second load result.
            provider.loadAd();
            fail("second loadAd must throw");
        } catch (DioSdkException expected) {
            assertEquals(DioErrorCode.ErrorLoadingProviderMoreThanOnce, ((DIOError) loadResults.get(1)).getErrorCode());
        }
    }

    @Test
    public void unknownPlacementGivesNoAds() throws Exception {
        request("no-such-placement");
        waitFor("the ad reply", () -> !received.isEmpty());
        assertEquals(DioErrorCode.ErrorNoAds, ((DIOError) received.get(0)).getErrorCode());
        // a debug message, not a crash report
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag(AdRequest.TAG).get(0).type);
        assertTrue(ShadowLog.getLogsForTag(Controller.TAG).stream().noneMatch(item -> item.msg.contains("No ads")));
    }

    @Test
    public void unreachableServerGivesNoAds() throws Exception {
        // With the server stopped, the connection fails and the request ends in ErrorMisc rather
        // than ErrorNoAds.
        server.stop();
        request("banner-1");
        waitFor("the failed request", () -> !received.isEmpty());
        assertEquals(DioErrorCode.ErrorMisc, ((DIOError) received.get(0)).getErrorCode());
    }

    @Test
    public void replyWithoutAdsGivesNoAds() throws Exception {
        // Port 0 lets the system pick a free port; the context "/" answers every path with a valid
        // reply whose data object is empty.
        HttpServer noAds = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noAds.createContext("/", exchange -> {
            byte[] reply = "{\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        noAds.start();
        try {
            ServiceClient.setBaseUrl("http://127.0.0.1:" + noAds.getAddress().getPort() + "/srv");
            request("banner-1");
            waitFor("the reply", () -> !received.isEmpty());
        } finally {
            noAds.stop(0);
        }
        // An empty data object counts as a failed reply (ErrorMisc), not as an empty ad list.
        assertEquals(DioErrorCode.ErrorMisc, ((DIOError) received.get(0)).getErrorCode());
    }

    @Test
    public void requestBodyCarriesInitPropertiesAndOnlyItsOwnParameters() throws Exception {
        // This request has no listener of its own; only its body is inspected.
        AdRequest labelled = new AdRequest("banner-1");
        labelled.setLabel(new String[]{"sports"});
        labelled.requestAd();
        request("banner-1");
        // Waits for both bodies to reach the server and for the helper's reply.
        waitFor("both requests", () -> server.getRequests().size() == 2 && !received.isEmpty());

        // the two requests travel in parallel: only one of them carries the label
        JSONObject first = server.getRequests().get(0);
        JSONObject second = server.getRequests().get(1);
        // Reorders the two bodies so that first is always the labelled one.
        if (second.has("label")) {
            JSONObject swap = first;
            first = second;
            second = swap;
        }
        assertEquals("sports", first.getJSONArray("label").getString(0));
        assertFalse(second.has("label"));
        assertEquals(1990, second.getInt("yob"));
        assertEquals("app-1", second.getString("appId"));
        assertEquals("banner-1", second.getString("placementId"));
        // With no child-compliance setting in setUp, the body carries the string "-1".
        assertEquals("-1", second.getString("childCompliant"));
        assertTrue(second.getJSONObject("consent").has("state"));
    }
}
