package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Protobuf enum of TagConfig.audioMode: how the ad's audio starts. The retain modes apply only to the first ad.
 */
public enum AudioMode implements Internal.EnumLite {
  AudioModeDefault(0),
  AudioModeAudible(1),
  AudioModeMuted(2),
  AudioModeRetainAudible(3),
  AudioModeRetainMuted(4),
  UNRECOGNIZED(-1),
  ;

  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Unknown numbers give null rather than UNRECOGNIZED.
   */
  public static AudioMode forNumber(int value) {
    switch (value) {
      case 0: return AudioModeDefault;
      case 1: return AudioModeAudible;
      case 2: return AudioModeMuted;
      case 3: return AudioModeRetainAudible;
      case 4: return AudioModeRetainMuted;
      default: return null;
    }
  }

  public static AudioMode fromNumber(int value) {
    return forNumber(value);
  }

  public final int value;

  AudioMode(int value) {
    this.value = value;
  }
}
