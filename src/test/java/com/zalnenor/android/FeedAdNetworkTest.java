/*
 * Runs the SDK's init, session, tag, custom-event and consent paths under Robolectric against a
 * local FeedAdServer that records the session requests, tag requests, native events and raw
 * requests it receives. Each test starts from a new server with placement-1 registered and the
 * FeedAdManager and UserInfo singletons cleared. initAndBind then starts the SDK and lets an
 * activity bind its service. Tags are loaded synchronously by calling a VastRequestTask's
 * onPreExecute and doInBackground on the test thread. Asynchronous events are polled with
 * awaitEvent, which idles the main looper between checks.
 */
package com.zalnenor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import org.robolectric.RuntimeEnvironment;
import com.adsdks.stubs.zalnenor.FeedAdServer;
import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.AdPlaybackException;
import com.zalnenor.android.min.FeedAdManager;
import com.zalnenor.android.min.MediaFile;
import com.zalnenor.android.min.Session;
import com.zalnenor.android.min.TagResult;
import com.zalnenor.android.min.TrackingEvent;
import com.zalnenor.android.min.UserInfo;
import com.zalnenor.android.min.VastRequestTask;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Models$TagConfig;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FeedAd.init, sessions, tags, custom events and parameters, and consent, against the 008 stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdNetworkTest {
  final Application app = RuntimeEnvironment.getApplication();
  /**
   * Holds the code of every onError the listener sees, in arrival order; the malformed-token and
   * consent tests compare against it exactly.
   */
  final List<Integer> errorCodes = new ArrayList<>();
  final FeedAdListener listener = new FeedAdListener() {
    @Override public void onAdLoaded(String placementId) {}
    @Override public void onPlacementComplete(String placement) {}
    @Override public void onOpened(String placementId) {}
    @Override public void onError(String placementId, FeedAdError error) { errorCodes.add(error.getErrorCode()); }
  };
  FeedAdServer server;

  @Before
  public void start() throws Exception {
    server = new FeedAdServer();
    server.addPlacement("placement-1");
    // Cleared so that getInstance builds a new manager for this test instead of reusing one left
    // by an earlier test in the same JVM.
    FeedAdManager.instance = null;
    UserInfo.instance = null;
    // Registered before any init, so malformedTokenGivesOnError, which calls FeedAd.init without
    // initAndBind, still records its error.
    FeedAd.addListener(listener);
  }

  @After
  public void stop() {
    server.stop();
  }

  /** Init, then an activity binds FeedAdService as FeedAdManager does it. */
  FeedAdService initAndBind() {
    FeedAdService service = FeedAdTestSupport.startSdk(server);
    FeedAd.addListener(listener);
    // Setting up an activity makes it bind FeedAdService through the binder startSdk registered;
    // idling the main looper delivers the connection before the service is returned.
    Robolectric.buildActivity(Activity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return service;
  }

  TagResult load(FeedAdService service, String placementId, List<AdPlaybackException> errors) {
    // The loader's success callback is ignored because the result is taken from doInBackground's
    // return value; failures go into the caller's list so an assertion message can print them.
    VastRequestTask task = service.adTypeHandler.createLoader(result -> {}, errors::add);
    // onPreExecute runs first, as AsyncTask would; doInBackground then does the network work on
    // the test thread for cycle-1, with the flag false and the last two arguments null.
    task.onPreExecute();
    return task.doInBackground(new VastRequestTask.RequestParams(placementId, false, "cycle-1", null, null));
  }

  @Test
  public void initOpensASessionAndATagCarryingUserConfigAndCustomParameters() {
    FeedAdService service = initAndBind();
    SharedPreferences cooldowns = app.getSharedPreferences("com.zalnenor.android.cooldown.prefs", Context.MODE_PRIVATE);
    // Stores a cooldown with the largest possible timestamp for placement-1; the assertion further
    // down expects this preferences file to be empty by the time the session exists.
    cooldowns.edit().putLong("placement-1-time", Long.MAX_VALUE).commit();
    // The user id and the genre parameter are both set after init, yet the assertions below expect
    // them in the first session request and the first tag request.
    FeedAd.setConfig(FeedAdConfig.newBuilder().setUserId("user-1").build());
    FeedAd.customParameters().setGlobal(Collections.singletonMap("genre", "news"));

    Session session = FeedAdManager.getInstance().getSessionProvider().get();
    assertEquals("session-1", session.id);
    assertEquals(FeedAdServer.PUBLISHER_ID, server.sessionRequests.get(0).getPublisherId());
    assertEquals("user-1", server.sessionRequests.get(0).getCustomUserId());
    assertTrue(cooldowns.getAll().isEmpty());

    List<AdPlaybackException> errors = new ArrayList<>();
    TagResult result = load(service, "placement-1", errors);
    assertEquals(errors.toString(), server.getBaseUrl() + "/vast/placement-1", result.getTagResponse().getTag().getVastUrl());
    MediaFile media = result.tagMeta.getMediaFiles().get(0);
    assertEquals(server.getBaseUrl() + "/media/placement-1.png", media.url);
    assertEquals("session-1", server.tagRequests.get(0).getSessionId());
    assertEquals("news", server.tagRequests.get(0).getCustomParametersMap().get("genre"));

    // The tag load reused the session fetched above; a second session request would make this size
    // 2.
    assertEquals(1, server.sessionRequests.size());
  }

  @Test
  public void sampledTagReportsTheVastExchangeAndTheTrackersItsConfigBlocks() throws Exception {
    ByteArrayOutputStream config = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(config);
    // Hand-encodes the TagConfig protobuf: one tracker path and one event name that the tag's
    // config blocks.
    out.writeString(Models$TagConfig.VAST_TRACKER_BLACKLIST_FIELD_NUMBER, "/track/complete");
    out.writeString(Models$TagConfig.VAST_EVENT_BLACKLIST_FIELD_NUMBER, "impression");
    out.flush();
    server.tagConfigs.put("placement-1", config.toByteArray());
    // With sampled set, the test expects verbose_* diagnostic events besides the normal ones.
    server.sampled = true;

    TagResult result = load(initAndBind(), "placement-1", new ArrayList<>());

    // The complete tracker is gone from the event map; its blocked URL is reported with the
    // server's base URL in front.
    assertTrue(result.tagMeta.getEventMap().get(TrackingEvent.complete).isEmpty());
    assertEquals(server.getBaseUrl() + "/track/complete", awaitEvent("verbose_vast_tag_blocked").getOriginalUrl());
    // The blocked event name impression is reported with the vast_ prefix as the tracker class.
    assertEquals("vast_impression", awaitEvent("verbose_om_event_blocked").getTrackerKlass());
    assertEquals(200, awaitEvent("verbose_vast_tag_response").getHttpStatusCode());
  }

  @Test
  public void malformedTokenGivesOnError() {
    // Two bytes that the test expects init to reject: exactly one onError and no HTTP request at
    // all.
    FeedAd.init(app, Base64.encodeToString(new byte[] {(byte) 0xff, (byte) 0xff}, Base64.NO_WRAP));

    assertEquals(1, errorCodes.size());
    assertTrue(server.requests.isEmpty());
  }

  @Test
  public void serviceStartReportsTheInstallAndCustomEventsReachTheStandIn() throws Exception {
    // Set before initAndBind so that the SDK reads versionCode 7 when it starts.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7;
    initAndBind();
    // The install event must have arrived before the custom event is sent.
    awaitEvent("install");
    FeedAd.sendCustomEvent(new CustomEvent("x", 5, "EUR"));

    Models$NativeEvent event = awaitEvent("custom");
    assertEquals("x", event.getCustomLabel());
    assertEquals(5, event.getCustomRevenue());
    assertEquals("EUR", event.getCustomRevenueCurrency());
  }

  @Test
  public void withoutVendorConsentRequestsFailAndNothingIsSent() throws Exception {
    // TCF values in the default preferences: gdprApplies 1 and a vendor consent string of 0, which
    // the test expects to withhold consent.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("IABTCF_TCString", "CONSENT").putInt("IABTCF_gdprApplies", 1)
        .putString("IABTCF_VendorConsents", "0").commit();
    initAndBind();

    FeedAd.requestAd("placement-1");
    FeedAd.sendCustomEvent(new CustomEvent("x", 5, "EUR"));
    // Idles the looper, then allows 300 ms of real time for any background request to reach the
    // server before the list is checked.
    shadowOf(Looper.getMainLooper()).idle();
    Thread.sleep(300);

    // Only requestAd reports an error, with code 9; sendCustomEvent has no error callback here and
    // must simply send nothing.
    assertEquals(Collections.singletonList(9), errorCodes);
    assertTrue(server.requests.toString(), server.requests.isEmpty());
  }

  /**
   * Polls server.events up to 100 times, 50 ms apart, idling the main looper after each sleep
   * (about 5 s in all), and returns the first event whose klass matches.
   */
  Models$NativeEvent awaitEvent(String klass) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      for (Models$NativeEvent event : server.events) {
        if (event.getKlass().equals(klass)) {
          return event;
        }
      }
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // assertNotNull on null always fails, with a message that lists every request the server saw;
    // the return below is never reached.
    assertNotNull(klass + " event not received: " + server.requests, null);
    return null;
  }
}
