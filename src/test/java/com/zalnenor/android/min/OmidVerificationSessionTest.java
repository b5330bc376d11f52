package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.javascriptengine.JavaScriptSandbox;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.iab.omid.library.bidmachine.Omid;
import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.internal.AdSessionRegistry;
import com.iab.omid.library.bidmachine.internal.OmidEnvironment;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper.JsEngineWrapper;
import com.iab.omid.library.bidmachine.walking.TreeWalker;
import com.iab.omid.library.bidmachine.walking.async.c;
import com.iab.omid.library.bidmachine.walking.b;
import com.sun.net.httpserver.HttpServer;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * OM verification of a video ad: the OM script is downloaded from the tag's verificationOmUrl, the VAST's
 * AdVerifications scripts run in the JavaScript engine, and a vendor the tag does not allow is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class OmidVerificationSessionTest {
  static final String VERIFICATION_SCRIPT = "(function() {\n"
      + "  var client = omidVerificationClient(omidVerificationProperties.injectionId);\n"
      + "  var pingUrl = null;\n"
      + "  client.addEventListener('sessionStart', function(e) {\n"
      + "    pingUrl = e.data.verificationParameters; client.sendUrl(pingUrl + '?event=sessionStart'); });\n"
      + "  ['loaded', 'impression', 'start', 'firstQuartile', 'midpoint', 'thirdQuartile', 'complete', 'sessionFinish']"
      + ".forEach(function(type) {\n"
      + "    client.addEventListener(type, function() { client.sendUrl(pingUrl + '?event=' + type); }); });\n"
      + "})();";

  final Application app = RuntimeEnvironment.getApplication();
  final Set<String> pings = ConcurrentHashMap.newKeySet();
  final Map<String, String> documents = new HashMap<>();
  HttpServer server;
  String base;

  @Before
  public void setUp() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      if (path.startsWith("/ping")) pings.add(exchange.getRequestURI().getQuery());
      byte[] bytes = documents.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(documents.containsKey(path) || path.startsWith("/ping") ? 200 : 404,
          bytes.length == 0 ? -1 : bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    try (InputStream in = getClass().getResourceAsStream("/scripts/omsdk-v1.js")) {
      documents.put("/omsdk.js", new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
    documents.put("/verify.js", VERIFICATION_SCRIPT);
    documents.put("/vast", "<VAST version=\"4.1\"><Ad id=\"a1\"><InLine><AdSystem>s</AdSystem><AdTitle>t</AdTitle>"
        + "<AdVerifications>" + verification("vendorA", true) + verification("vendorB", true)
        + verification("vendorA-browser", false) + "</AdVerifications>"
        + "<Creatives><Creative><Linear><Duration>00:00:15</Duration><MediaFiles>"
        + "<MediaFile type=\"video/mp4\" width=\"640\" height=\"360\" delivery=\"progressive\">" + base + "/media.mp4</MediaFile>"
        + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");

    // OM state is per process: finish an earlier test's sessions, deactivate, and free the walker's queue.
    for (Object session : new ArrayList<>(AdSessionRegistry.getInstance().getAllSessions())) {
      ((AdSession) session).finish();
    }
    ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getStaticField(Omid.class, "INSTANCE"), "a",
        ClassParameter.from(boolean.class, false));
    TreeWalker.getInstance().k = new b(new c());
    JavaScriptSandbox sandbox = new JavaScriptSandbox();
    OmidEnvironment.getInstance().setJsEngineWrapper(new JsEngineWrapper(() -> sandbox));
  }

  String verification(String vendor, boolean browserOptional) {
    return "<Verification vendor=\"" + vendor + "\"><JavaScriptResource apiFramework=\"omid\" browserOptional=\""
        + browserOptional + "\">"
        + base + "/verify.js</JavaScriptResource><VerificationParameters>" + base + "/ping/" + vendor
        + "</VerificationParameters><TrackingEvents><Tracking event=\"verificationNotExecuted\">" + base
        + "/not-executed?vendor=" + vendor + "&amp;reason=[REASON]</Tracking></TrackingEvents></Verification>";
  }

  @After
  public void tearDown() {
    OmidEnvironment.getInstance().setJsEngineWrapper(null);
    server.stop(0);
  }

  /** A tag that allows OM and whitelists vendorA, with its OM script on the stand-in. */
  Tags$GetNativeTagResponse tag() throws IOException {
    ByteString.Output bytes = ByteString.newOutput();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    out.writeEnum(Models$Tag.VERIFICATION_SERVICES_FIELD_NUMBER,
        VerificationService.VerificationServiceOpenMeasurement.getNumber());
    out.writeString(Models$Tag.VERIFICATION_VENDOR_WHITELIST_FIELD_NUMBER, "vendorA");
    out.writeString(Models$Tag.VERIFICATION_OM_URL_FIELD_NUMBER, base + "/omsdk.js");
    out.flush();
    return Tags$GetNativeTagResponse.parseFrom(
        VastPipelineTest.message(Tags$GetNativeTagResponse.TAG_FIELD_NUMBER, bytes.toByteString()));
  }

  @Test
  public void allowedVendorIsVerifiedAndOtherVendorReported() throws Exception {
    Tags$GetNativeTagResponse tag = tag();
    ResponseData vast = new VastLoader(new VastParser(),
        url -> new ByteArrayInputStream(HttpExecutor.create(HttpMethod.GET, new URI(url), null).execute(null).body),
        7, new DocumentParserProvider().documentParser.get()).resolveTag(base + "/vast");
    TagResult result = new TagResult(1, tag, vast);
    List<VerificationException> failures = new ArrayList<>();

    AdRenderer renderer = new VerificationServiceFactory(app).createVerificationServices(() -> "placement", "cycle-1",
        result, () -> 1f, TrackingUrlBuilder.createForTag(tag, () -> "bundle", () -> "ad-id", () -> null),
        failures::add, event -> { });

    // vendorB is not on the tag's whitelist: reported with code 1, as the not-executed event's [REASON];
    // a whitelisted vendor whose script needs a browser has no implementation: code 2
    assertEquals(2, failures.size());
    assertEquals("vendorA-browser", failures.get(1).vendor.requestId);
    assertEquals(2, failures.get(1).errorCode);
    assertEquals("vendorB", failures.get(0).vendor.requestId);
    assertEquals(1, failures.get(0).errorCode);
    VerificationFailedEvent failed = new VerificationFailedEvent("placement", "cycle-1", tag,
        failures.get(0).vendor, failures.get(0).errorCode);
    String tracker = failed.getTrackingUrls().iterator().next();
    assertEquals(base + "/not-executed?vendor=vendorB&reason=1", TrackingUrlBuilder.create(failed, () -> "bundle",
        () -> "ad-id").create(tracker, failed.getEncodingMode()).toString());

    // vendorA's session gets the OM script (OM activated on the way) and starts once it is downloaded
    awaitPings("sessionStart");
    assertTrue(Omid.isActive());
    renderer.attach(new View(app));
    for (TrackingEvent type : Arrays.asList(TrackingEvent.loaded, TrackingEvent.impression, TrackingEvent.start,
        TrackingEvent.firstQuartile, TrackingEvent.midpoint, TrackingEvent.thirdQuartile, TrackingEvent.complete)) {
      renderer.onAdEvent(new VastEvent("placement", tag, type, Collections.emptyList(), null, 0, 0, "cycle-1"));
    }
    awaitPings("loaded", "impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete");
    renderer.release();
    awaitPings("sessionFinish");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

    // a tag that does not allow OM skips its vendors without a report
    failures.clear();
    new VerificationServiceFactory(app).createVerificationServices(() -> "placement", "cycle-2",
        new TagResult(2, Tags$GetNativeTagResponse.getDefaultInstance(), vast), () -> 1f, (url, mode) -> new URI(url),
        failures::add, event -> { });
    assertTrue(failures.isEmpty());
  }

  @Test
  public void unreachableOmScriptFailsTheVerificationWithCode3() throws Exception {
    documents.remove("/omsdk.js");
    Tags$GetNativeTagResponse tag = tag();
    AdRequest vendor = new AdRequest("vendorA");
    vendor.targetings.add(new AdRequest.KeyValueParam(base + "/verify.js", "omid", true));
    List<VerificationException> failures = new ArrayList<>();

    OmidVerificationSession session = new OmidVerificationSession(app, () -> "placement", "cycle-1", vendor,
        new TagResult(1, tag, null), () -> 1f, URI::new, failures::add, event -> { }, null);

    long end = System.currentTimeMillis() + 10_000;
    while (failures.isEmpty() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(3, failures.get(0).errorCode);
    assertEquals(OmidVerificationSession.SessionState.PREPARING, session.state);
  }

  void awaitPings(String... events) throws InterruptedException {
    List<String> expected = new ArrayList<>();
    for (String event : events) expected.add("event=" + event);
    long end = System.currentTimeMillis() + 10_000;
    while (!pings.containsAll(expected)) {
      if (System.currentTimeMillis() > end) throw new AssertionError("expected " + expected + ", got " + pings);
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
