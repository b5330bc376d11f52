package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base class for ad controllers
 */
public abstract class BaseAdController {

  @NonNull
  public final TagResult session;
  @NonNull
  public final TagSettings adEnvironment;
  @NonNull
  public final ValueProvider<String> messages;
  @NonNull
  public final String placementId;
  @NonNull
  public final Context appContext;
  @NonNull
  public final ResultCallback<Boolean> visibleObserver;
  @NonNull
  public final Runnable onComplete;
  @NonNull
  public final ResultCallback<AdPlaybackException> errorObserver;

  public BaseAdController(@NonNull Context appContext,
                          @NonNull TagResult session,
                          @NonNull TagSettings environment,
                          @NonNull ValueProvider<String> messageProvider,
                          @NonNull String placementId,
                          @NonNull ResultCallback<Boolean> visibleObserver,
                          @NonNull Runnable onComplete,
                          @NonNull ResultCallback<AdPlaybackException> errorObserver) {


    // Keeps the application context, so the controller holds no reference to an activity.
    this.appContext = appContext.getApplicationContext();
    this.session = session;
    this.adEnvironment = environment;
    this.messages = messageProvider;
    this.placementId = placementId;
    this.visibleObserver = visibleObserver;
    this.onComplete = onComplete;
    this.errorObserver = errorObserver;
  }

  /**
   * Loads the ad for playing.
   *
   * @param cancellationToken a cancellation token used to cancel ad loading.
   * @param onSuccess         the callback to run when the ad is loaded successfully
   * @param onError           the callback to run when there's an error loading the ad
   */
  public abstract void load(@NonNull CancellationToken cancellationToken,
                            @NonNull Runnable onSuccess,
                            @NonNull ResultCallback<AdPlaybackException> onError);

  /**
   * Binds the event listener to this controller.
   *
   * @param surfaceUpdate the event surface to bind
   */
  public abstract void setEventListener(@Nullable SurfaceUpdate surfaceUpdate);


  /**
   * Plays the ad
   */
  public abstract void play();

  /**
   * Pauses the ad
   */
  public abstract void pause();

  /**
   * Resets the ad
   */
  public abstract void reset();

  /**
   * Free everything
   */
  public abstract void release();

  /**
   * Callback called when audio state changed
   *
   * @param audioState new audio state
   */
  public abstract void onVolumeChanged(AudioStateController.AudioState audioState);

  /**
   * Ad duration in ms
   *
   * @return ad duration ms
   */
  public abstract int getDurationMs();

  /**
   * Playback position in ms
   *
   * @return playback position ms
   */
  public abstract int getPositionMs();

  /**
   * Gives the controller the layout it renders into.
   */
  public abstract void bindView(AdViewLayout adView);
}
