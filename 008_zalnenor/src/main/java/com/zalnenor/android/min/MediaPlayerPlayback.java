/*
 * Plays a video ad through Android's MediaPlayer on top of the base controller. load wires the
 * player listeners, each gated by the cancellation token so callbacks for a stale load do nothing.
 * It then sets the data source with the tag's header overrides and prepares asynchronously. Errors
 * before preparation go to load's callback, together with a sampled tracking event. Errors after
 * preparation go to the controller's error observer.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MediaPlayerPlayback extends BaseAdController {
  public final MediaPlayer mediaPlayer;
  @NonNull public final ResultCallback<NativeAd> trackingEventListener;

  public MediaPlayerPlayback(
      @NonNull Context context,
      @NonNull TagResult tagResult,
      @NonNull TagSettings tagSettings,
      @NonNull ValueProvider<String> advertisingId,
      String placementId,
      @NonNull ResultCallback<Boolean> onVisibilityChanged,
      @NonNull Runnable onComplete,
      @NonNull ResultCallback<AdPlaybackException> errorObserver,
      @NonNull ResultCallback<NativeAd> onTrackingEventListener) {
    super(context, tagResult, tagSettings, advertisingId, placementId, onVisibilityChanged, onComplete, errorObserver);
    this.trackingEventListener = onTrackingEventListener;
    this.mediaPlayer = new MediaPlayer();
  }

  @Override
  public void load(@NonNull CancellationToken token, @NonNull Runnable onPrepared, @NonNull ResultCallback<AdPlaybackException> errorCallback) {
    // Once prepared, the error listener is replaced so later failures reach the controller-wide
    // observer. The swap runs inside the token check, so a cancelled load keeps the pre-prepare
    // listener.
    mediaPlayer.setOnPreparedListener((mp) -> token.runIfActive(() -> {
      mediaPlayer.setOnErrorListener((mp1, what, extra) -> {
        token.runIfActive(() -> reportPlaybackFailure(what, extra));
        return true;
      });
      onPrepared.run();
    }));
    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
      token.runIfActive(() -> reportPlaybackError(what, extra, errorCallback));
      // Returning true marks the error handled, so MediaPlayer does not also call the completion
      // listener.
      return true;
    });
    mediaPlayer.setOnCompletionListener((mp) -> token.runIfActive(onComplete));
    mediaPlayer.setOnInfoListener((mediaPlayer, what, extra) -> {
      // The first rendered video frame reports false to the visibility observer. Other info codes
      // return false, so they stay unhandled.
      if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
        visibleObserver.onResult(false);
        return true;
      }
      return false;
    });

    String url = adEnvironment.getUri().toString();

    try {
      Map<String, String> headers = session.getTagResponse().getTag().getConfig().getHeaderOverridesMap();
      // The asset request is reported before the source is set, so it is logged even when setting
      // the source fails.
      if (session.getTagResponse().getReportingShouldSample()) {
        trackingEventListener.onResult(new VastAssetRequestEvent(messages.get(), placementId, session.getTagResponse(), headers, adEnvironment));
      }
      setMediaSource(url, headers);
      mediaPlayer.prepareAsync();
    } catch (IOException | SecurityException | IllegalStateException error) {
      // Setup failures release the player, so this instance cannot load again. The error carries
      // the tag's error tracking URLs, or an empty list if there are none.
      release();
      errorCallback.onResult(new MediaUriException(error, url, messages.get(), placementId, session.getTagResponse(), NullSafe.mapOrDefault(
          session.tagMeta.getEventMap().get(TrackingEvent.error),
          MediaPlayerPlayback::toUrlList, Collections.emptyList())));
    }
  }

  /**
   * Tries the setDataSource(String, Map) overload by reflection first. It falls back to the
   * Context, Uri and headers overload if the lookup or the call throws.
   */
  public final void setMediaSource(String mediaFileUrl, Map<String, String> headers) throws IOException {
    try {
      Method setDataSourceMethod = mediaPlayer.getClass().getMethod("setDataSource", String.class, Map.class);
      setDataSourceMethod.invoke(mediaPlayer, mediaFileUrl, headers);
    } catch (Exception e) {
      mediaPlayer.setDataSource(appContext, Uri.parse(mediaFileUrl), headers);
    }
  }

  @Override
  public void setEventListener(@Nullable SurfaceUpdate m) {
    if (m == null) {
      mediaPlayer.setSurface(null);
    } else {
      // Wraps the update's surface for the player, then releases the local wrapper once it has
      // been handed over.
      Surface surf = new Surface(m.surface);
      mediaPlayer.setSurface(surf);
      surf.release();
    }
  }

  @Override
  public void play() {
    mediaPlayer.start();
  }

  @Override
  public void pause() {
    mediaPlayer.pause();
  }

  @Override
  public void reset() {
    // If stop throws, reset is skipped as well, and the error is ignored.
    try {
      mediaPlayer.stop();
      mediaPlayer.reset();
    } catch (Exception ignored) {
    }
  }

  @Override
  public void release() {
    // Stop/reset and release are guarded separately, so a failing stop still lets the player be
    // released.
    try {
      mediaPlayer.stop();
      mediaPlayer.reset();
    } catch (Exception ignored) {
    }
    try {
      mediaPlayer.release();
    } catch (IllegalStateException ignored) {
    }
  }

  @Override
  public void onVolumeChanged(AudioStateController.AudioState volumeAction) {
    try {
      // There are only two levels: full volume when audible, silent when muted or uninitialized.
      float volume = volumeAction.isAudible() ? 1f : 0f;
      mediaPlayer.setVolume(volume, volume);
    } catch (IllegalStateException ignored) {

    }
  }

  @Override
  public int getDurationMs() {
    // Returns 0 when the player cannot report a value in its current state. getPositionMs does the
    // same.
    try {
      return mediaPlayer.getDuration();
    } catch (Exception ignored) {
      return 0;
    }
  }

  @Override
  public int getPositionMs() {
    try {
      return mediaPlayer.getCurrentPosition();
    } catch (Exception ignored) {
      return 0;
    }
  }

  @Override
  public void bindView(AdViewLayout adViewLayout) {
    // Puts the texture view above its siblings and keeps the volume control available.
    adViewLayout.getTextureView().bringToFront();
    adViewLayout.setForceHideVolumeControl(false);
  }

  /**
   * Builds the error with the tag's error URLs, reports it as a sampled playback-failed event,
   * then hands it to load's caller.
   */
  private void reportPlaybackError(int what, int extra, ResultCallback<AdPlaybackException> errorCallback) {
    MediaPlaybackException error = new MediaPlaybackException(
        what,
        extra,
        messages.get(),
        placementId,
        session.getTagResponse(),
        NullSafe.mapOrDefault(session.tagMeta.getEventMap().get(TrackingEvent.error), MediaPlayerPlayback::toIdList, Collections.emptyList())
    );
    if (session.getTagResponse().getReportingShouldSample()) {
      trackingEventListener.onResult(new PlaybackErrorEvent(
          messages.get(),
          placementId,
          session.getTagResponse(),
          adEnvironment,
          error,
          ErrorReason.ErrorReasonMediaPlaybackFailed
      ));
    }
    errorCallback.onResult(error);
  }

  /**
   * Post-prepare failures skip the tracking event and go straight to the error observer.
   */
  private void reportPlaybackFailure(int what, int extra) {
    errorObserver.onResult(
      new MediaPlaybackException(
        what,
        extra,
        messages.get(),
        placementId,
        session.getTagResponse(),
        NullSafe.mapOrDefault(
                session.tagMeta.getEventMap().get(TrackingEvent.error),
                MediaPlayerPlayback::toNameList, Collections.emptyList())
    ));
  }

  /**
   * Each of the three list helpers maps error entries to their URLs, in order.
   */
  public static List toIdList(List<ErrorInfo> sessionResult) {
    return ListQuery.fromList(sessionResult).map(ErrorInfo::getUrl).items;
  }

  public static List toNameList(List<ErrorInfo> sessionResult) {
    return ListQuery.fromList(sessionResult).map(ErrorInfo::getUrl).items;
  }

  public static List toUrlList(List<ErrorInfo> sessionResult) {
    return ListQuery.fromList(sessionResult).map(ErrorInfo::getUrl).items;
  }
}
