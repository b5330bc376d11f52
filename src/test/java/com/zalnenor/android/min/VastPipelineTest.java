/*
 * Serves VAST documents from an in-memory map on a local HTTP server and resolves them through
 * VastRequestHandler, as resolve does. This checks parsing, wrapper following and the error codes
 * of broken tags. The tag config tests pass the resolved data through VastTrackerFilter and then
 * VastConfigMerger, or through TrackingUrlBuilder's macro expansion. Tag responses are built by
 * hand with message, which writes protobuf fields given as number/value pairs and lets one message
 * nest inside another; other test classes reuse it.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpServer;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * VAST documents served on 127.0.0.1, loaded and parsed through VastRequestHandler
 * as the services build it, then filtered and merged by the tag config's rules, and tracker URLs expanded.
 */
@RunWith(RobolectricTestRunner.class)
public class VastPipelineTest {
  HttpServer server;
  String base;
  final Map<String, String> documents = new HashMap<>();

  @Before
  public void serve() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String body = documents.get(exchange.getRequestURI().getPath());
      byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
      // A missing path gets 404; -1 tells HttpServer there is no body.
      exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    // The inline ad carries an impression, start and complete trackers, a click-through, a 15 s
    // duration, a 5 s skip offset, an ad serving id and a universal ad id.
    documents.put("/inline", "<VAST version=\"4.1\"><Ad id=\"a1\"><InLine><AdSystem>s</AdSystem><AdTitle>t</AdTitle>"
        + "<AdServingId>serving-1</AdServingId><Impression>" + base + "/imp</Impression>"
        + "<Creatives><Creative><UniversalAdId idRegistry=\"ad-id.org\">CNPA0484000H</UniversalAdId>"
        + "<Linear skipoffset=\"00:00:05\"><Duration>00:00:15</Duration><TrackingEvents>"
        + "<Tracking event=\"start\">" + base + "/start</Tracking><Tracking event=\"complete\">" + base + "/complete</Tracking>"
        + "</TrackingEvents><VideoClicks><ClickThrough>" + base + "/click</ClickThrough></VideoClicks><MediaFiles>"
        + "<MediaFile type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"500\" delivery=\"progressive\">" + base + "/media.mp4</MediaFile>"
        + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
    documents.put("/wrapper", wrapper("/inline"));
    // A wrapper that points at itself never reaches an inline ad.
    documents.put("/loop", wrapper("/loop"));
    // A VAST with no Ad element at all.
    documents.put("/empty", "<VAST version=\"4.0\"/>");
    documents.put("/text", "this is not a VAST document");
  }

  String wrapper(String next) {
    // Each wrapper adds its own impression and start tracker, which are merged with those of the
    // ad it wraps.
    return "<VAST version=\"3.0\"><Ad><Wrapper><AdSystem>w</AdSystem><VASTAdTagURI>" + base + next + "</VASTAdTagURI>"
        + "<Impression>" + base + "/wrapper-imp</Impression><Creatives><Creative><Linear><TrackingEvents>"
        + "<Tracking event=\"start\">" + base + "/wrapper-start</Tracking></TrackingEvents></Linear></Creative></Creatives>"
        + "</Wrapper></Ad></VAST>";
  }

  @After
  public void stop() {
    server.stop(0);
  }

  /** Through VastRequestHandler as the services build it: macro expansion, URL checks, HTTP GET, 7 wrappers deep. */
  ResponseData resolve(String path) {
    // The tracking URL factory gets an app bundle and ad id but no consent source.
    return VastRequestHandler.create(event -> {}, tag -> TrackingUrlBuilder.createForTag(tag, () -> "app", () -> "ad-id", () -> null))
        .apply(Tags$GetNativeTagResponse.getDefaultInstance(), new VastRequestTask.RequestParams("placement-1", false, "cycle-1", null, null))
        .resolveTag(base + path);
  }

  /**
   * getOrDefault makes an event with no trackers give an empty list instead of null.
   */
  static List<String> urls(ResponseData data, TrackingEvent event) {
    List<String> urls = new ArrayList<>();
    for (ErrorInfo tracker : data.getEventMap().getOrDefault(event, Collections.emptyList())) {
      urls.add(tracker.getUrl());
    }
    return urls;
  }

  @Test
  public void inlineTagResolvesToMediaFilesTrackersAndSkipOffset() {
    ResponseData data = resolve("/inline");

    assertEquals(1, data.getMediaFiles().size());
    MediaFile media = data.getMediaFiles().get(0);
    assertEquals(base + "/media.mp4", media.url);
    assertEquals("video/mp4", media.mimeType);
    assertEquals(640, media.width);
    assertEquals(Collections.singletonList(base + "/start"), urls(data, TrackingEvent.start));
    assertEquals(Collections.singletonList(base + "/complete"), urls(data, TrackingEvent.complete));
    assertEquals(Collections.singletonList(base + "/imp"), urls(data, TrackingEvent.impression));
    assertEquals(base + "/click", data.getClickThroughUrl());
    // Duration 00:00:15 becomes 15000 ms and skipoffset 00:00:05 becomes 5000 ms.
    assertEquals(15000, data.getDuration());
    assertEquals(5000, data.getSkipOffset());
    assertEquals("serving-1", data.getAdServingId());
    assertEquals("ad-id.org", data.getUniversalAdIds().iterator().next().registry);
  }

  @Test
  public void wrapperIsFollowedAndTrackersMerged() {
    ResponseData data = resolve("/wrapper");

    assertEquals(base + "/media.mp4", data.getMediaFiles().get(0).url);
    // The wrapper's trackers come before the inline ad's.
    assertEquals(Arrays.asList(base + "/wrapper-start", base + "/start"), urls(data, TrackingEvent.start));
    assertEquals(Arrays.asList(base + "/wrapper-imp", base + "/imp"), urls(data, TrackingEvent.impression));
  }

  @Test
  public void vast40TagHasItsVerificationsInAnExtension() {
    // Turns the inline ad into VAST 4.0 and puts its verification inside an AdVerifications
    // extension.
    documents.put("/inline40", documents.get("/inline").replace("version=\"4.1\"", "version=\"4.0\"")
        .replace("</InLine>", "<Extensions><Extension type=\"AdVerifications\"><AdVerifications><Verification vendor=\"vendorA\">"
            + "<JavaScriptResource apiFramework=\"omid\">" + base + "/verify.js</JavaScriptResource></Verification>"
            + "</AdVerifications></Extension></Extensions></InLine>"));

    assertEquals("vendorA", resolve("/inline40").getAdVerifications().get(0).requestId);
  }

  @Test
  public void brokenTagsGiveTheirVastErrors() {
    // The self-referencing wrapper ends with 302, plain text gives 100, and an ad-less VAST gives
    // 303.
    assertVastError("/loop", CodedVastError.class, 302);
    assertVastError("/text", NotVastException.class, 100);
    assertVastError("/empty", NoFillException.class, 303);
  }

  void assertVastError(String path, Class<?> type, int code) {
    try {
      resolve(path);
      fail(path + " resolved");
    } catch (Exception e) {
      // The path is the assertion message, so a failure names the broken case.
      assertEquals(path, type, e.getClass());
      assertEquals(path, code, ((VastException) e).getErrorCode());
    }
  }

  @Test
  public void tagConfigListsFilterAndMoveTrackers() throws Exception {
    // Blacklists the /complete tracker and the impression event, and moves start trackers to
    // midpoint.
    Tags$GetNativeTagResponse tag = tag(
        Models$TagConfig.VAST_TRACKER_BLACKLIST_FIELD_NUMBER, "/complete",
        Models$TagConfig.VAST_EVENT_BLACKLIST_FIELD_NUMBER, "impression",
        Models$TagConfig.VAST_EVENT_REWIRINGMAP_FIELD_NUMBER, entry("start", "midpoint"));
    List<ErrorInfo> rejected = new ArrayList<>();
    List<ErrorInfo> blacklisted = new ArrayList<>();

    // The filter runs before the merger, and each reports the trackers it removes to its own list.
    ResponseData data = new VastTrackerFilter(rejected::add).apply(tag, resolve("/inline"));
    data = new VastConfigMerger(blacklisted::add).apply(tag, data);

    // The blacklist entry /complete catches the tracker whose URL ends with it.
    assertEquals(base + "/complete", rejected.get(0).getUrl());
    assertTrue(urls(data, TrackingEvent.complete).isEmpty());
    assertEquals(base + "/imp", blacklisted.get(0).getUrl());
    assertTrue(urls(data, TrackingEvent.impression).isEmpty());
    // start is empty because its tracker was moved to midpoint, not dropped.
    assertTrue(urls(data, TrackingEvent.start).isEmpty());
    assertEquals(Collections.singletonList(base + "/start"), urls(data, TrackingEvent.midpoint));

    // With a whitelist, only trackers matching /imp survive the filter.
    Tags$GetNativeTagResponse allowOnlyImp = tag(Models$TagConfig.VAST_TRACKER_WHITELIST_FIELD_NUMBER, "/imp");
    data = new VastTrackerFilter(rejected::add).apply(allowOnlyImp, resolve("/inline"));
    assertEquals(Collections.singletonList(base + "/imp"), urls(data, TrackingEvent.impression));
    assertTrue(urls(data, TrackingEvent.start).isEmpty());
  }

  @Test
  public void trackingUrlBuilderExpandsMacros() throws Exception {
    // The tag's placeholder map replaces [PUB] with pub-1.
    Tags$GetNativeTagResponse tag = tag(Models$TagConfig.VAST_REQUEST_PLACEHOLDERS_FIELD_NUMBER, entry("[PUB]", "pub-1"));
    SourceInfo consent = new SourceInfo() {
      @Override public String getConsentString() { return "CONSENT"; }
      @Override public boolean isGdprApplies() { return true; }
    };
    UriFactory factory = TrackingUrlBuilder.createForTag(tag, () -> "com.example.app", () -> "ad-id", () -> consent);

    URI uri = factory.create("http://h/v?p=[PUB]&b=[APPBUNDLE]&i=[IFA]&g=[GDPR]&c=[GDPRCONSENT]&r=[REGULATIONS]&cb=[CACHEBUSTING]&x=[OTHER]",
        EncodingMode.VALUE_UNKNOWN);

    String query = uri.getRawQuery();
    // GDPR applies, so [GDPR] becomes 1 and [REGULATIONS] becomes gdpr.
    assertTrue(query, query.startsWith("p=pub-1&b=com.example.app&i=ad-id&g=1&c=CONSENT&r=gdpr&cb="));
    // [CACHEBUSTING] becomes eight digits; under VALUE_UNKNOWN the unknown [OTHER] becomes -2.
    assertTrue(query, query.matches(".*&cb=\\d{8}&x=-2"));
    // REMOVE drops an unknown macro, while ENCODE keeps it with its brackets percent-encoded.
    assertTrue(factory.create("http://h/v?x=[OTHER]", EncodingMode.REMOVE).toString().endsWith("x="));
    assertTrue(factory.create("http://h/v?x=[OTHER]", EncodingMode.ENCODE).toString().endsWith("x=%5BOTHER%5D"));
  }

  /** A map entry as protobuf writes it: {1: key, 2: value}. */
  static ByteString entry(String key, String value) throws IOException {
    // Protobuf writes a map entry as its own message, with key in field 1 and value in field 2.
    return message(1, key, 2, value);
  }

  /** A tag response whose tag config has the given fields. */
  static Tags$GetNativeTagResponse tag(Object... configFields) throws IOException {
    // Nests the config into Tag's config field, and the Tag into the response's tag field.
    return Tags$GetNativeTagResponse.parseFrom(
        message(Tags$GetNativeTagResponse.TAG_FIELD_NUMBER, message(Models$Tag.CONFIG_FIELD_NUMBER, message(configFields))));
  }

  static ByteString message(Object... fields) throws IOException {
    ByteString.Output bytes = ByteString.newOutput();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    // Arguments come in number/value pairs: String values go through writeString and anything else
    // must be a ByteString, written as a length-delimited nested message.
    for (int i = 0; i < fields.length; i += 2) {
      if (fields[i + 1] instanceof String) {
        out.writeString((Integer) fields[i], (String) fields[i + 1]);
      } else {
        out.writeBytes((Integer) fields[i], (ByteString) fields[i + 1]);
      }
    }
    out.flush();
    return bytes.toByteString();
  }
}
