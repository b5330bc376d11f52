/*
 * Runs OM verification against a local HTTP server that serves a VAST with three verification
 * vendors. tag() builds a tag that turns on the Open Measurement service, whitelists only vendorA
 * and points its OM script URL at /omsdk.js. setUp leaves that script unserved, so its download
 * fails unless a test adds it. The first test goes through VastLoader and
 * VerificationServiceFactory and checks the collected failures. The other two build an
 * OmidVerificationSession directly and poll the main looper until the background download has an
 * outcome.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.iab.omid.library.bidmachine.adsession.a;
import com.sun.net.httpserver.HttpServer;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of OM verification (the whole job runs in FeedAdVerificationTest): which of the VAST's vendors the tag
 * lets run, the code each other one is reported with, and a failed OM script download.
 */
@RunWith(RobolectricTestRunner.class)
public class OmidVerificationSessionTest {
  final Application app = RuntimeEnvironment.getApplication();
  /**
   * Response bodies by request path; a path without an entry answers 404 with no body, and tests
   * may add entries before the code under test fetches them.
   */
  final Map<String, String> documents = new HashMap<>();
  HttpServer server;
  String base;

  @Before
  public void setUp() throws IOException {
    // Port 0 lets the system pick a free port, so base can only be built after start.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      byte[] bytes = documents.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
      // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of unknown
      // length.
      exchange.sendResponseHeaders(documents.containsKey(path) ? 200 : 404,
          bytes.length == 0 ? -1 : bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    // vendorA and vendorB have browserOptional true and vendorA-browser has false, in that
    // document order.
    documents.put("/vast", "<VAST version=\"4.1\"><Ad id=\"a1\"><InLine><AdSystem>s</AdSystem><AdTitle>t</AdTitle>"
        + "<AdVerifications>" + verification("vendorA", true) + verification("vendorB", true)
        + verification("vendorA-browser", false) + "</AdVerifications>"
        + "<Creatives><Creative><Linear><Duration>00:00:15</Duration><MediaFiles>"
        + "<MediaFile type=\"video/mp4\" width=\"640\" height=\"360\" delivery=\"progressive\">" + base + "/media.mp4</MediaFile>"
        + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
  }

  /**
   * Every URL here is built from base, so this must run after base is set; the tracker's [REASON]
   * macro is where the error code ends up, and &amp; is the XML escape for the query separator.
   */
  String verification(String vendor, boolean browserOptional) {
    return "<Verification vendor=\"" + vendor + "\"><JavaScriptResource apiFramework=\"omid\" browserOptional=\""
        + browserOptional + "\">"
        + base + "/verify.js</JavaScriptResource><VerificationParameters>" + base + "/ping/" + vendor
        + "</VerificationParameters><TrackingEvents><Tracking event=\"verificationNotExecuted\">" + base
        + "/not-executed?vendor=" + vendor + "&amp;reason=[REASON]</Tracking></TrackingEvents></Verification>";
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  /** A tag that allows OM and whitelists vendorA; its OM script URL finds nothing on the server. */
  Tags$GetNativeTagResponse tag() throws IOException {
    // Writes the Tag fields by hand in protobuf wire format, then VastPipelineTest.message wraps
    // them as the response's TAG_FIELD_NUMBER field.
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
  public void vendorsTheTagDoesNotAllowAreReportedWithTheirCode() throws Exception {
    Tags$GetNativeTagResponse tag = tag();
    // The fetcher turns each URL into a stream by running a plain GET through HttpExecutor against
    // the local server.
    ResponseData vast = new VastLoader(new VastParser(),
        url -> new ByteArrayInputStream(HttpExecutor.create(HttpMethod.GET, new URI(url), null).execute(null).body),
        7, new DocumentParserProvider().documentParser.get()).resolveTag(base + "/vast");
    TagResult result = new TagResult(1, tag, vast);
    List<VerificationException> failures = new ArrayList<>();

    // No looper is idled before the assertions, so the vendor checks must report their failures
    // while the services are being created.
    AdRenderer renderer = new VerificationServiceFactory(app).createVerificationServices(() -> "placement", "cycle-1",
        result, () -> 1f, TrackingUrlBuilder.createForTag(tag, () -> "bundle", () -> "ad-id", () -> null),
        failures::add, event -> { });

    // vendorB is not on the tag's whitelist: reported with code 1, as the not-executed event's [REASON];
    // a whitelisted vendor whose script needs a browser has no implementation: code 2
    assertEquals(2, failures.size());
    // Failures arrive in the VAST's order, so vendorB (index 0) precedes vendorA-browser (index
    // 1).
    assertEquals("vendorA-browser", failures.get(1).vendor.requestId);
    assertEquals(2, failures.get(1).errorCode);
    assertEquals("vendorB", failures.get(0).vendor.requestId);
    assertEquals(1, failures.get(0).errorCode);
    // Rebuilds the event for vendorB's failure and expands its first tracker: [REASON] becomes 1
    // and the escaped &amp; reads as &.
    VerificationFailedEvent failed = new VerificationFailedEvent("placement", "cycle-1", tag,
        failures.get(0).vendor, failures.get(0).errorCode);
    String tracker = failed.getTrackingUrls().iterator().next();
    assertEquals(base + "/not-executed?vendor=vendorB&reason=1", TrackingUrlBuilder.create(failed, () -> "bundle",
        () -> "ad-id").create(tracker, failed.getEncodingMode()).toString());

    // vendorA's session waits for the OM script; released, it starts none when the answer comes
    renderer.release();

    // a tag that does not allow OM skips its vendors without a report
    failures.clear();
    // The default tag response has no verification services; the URL factory passes URLs through
    // unchanged.
    new VerificationServiceFactory(app).createVerificationServices(() -> "placement", "cycle-2",
        new TagResult(2, Tags$GetNativeTagResponse.getDefaultInstance(), vast), () -> 1f, (url, mode) -> new URI(url),
        failures::add, event -> { });
    assertTrue(failures.isEmpty());
  }

  @Test
  public void unreachableOmScriptFailsTheVerificationWithCode3() throws Exception {
    Tags$GetNativeTagResponse tag = tag();
    AdRequest vendor = new AdRequest("vendorA");
    vendor.targetings.add(new AdRequest.KeyValueParam(base + "/verify.js", "omid", true));
    List<VerificationException> failures = new ArrayList<>();

    // TagResult carries no VAST; the vendor's single omid script targeting is all the session
    // gets.
    OmidVerificationSession session = new OmidVerificationSession(app, () -> "placement", "cycle-1", vendor,
        new TagResult(1, tag, null), () -> 1f, URI::new, failures::add, event -> { }, null);

    // The loop sleeps so the background download can progress and idles the main looper so work
    // posted there runs, giving up after 10 s.
    long end = System.currentTimeMillis() + 10_000;
    while (failures.isEmpty() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(3, failures.get(0).errorCode);
    // After the failed download the session stays in PREPARING.
    assertEquals(OmidVerificationSession.SessionState.PREPARING, session.state);
  }

  @Test
  public void viewAttachedBeforeTheOmScriptArrivesIsRegisteredWithTheSession() throws Exception {
    // Unlike the other tests, /omsdk.js is served, so the download succeeds.
    documents.put("/omsdk.js", "var omidSdk = {};");
    AdRequest vendor = new AdRequest("vendorA");
    vendor.targetings.add(new AdRequest.KeyValueParam(base + "/verify.js", "omid", true));
    OmidVerificationSession session = new OmidVerificationSession(app, () -> "placement", "cycle-1", vendor,
        new TagResult(1, tag(), null), () -> 1f, URI::new, failure -> { }, event -> { }, null);
    View view = new View(app);
    // The view is attached before the script arrives, so the session has to keep it until the OM
    // session exists.
    session.attach(view);

    long end = System.currentTimeMillis() + 10_000;
    // omidSession stays null until the script has arrived and the OM session is built.
    while (session.omidSession == null && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertSame(view, ((a) session.omidSession.adSession).e());
    // Releasing stops the session before the server is torn down.
    session.release();
  }
}
