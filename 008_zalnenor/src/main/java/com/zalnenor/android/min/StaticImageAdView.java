/*
 * Plays a static image as a timed ad. load fetches the bitmap on a thread pool and, if still not
 * cancelled, caches it, registers a listener that draws it into newly observed views, builds a
 * progress timer from the tag duration and calls onLoaded; failures reach onError as
 * MediaUriException. play draws the image and clears the timer's stopped flag, pause sets it,
 * reset stops the timer and release unregisters the view listener.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StaticImageAdView extends BaseAdController {
  @NonNull public final ResultCallback<NativeAd> nativeAdCallback;
  @NonNull public final Observable<com.zalnenor.android.min.AdViewLayout> viewObservable;

  public ProgressTimer progressTimer;
  public long durationMillis;
  @Nullable public Bitmap bitmap;
  @Nullable public ResultCallback<com.zalnenor.android.min.AdViewLayout> viewCallback;

  public StaticImageAdView(@NonNull Context context,
                    @NonNull TagResult tagResult,
                    @NonNull TagSettings tagSettings,
                    @NonNull ValueProvider<String> packageValueProvider,
                    @NonNull String placementId,
                    @NonNull ResultCallback<Boolean> audioCallback,
                    @NonNull Runnable onComplete,
                    @NonNull ResultCallback<AdPlaybackException> errorCallback,
                    @NonNull Observable<com.zalnenor.android.min.AdViewLayout> viewObservable,
                    @NonNull ResultCallback<NativeAd> telemetry) {
    super(context, tagResult, tagSettings, packageValueProvider, placementId, audioCallback, onComplete, errorCallback);
    this.viewObservable = viewObservable;
    this.nativeAdCallback = telemetry;
  }

  private void applyBitmap(com.zalnenor.android.min.AdViewLayout layout, Bitmap bitmap) {
    // Ends the loading state, since the image is now on screen.
    visibleObserver.onResult(false);
    final ImageView playPauseButton = layout.getImageView();
    // The layout is cast to RelativeLayout to get Resources, which gives the drawable the screen's
    // density.
    playPauseButton.setImageDrawable(new BitmapDrawable(((RelativeLayout) layout).getResources(), bitmap));
  }

  @Override
  public void bindView(com.zalnenor.android.min.AdViewLayout layout) {
    // Raised so the image sits above the layout's other children.
    layout.getImageView().bringToFront();
    layout.setForceHideVolumeControl(true); // static image media does not allow volume control
  }

  @Override
  public int getDurationMs() {
    // progressTimer is only created once the bitmap has loaded, so this and the playback controls
    // must not be called before load succeeds. As in MediaPlayerPlayback, the player reads the
    // duration here and the position from getPositionMs.
    return progressTimer.getProgress().height;
  }

  @Override
  public int getPositionMs() {
    return progressTimer.getProgress().width;
  }

  @Override
  public void load(@NonNull CancellationToken cancellationToken, @NonNull Runnable onLoaded, @NonNull ResultCallback<AdPlaybackException> onError) {
    final URI bitmapUrl = adEnvironment.getUri();
    final Map<String, String> headerOverrides = session.getTagResponse().getTag().getConfig().getHeaderOverridesMap();
    // The asset request event is sent only for sampled sessions.
    if (session.getTagResponse().getReportingShouldSample()) {
      nativeAdCallback.onResult(new VastAssetRequestEvent(messages.get(), placementId, session.getTagResponse(), headerOverrides, adEnvironment));
    }
    // Both callbacks go through the cancellation token, so a load finishing after cancellation
    // neither caches the bitmap nor reports an error.
    final AsyncTask<URI, Void, Bitmap> onLoad = new BitmapLoadTask(
        (b -> cancellationToken.runIfActive(() -> onBitmapReady(b, onLoaded))),
        error -> cancellationToken.runIfActive(() -> reportLoadError(error, bitmapUrl, onError)),
        headerOverrides
    );
    // The shared thread pool lets image loads run in parallel instead of queuing behind other
    // AsyncTasks.
    onLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmapUrl);
  }

  private void reportLoadError(Exception exception, URI url, ResultCallback<AdPlaybackException> onError) {
    // The error carries the failing URL and the URLs of the tag's error trackers, or an empty list
    // when there are none.
    final MediaUriException error = new MediaUriException(
      exception,
      url.toString(),
      messages.get(),
      placementId,
      session.getTagResponse(),
      NullSafe.mapOrDefault(
          session.tagMeta.getEventMap().get(TrackingEvent.error),
          StaticImageAdView::getMessages,
          Collections.emptyList()
      )
    );

    // The playback error event is sampled, but onError is called in either case.
    if (session.getTagResponse().getReportingShouldSample()) {
      nativeAdCallback.onResult(new PlaybackErrorEvent(messages.get(), placementId, session.getTagResponse(), adEnvironment, error, ErrorReason.ErrorReasonMediaPlaybackFailed));
    }

    onError.onResult(error);
  }

  public static List<String> getMessages(List<ErrorInfo> list) {
    return ListQuery.fromList(list)
      .map(ErrorInfo::getUrl)
      .items;
  }

  private void onBitmapReady(Bitmap bitmap, Runnable onLoaded) {
    this.bitmap = bitmap;
    this.durationMillis = session.tagMeta.getDuration();
    // Redraws the cached bitmap whenever the observable reports a view, so a view attached after
    // loading still shows the image.
    viewCallback = view -> applyCachedBitmap(view);
    viewObservable.addListener(viewCallback);
    progressTimer = new ProgressTimer((int) durationMillis, 77, onComplete);
    // Runs only after bitmap, duration, view listener and timer are set, so playback calls made
    // from it find the timer ready.
    onLoaded.run();
  }

  public final void applyCachedBitmap(com.zalnenor.android.min.AdViewLayout layout) {
    // A null layout or missing bitmap is ignored, so this is harmless before load or with no view
    // attached.
    if (layout == null || bitmap == null) return;
    visibleObserver.onResult(false);
    final ImageView playPauseButton = layout.getImageView();
    playPauseButton.setImageDrawable(new BitmapDrawable(((RelativeLayout) layout).getResources(), bitmap));
  }

  @Override
  public void play() {
    // Draws only when both a current view and a bitmap exist.
    NullSafe.ifPresent(viewObservable.getValue(), view ->
        NullSafe.ifPresent(bitmap, bitmap ->
          applyBitmap(view, bitmap)
        )
    );
    progressTimer.stopped = false;
  }

  @Override
  public void pause() {
    progressTimer.stopped = true;
  }

  @Override
  public void reset() {
    progressTimer.stop();
  }

  @Override
  public void release() {
    viewObservable.removeListener(viewCallback);
  }

  @Override
  public void onVolumeChanged(AudioStateController.AudioState newVolume) {
    // the static picture media does not play any sound
  }

  @Override
  public void setEventListener(@Nullable SurfaceUpdate surfaceUpdateListener) {
    // we can ignore video surface events because it's for static picture
  }
}
