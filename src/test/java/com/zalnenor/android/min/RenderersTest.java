package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The renderer leaves of the player: the container sizing rules, the progress tracker's VAST events, and the
 * static image renderer that the factory picks for an image, counting down to completion.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderersTest {
  final Application app = RuntimeEnvironment.getApplication();

  /**
   * Minimal AdViewLayout: a fixed placement id, display configuration ignored, and always fully
   * visible (1f).
   */
  static class Layout extends AdViewLayout {
    Layout(Application app) {
      super(app);
    }

    @Override
    public String getPlacementId() {
      return "placement";
    }

    @Override
    public void setDisplayConfiguration(AdPlaybackConfig config) {
    }

    @Override
    public float getVisibleAreaPercentage() {
      return 1f;
    }
  }

  /**
   * The URI and the URL string are the same text; scalable and keepAspect are the flags
   * RendererSizer's choices below depend on.
   */
  static ImmutableAsset asset(String url, String mime, int width, int height, boolean scalable, boolean keepAspect) {
    return new ImmutableAsset(URI.create(url), url, mime, width, height, 0, scalable, keepAspect, false);
  }

  /** The container size the sizer sets for a media file under the given measure specs (screen 320x470). */
  String size(Layout layout, ImmutableAsset media, int widthSpec, int heightSpec) {
    // A fresh sizer per call, but the layout is shared, so each call overwrites the container's
    // layout params.
    RendererSizer<Layout> sizer = new RendererSizer<>(layout);
    sizer.setMediaFile(media);
    sizer.onMeasure(widthSpec, heightSpec);
    // The result is read back from the container's params as "widthxheight".
    ViewGroup.LayoutParams params = layout.getRendererContainer().getLayoutParams();
    return params.width + "x" + params.height;
  }

  @Test
  public void sizerFitsMediaIntoTheBounds() {
    Layout layout = new Layout(app);
    int atMost = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
    int exactly = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);

    // Not scalable, and 160x90 already fits within AT_MOST 300, so the media keeps its own size.
    assertEquals("160x90", size(layout, asset("http://h/a.mp4", "video/mp4", 160, 90, false, true), atMost, atMost));
    // Scalable with aspect kept under EXACTLY 300: the width fills 300 and the height is
    // 300*90/160 = 168.75, shown as 169.
    assertEquals("300x169", size(layout, asset("http://h/a.mp4", "video/mp4", 160, 90, true, true), exactly, exactly));
    // Scalable without keeping aspect: both sides take the full 300.
    assertEquals("300x300", size(layout, asset("http://h/a.mp4", "video/mp4", 160, 90, true, false), exactly, exactly));
    // Not scalable but larger than the bounds: 1920x1080 shrinks to width 300, height
    // 300*1080/1920 = 168.75, shown as 169.
    assertEquals("300x169", size(layout, asset("http://h/a.mp4", "video/mp4", 1920, 1080, false, true), atMost, atMost));
  }

  @Test
  public void progressTrackerFiresEachBucketOnceInOrder() {
    // A 10 s ad puts the quartiles at 2500, 5000 and 7500 ms and complete at 10000.
    ResponseDataImpl vast = new ResponseDataImpl();
    vast.duration = 10000;
    vast.eventMap.put(TrackingEvent.start, Collections.singletonList(new AdKey(TrackingEvent.start, "http://h/start", null)));
    // The 00:00:03 offset becomes 3000 ms; the unparseable "soon" offset never shows up among the
    // fired events.
    vast.eventMap.put(TrackingEvent.progress, Arrays.asList(new AdKey(TrackingEvent.progress, "http://h/p3", "00:00:03"),
        new AdKey(TrackingEvent.progress, "http://h/bad", "soon")));
    // A click tracker is not a playback event, so it never fires here.
    vast.eventMap.put(TrackingEvent.click, Collections.singletonList(new AdKey(TrackingEvent.click, "http://h/click", null)));
    List<String> fired = new ArrayList<>();
    ProgressEventTracker tracker = new ProgressEventTracker(vast, event -> fired.add(event.eventType + "@" + event.eventOffset
        + (event.contentToTrack.isEmpty() ? "" : ":" + event.contentToTrack.get(0).getUrl())));

    // 2600 passes 2500, so start and firstQuartile fire; 2700 adds nothing; 5000 passes
    // progress@3000 and midpoint.
    tracker.onResult(new SizeState.Size(2600, 10000));
    tracker.onResult(new SizeState.Size(2700, 10000));
    tracker.onResult(new SizeState.Size(5000, 10000));
    // Position stopped at 5000, so thirdQuartile and complete can only have come from release.
    tracker.release();

    // Each bucket appears once, in offset order; only start and the 3 s progress carry a tracker
    // URL.
    assertEquals(Arrays.asList("start@0:http://h/start", "firstQuartile@2500", "progress@3000:http://h/p3",
        "midpoint@5000", "thirdQuartile@7500", "complete@10000"), fired);
  }

  @Test
  public void imageRendererLoadsAndCountsDownToCompletion() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // A real 4x4 PNG, so the renderer has something to decode into a drawable.
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    server.createContext("/ad.png", exchange -> {
      exchange.sendResponseHeaders(200, png.size());
      exchange.getResponseBody().write(png.toByteArray());
      exchange.close();
    });
    server.start();
    ResponseDataImpl vast = new ResponseDataImpl();
    // With no video to play, the image counts down these 300 ms before completing.
    vast.duration = 300;
    TagResult tag = new TagResult(1, Tags$GetNativeTagResponse.getDefaultInstance(), vast);
    ImmutableAsset image = asset("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png", "image/png", 4, 4, true, true);
    Layout layout = new Layout(app);
    AtomicBoolean loaded = new AtomicBoolean();
    AtomicBoolean completed = new AtomicBoolean();
    List<Object> errors = new ArrayList<>();

    // The selector ignores its inputs and returns the image asset, so its image/png type is what
    // steers the factory.
    BaseAdController renderer = new MediaRendererFactory((result, selected) -> image).createRenderer(tag, app,
        () -> "ad", "placement", shown -> { }, () -> completed.set(true), errors::add, new ObservableValue<>(layout),
        errors::add);
    // load must finish before bindView and play; await pumps the looper until the loaded callback
    // runs.
    renderer.load(new CancellationToken(null), () -> loaded.set(true), errors::add);
    await(loaded);
    renderer.bindView(layout);
    renderer.play();
    await(completed);
    server.stop(0);

    assertTrue(renderer instanceof StaticImageAdView);
    assertNotNull(layout.getImageView().getDrawable());
    // Once complete, the position has reached the 300 ms duration.
    assertEquals(300, renderer.getDurationMs());
    assertEquals(300, renderer.getPositionMs());
    assertTrue(errors.toString(), errors.isEmpty());
  }

  @Test
  public void imageThatFailsToLoadIsReportedWithTheErrorTrackers() throws Exception {
    ResponseDataImpl vast = new ResponseDataImpl();
    vast.eventMap.put(TrackingEvent.error, Collections.singletonList(new AdKey(TrackingEvent.error, "http://h/error", null)));
    // a tag that asks for sampled reports (GetNativeTagResponse field 6)
    TagResult tag = new TagResult(1, Tags$GetNativeTagResponse.parseFrom(new byte[] {6 << 3, 1}), vast);
    List<AdPlaybackException> errors = new ArrayList<>();
    List<NativeAd> reports = new ArrayList<>();

    BaseAdController renderer = new MediaRendererFactory((result, selected) -> asset("http://127.0.0.1:1/ad.png",
        "image/png", 4, 4, true, true)).createRenderer(tag, app, () -> "ad", "placement", shown -> { }, () -> { },
        errors::add, new ObservableValue<>(null), reports::add);
    renderer.load(new CancellationToken(null), () -> { }, errors::add);
    long end = System.currentTimeMillis() + 10_000;
    while (errors.isEmpty() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }

    // The playback error carries the VAST's error trackers.
    assertEquals(Collections.singletonList("http://h/error"), new ArrayList<>(errors.get(0).getTrackerUrls()));
    Models$NativeEvent.NativeEventBuilder event = Models$NativeEvent.newBuilder();
    // The last report is read, which holds the failed media URL.
    reports.get(reports.size() - 1).sendEvent(event);
    assertEquals("verbose_media_playback_failed", event.build().getKlass());
    assertEquals("http://127.0.0.1:1/ad.png", event.build().getUrl());
  }

  @Test
  public void videoRendererPlaysToCompletion() throws Exception {
    // The shadow media player reports a 1000 ms duration with no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    ResponseDataImpl vast = new ResponseDataImpl();
    TagResult tag = new TagResult(1, Tags$GetNativeTagResponse.getDefaultInstance(), vast);
    AtomicBoolean loaded = new AtomicBoolean();
    AtomicBoolean completed = new AtomicBoolean();
    List<Object> errors = new ArrayList<>();

    BaseAdController renderer = new MediaRendererFactory((result, selected) -> asset("http://127.0.0.1:1/ad.mp4",
        "video/mp4", 640, 360, true, true)).createRenderer(tag, app, () -> "ad", "placement", shown -> { },
        () -> completed.set(true), errors::add, new ObservableValue<>(null), errors::add);
    renderer.load(new CancellationToken(null), () -> loaded.set(true), errors::add);
    await(loaded);
    renderer.play();
    // Advancing the paused main looper by 400 ms moves the shadow player's position to 400.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    // the player reads the duration from getDurationMs and the position from getPositionMs
    assertEquals(1000, renderer.getDurationMs());
    assertEquals(400, renderer.getPositionMs());
    // A further 700 ms takes the position past 1000, so playback completes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

    assertTrue(renderer instanceof MediaPlayerPlayback);
    assertTrue(completed.get());
    assertTrue(errors.toString(), errors.isEmpty());
  }

  @Test
  public void htmlRendererShowsThePageInTheContainerAndCountsDown() throws Exception {
    ResponseDataImpl vast = new ResponseDataImpl();
    vast.duration = 300;
    TagResult tag = new TagResult(1, Tags$GetNativeTagResponse.getDefaultInstance(), vast);
    ImmutableAsset page = asset("http://127.0.0.1:1/ad.html", "text/html", 300, 250, true, true);
    Layout layout = new Layout(app);
    AtomicBoolean loaded = new AtomicBoolean();
    AtomicBoolean completed = new AtomicBoolean();

    WebAdPlayer renderer = (WebAdPlayer) new MediaRendererFactory((result, selected) -> page).createRenderer(tag, app,
        () -> "ad", "placement", shown -> { }, () -> completed.set(true), e -> { }, new ObservableValue<>(layout), e -> { });
    renderer.load(new CancellationToken(null), () -> loaded.set(true), e -> { });
    // The shadow WebView only records the URL; onPageFinished is called by hand to stand in for
    // the page load.
    assertEquals("http://127.0.0.1:1/ad.html", shadowOf(renderer.webView).getLastLoadedUrl());
    shadowOf(renderer.webView).getWebViewClient().onPageFinished(renderer.webView, "http://127.0.0.1:1/ad.html");
    await(loaded);
    renderer.bindView(layout);
    renderer.play();
    await(completed);

    // Binding puts the WebView inside the layout's renderer container.
    assertEquals(layout.getRendererContainer(), renderer.webView.getParent());
    renderer.release();
    assertEquals(2, ((ViewGroup) layout.getRendererContainer()).getChildCount());
  }

  /**
   * Sleeps so background threads can progress, idles the main looper so posted callbacks run, and
   * fails after 10 s.
   */
  static void await(AtomicBoolean flag) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (!flag.get()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
