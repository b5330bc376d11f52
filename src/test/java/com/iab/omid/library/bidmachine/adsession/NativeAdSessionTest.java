/*
 * Runs native video sessions whose verification scripts are fetched over HTTP from a server on a
 * free loopback port, and judges the outcome by the query strings of the /ping requests those
 * scripts make. setUp serves a verification script from test resources, a script that throws both
 * when loaded and in its impression listener, and a ping endpoint that stores each query in a
 * concurrent set. Tests poll with await, idling the main looper between 20 ms sleeps for up to ten
 * seconds, because pings and log lines arrive from other threads. finish waits for the
 * sessionFinish ping and then advances the main looper three seconds.
 */
package com.iab.omid.library.bidmachine.adsession;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.iab.omid.library.bidmachine.Omid;
import com.iab.omid.library.bidmachine.adsession.media.MediaEvents;
import com.iab.omid.library.bidmachine.internal.OmidEnvironment;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper.JsEngineWrapper;
import com.iab.omid.library.bidmachine.jsexecutor.webview.ManagedWebViewJsExecutor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Native sessions whose OM script and verification scripts run in the JavaScript engine (Rhino behind the
 * androidx.javascriptengine stand-in); the verification scripts and their pings are served by a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdSessionTest {
    /**
     * A concurrent set because the HTTP server's handler threads add to it while the test thread
     * reads it; repeated queries collapse into one entry, so tests check only whether a query
     * arrived, not how often.
     */
    private final Set<String> pings = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private String baseUrl;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; baseUrl reads the actual port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/verification.js", exchange -> respond(exchange, resource("/omid/verification.js")));
        server.createContext("/throws.js", exchange -> respond(exchange,
            "omidVerificationClient(omidVerificationProperties.injectionId).addEventListener('impression',"
                + " function() { throw new Error('listener failed'); });\n"
                + "throw new Error('verification failed to load');"));
        // Stores only the query string, so a request to /ping?event=impression stores
        // event=impression, and answers with an empty body.
        server.createContext("/ping", exchange -> {
            pings.add(exchange.getRequestURI().getQuery());
            respond(exchange, "");
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        Omid.activate(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Passes null to undo any setJsEngineWrapper call a test made, such as the one in
        // withoutSandboxNativeSessionUsesWebView.
        OmidEnvironment.getInstance().setJsEngineWrapper(null);
        server.stop(0);
    }

    @Test
    public void nativeSessionRunsVerificationScriptInEngine() {
        // Threads named JavaScriptIsolate are collected before and after the session starts, so
        // that only the threads it started are checked for shutdown later.
        Set<Thread> before = isolateThreads();
        AdSession session = startSession("/verification.js");
        AdEvents.createAdEvents(session).impressionOccurred();
        MediaEvents mediaEvents = MediaEvents.createMediaEvents(session);
        mediaEvents.start(30f, 1f);
        mediaEvents.firstQuartile();
        // event=timeout is awaited too, although no call in this test produces it, so it has to
        // come from a timer inside the script.
        awaitPings("event=sessionStart", "event=impression", "event=start", "event=firstQuartile", "event=timeout");
        Set<Thread> isolates = isolateThreads();
        isolates.removeAll(before);
        // A non-empty set shows the scripts ran on at least one new JavaScriptIsolate thread.
        assertFalse(isolates.isEmpty());

        finish(session);
        assertTrue(pings.contains("event=sessionFinish"));
        // Every isolate thread started for this session must end once finish, with its three
        // seconds of looper time, has returned.
        await("isolate closed", () -> isolates.stream().noneMatch(Thread::isAlive));
        System.out.println("Native session pings: " + pings);
    }

    @Test
    public void timersRepeatAndCancel() throws InterruptedException {
        AdSession session = startSession("/verification.js");
        // Waits for the one-shot timer's ping and the third interval ping; the 300 ms sleep then
        // allows time for any clearedTimeout or clearedInterval ping, and neither may appear.
        awaitPings("event=timeout", "event=interval3");
        Thread.sleep(300);
        assertFalse(pings.contains("event=clearedTimeout"));
        assertFalse(pings.contains("event=clearedInterval"));
        finish(session);
    }

    @Test
    public void failingScriptsLeaveSessionRunning() {
        // Three resources in order: one that throws, one the server has no context for (HttpServer
        // answers such paths with 404), and the working one; the session must still start and
        // report the impression.
        AdSession session = startSession("/throws.js", "/missing.js", "/verification.js");
        AdEvents.createAdEvents(session).impressionOccurred();
        awaitPings("event=sessionStart", "event=impression");
        // The expected log text ends with the full missing URL, so it depends on this run's
        // baseUrl.
        awaitLog("failed to inject JS resource from: " + baseUrl + "/missing.js");
        // Both errors from throws.js must reach the OMIDLIB log: the one thrown at load and the
        // one thrown in the impression listener.
        awaitLog("verification failed to load");
        awaitLog("failed on impression: Error: listener failed");
        finish(session);
    }

    @Test
    public void eachSessionGetsTheDeviceVolume() {
        // OM keeps the context of its first activation in this process: the volume is read from that one
        AudioManager audio = OmidEnvironment.getInstance().getAppContext().getSystemService(AudioManager.class);
        // With the music stream at its maximum the volume ratio is 1; each of the two sessions
        // must then ping volume1, and pings is cleared first so the second round cannot pass on
        // the first round's ping.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        for (int i = 0; i < 2; i++) {
            pings.clear();
            AdSession session = startSession("/verification.js");
            awaitPings("event=sessionStart", "event=volume1");
            finish(session);
        }
    }

    @Test
    public void withoutSandboxNativeSessionUsesWebView() {
        // With a wrapper whose supplier gives null, the session's executor must be a
        // ManagedWebViewJsExecutor.
        OmidEnvironment.getInstance().setJsEngineWrapper(new JsEngineWrapper(() -> null));
        AdSession session = startSession("/verification.js");
        assertTrue(session.getAdSessionStatePublisher().getJsExecutor() instanceof ManagedWebViewJsExecutor);
        session.finish();
        // Three seconds of looper time let the delayed release after finish run before tearDown
        // resets the wrapper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Each path becomes a resource named vendor0, vendor1 and so on in argument order, each with
     * baseUrl/ping as its parameter; any IOException while building the session, such as a
     * malformed URL, fails the test as an AssertionError.
     */
    private AdSession startSession(String... scripts) {
        try {
            List<VerificationScriptResource> resources = new ArrayList<>();
            for (String script : scripts) {
                resources.add(VerificationScriptResource.createVerificationScriptResourceWithParameters(
                    "vendor" + resources.size(), new URL(baseUrl + script), baseUrl + "/ping"));
            }
            AdSessionContext context = AdSessionContext.createNativeAdSessionContext(
                Partner.createPartner("partner", "1.0"), resource("/scripts/omsdk-v1.js"), resources, null, null);
            // VIDEO, with NATIVE as both the impression and the media events owner, so tests may
            // create MediaEvents.
            AdSession session = AdSession.createAdSession(AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false), context);
            session.registerAdView(new View(RuntimeEnvironment.getApplication()));
            session.start();
            return session;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The engine of a native session is released a while after finish, so the last pings still go out.
     */
    private void finish(AdSession session) {
        session.finish();
        awaitPings("event=sessionFinish");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void awaitPings(String... expected) {
        await("pings " + Arrays.toString(expected) + ", got " + pings,
            () -> pings.containsAll(Arrays.asList(expected)));
    }

    private void awaitLog(String part) {
        await("log containing " + part, () -> ShadowLog.getLogsForTag("OMIDLIB").stream()
            .anyMatch(item -> item.msg.contains(part)));
    }

    /**
     * Polls every 20 ms until the condition holds, idling the main looper each round, and fails
     * after ten seconds of wall time; the description is built once, before waiting, so in
     * awaitPings it shows the pings as they were when the wait began.
     */
    private static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Matches the exact thread name JavaScriptIsolate and returns a mutable HashSet, so the caller
     * can removeAll.
     */
    private static Set<Thread> isolateThreads() {
        return Thread.getAllStackTraces().keySet().stream()
            .filter(thread -> thread.getName().equals("JavaScriptIsolate"))
            .collect(Collectors.toCollection(HashSet::new));
    }

    private static String resource(String path) throws IOException {
        try (InputStream in = NativeAdSessionTest.class.getResourceAsStream(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void respond(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // A length of -1 tells HttpServer that no body follows, which is used for empty answers
        // such as the ping reply; otherwise the exact byte count is sent.
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
