package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * This class implements all the visual stuff on the AdViewLayout.
 * <p>
 * Rendering is reactive, in that it is driven by the flow of events in the {@link AdStateProvider}
 * it is given at construction time. These events are actually observed only after calling {@link
 * #attach()}. They are stopped after calling {@link #detach()}.
 * <p/>
 * It is also configuration-driven, to the extent that if you change the options in the {@link
 * AdPlaybackConfig} the rendering will reflect that.
 */
public class AdViewPresenter<T extends AdViewLayout & AdViewPresenter.AdStateProvider> {
  /**
   * Observers are held in fields so that detach() removes the same instances that attach() added.
   */
  public final ResultCallback<SizeState.Size> progressObserver = progress -> setProgress(progress);
  public final ResultCallback<AudioStateController.AudioState> volumeObserver = volume -> applyVolume(volume);
  public final ResultCallback<FeedAdMediaPlayer.PlayerState> playerStateObserver = state -> setPlayerState(state);
  public final ResultCallback<AdStateMachine.State> adStateObserver = state -> setAdState(state);
  public final ResultCallback<Boolean> shutterObserver = show -> setShutterVisible(show);
  public final T view;
  public SizeState.Size progress;
  public FeedAdMediaPlayer.PlayerState playerState;
  public AdStateMachine.State adState;
  public boolean shutterVisible;
  public AdPlaybackConfig config;
  public PrimaryClickAction lastClickAction;
  public Handler handler;

  /**
   * Builds the presenter and renders once with the default config. updateViews() reposts through
   * the handler when it is off the main thread, and the handler exists only after attach(), so
   * construction belongs on the main thread.
   */
  public AdViewPresenter(T view) {
    this.view = view;

    // 3 way binding
    view.getBtnMute().setOnCheckedChangeListener((b, isChecked) ->
        ((AdStateProvider) view).getVolume().setValue(isChecked ? AudioStateController.AudioState.AUDIBLE : AudioStateController.AudioState.MUTED));

    // Differs from every real action, so the first updateViews() always installs a click listener.
    lastClickAction = PrimaryClickAction.UNRECOGNIZED;

    syncFromSources();
    // give ourselves a default config. Will be overriden by setConfig()
    setConfig(AdPlaybackConfig.getDefault());
  }

  /**
   * Attaches observers allowing for GUI updates. They are dropped by detaching. During detached state, no updates
   * will happen.  {@link #syncFromSources()} is called internally to keep gui in sync.
   */
  public void attach() {
    // The Handler binds to the calling thread's looper. Call attach() on the main thread so that
    // reposted updates run there.
    handler = new Handler();
    ((AdStateProvider) view).getVolume().addListener(volumeObserver);
    ((AdStateProvider) view).getProgress().addListener(progressObserver);
    ((AdStateProvider) view).getPlayerState().addListener(playerStateObserver);
    ((AdStateProvider) view).getAdState().addListener(adStateObserver);
    ((AdStateProvider) view).getShutterState().addListener(shutterObserver);

    // Re-reads every source after the listeners are added, so changes made while detached are not
    // lost.
    syncFromSources();
    updateViews();
  }

  /**
   * Detaches observers attached by {@link #attach()}.
   */
  public void detach() {
    // Drops pending reposted updateViews() calls. detach() must follow attach(), because the
    // handler is created there.
    handler.removeCallbacksAndMessages(null);
    ((AdStateProvider) view).getVolume().removeListener(volumeObserver);
    ((AdStateProvider) view).getProgress().removeListener(progressObserver);
    ((AdStateProvider) view).getPlayerState().removeListener(playerStateObserver);
    ((AdStateProvider) view).getAdState().removeListener(adStateObserver);
    ((AdStateProvider) view).getShutterState().removeListener(shutterObserver);
  }

  public interface AdStateProvider {

    @NonNull
    AudioStateController getVolume();

    @NonNull
    Observable<SizeState.Size> getProgress();

    @NonNull
    Observable<FeedAdMediaPlayer.PlayerState> getPlayerState();

    @NonNull
    AdStateMachine getAdState();

    @NonNull
    Observable<Boolean> getShutterState();
  }

  /**
   * Sets the rendering configuration
   */
  public void setConfig(AdPlaybackConfig config) {
    this.config = config;
    updateViews();
  }

  /**
   * Updates internal state with a "poll" of the current values in the state provider.
   */
  public final void syncFromSources() {
    // Only fills the fields and the mute button. The caller decides whether to render.
    AudioStateController.AudioState audio = ((AdStateProvider) view).getVolume().value.get();
    view.getBtnMute().setChecked(audio.isAudible());

    progress = ((AdStateProvider) view).getProgress().getValue();
    playerState = ((AdStateProvider) view).getPlayerState().getValue();
    adState = ((AdStateProvider) view).getAdState().value.get();
    shutterVisible = ((AdStateProvider) view).getShutterState().getValue();
  }

  /**
   * CompoundButton notifies its listener only when the checked state changes, so echoing the
   * controller's state back does not loop through the mute listener.
   */
  public final void applyVolume(AudioStateController.AudioState audio) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      handler.post(() -> applyVolume(audio));
      return;
    }
    // keep 3-way binding in sync with volume updates
    view.getBtnMute().setChecked(audio.isAudible());
  }

  public final void setProgress(SizeState.Size progress) {
    this.progress = progress;
    updateViews();
  }

  public final void setPlayerState(FeedAdMediaPlayer.PlayerState state) {
    this.playerState = state;
    updateViews();
  }

  public final void setAdState(AdStateMachine.State state) {
    this.adState = state;
    updateViews();
  }

  public final void setShutterVisible(Boolean visible) {
    this.shutterVisible = visible;
    updateViews();
  }

  /**
   * All the GUI updates are done here
   */
  public final void updateViews() {

    // Any thread may deliver source updates, but views may only be touched on the main thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      // guarantee this work is always done on MAIN thread
      handler.post(this::updateViews);
      return;
    }

    // Inline controls show only while the ad is playing and the player is playing or paused.
    boolean isInline = adState == AdStateMachine.State.PLAYING &&
        AdUtils.isOneOf(playerState, new FeedAdMediaPlayer.PlayerState[]{FeedAdMediaPlayer.PlayerState.PLAYING, FeedAdMediaPlayer.PlayerState.PAUSED});
    // Any shutter request, a non-playing ad or a loading player counts as loading and covers the
    // video with the shutter.
    boolean isLoading = (shutterVisible ||
        adState != AdStateMachine.State.PLAYING ||
        playerState == FeedAdMediaPlayer.PlayerState.LOADING);

    //////// common stuff for loading, inline
    view.getProgressBar().setVisibility(!isLoading || !view.showLoadingIndicator ? View.GONE : View.VISIBLE);
    if (isLoading) {
      view.getShutter().setImageDrawable(view.getShutterDrawable());
      view.getShutter().setVisibility(View.VISIBLE);
    } else {
      view.getShutter().setVisibility(View.GONE);
    }


    //////// inline rendering

    // countdown
    if (!config.showCountdown || !isInline) {
      view.getCountdown().setVisibility(View.GONE);
    } else {
      // For example, height 30000 and width 12000 give a countdown of 18000.
      int remaining = progress.height - progress.width;
      view.getCountdown().setText(AdUtils.formatTimeTemplate(config.countdownFormat, remaining));
      view.getCountdown().setVisibility(View.VISIBLE);
    }


    // more button
    if (!config.showMoreButton || !config.clickThroughAllowed || !isInline) {
      view.getBtnMore().setVisibility(View.GONE);
    } else {
      view.getBtnMoreText().setText(config.moreText);
      // the more text itself is not clickable
      view.getBtnMoreText().setClickable(false);
      view.getBtnMore().setVisibility(View.VISIBLE);
    }


    // mute button
    if (!config.showMute || !isInline || view.forceHideVolumeControl) {
      view.getBtnMute().setVisibility(View.GONE);
    } else {
      view.getBtnMute().setVisibility(View.VISIBLE);
    }


    // Skip button
    if (!config.showSkipButton || !isInline) {
      view.getSkipContainer().setVisibility(View.GONE);
    } else {
      view.getSkipContainer().setVisibility(View.VISIBLE);
      // The skip button replaces the countdown text once progress.width reaches skipOffsetMs.
      if (progress.width >= config.skipOffsetMs) {
        view.getBtnSkip().setVisibility(View.VISIBLE);
        view.getSkipText().setVisibility(View.GONE);
      } else {
        view.getBtnSkip().setVisibility(View.GONE);
        view.getSkipText().setVisibility(View.VISIBLE);
        // add 1000 to offset to prevent from reaching 0 at the end.
        long finalOffsetMs = Math.max(0, Math.min(config.skipOffsetMs, config.skipOffsetMs - progress.width + 1000));

        // With offset 5000 and width 1200 this shows 4800. At width 0 the sum 6000 is clamped to
        // 5000, and past the offset it floors at 0.
        view.getSkipText().setText(AdUtils.formatTimeTemplate(config.skipFormat, finalOffsetMs));
      }
    }

    // primary click interception
    if ((config.primaryClickAction == PrimaryClickAction.PrimaryClickActionClickThrough && config.allowsClickThrough())
        || (config.primaryClickAction == PrimaryClickAction.PrimaryClickActionToggleAudibility && !view.forceHideVolumeControl)) {
      // The surface stays visible only while its action is allowed.
      view.getPrimaryClickSurface().setVisibility(View.VISIBLE);
      // The listener is rebuilt only when the action changes. A hidden surface keeps its last
      // listener.
      if (lastClickAction != config.primaryClickAction) {
        // replaces the previous listener
        switch (config.primaryClickAction) {
          case PrimaryClickActionClickThrough:
            view.getPrimaryClickSurface().setOnClickListener(v -> view.getBtnMore().performClick());
            break;
          case PrimaryClickActionToggleAudibility:
            view.getPrimaryClickSurface().setOnClickListener(v -> view.getBtnMute().performClick());
            break;
        }
        lastClickAction = config.primaryClickAction;
      }
    } else {
      view.getPrimaryClickSurface().setVisibility(View.GONE);
    }

  }

}
