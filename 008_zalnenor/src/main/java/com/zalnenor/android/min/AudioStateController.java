/*
 * Holds the ad's audio state as an observable value that starts UNINITIALIZED and is updated from
 * each tag result's configured audio mode. The audible and muted modes always apply. The retain
 * modes apply only on the first update, so a later retain-mode tag keeps whatever state is already
 * set.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

public class AudioStateController extends ObservableValue<AudioStateController.AudioState> {
  public AudioStateController() {
    super(AudioState.UNINITIALIZED);
  }

  public enum AudioState {
    UNINITIALIZED,
    AUDIBLE,
    MUTED;

    public boolean isAudible() {
      return this == AUDIBLE;
    }
  }

  public synchronized void updateAudioState(@NonNull TagResult tagResult) {
    AudioMode audioMode = tagResult.getTagResponse().getTag().getConfig().getAudioMode();
    boolean firstTime = value.get() == AudioState.UNINITIALIZED;

    AudioState uiAudioState = null;
    if(audioMode == AudioMode.AudioModeAudible || (audioMode == AudioMode.AudioModeRetainAudible && firstTime)) {
      uiAudioState = AudioState.AUDIBLE;
    } else if(audioMode == AudioMode.AudioModeMuted || (audioMode == AudioMode.AudioModeRetainMuted && firstTime)) {
      uiAudioState = AudioState.MUTED;
    }

    // Any other mode leaves the current value untouched.
    if(uiAudioState != null) {
      super.setValue(uiAudioState);
    }
  }

  @Override
  public void setValue(AudioState audioState) {
    super.setValue(audioState);
  }
}
