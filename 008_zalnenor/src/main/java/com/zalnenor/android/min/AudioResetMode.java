package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Protobuf enum of TagConfig.audioResetMode: the audio state set when playback continues in the background.
 */
public enum AudioResetMode implements Internal.EnumLite {
  AudioResetModeRetain(0),
  AudioResetModeAudible(1),
  AudioResetModeMuted(2),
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
  public static AudioResetMode forNumber(int value) {
    switch (value) {
      case 0: return AudioResetModeRetain;
      case 1: return AudioResetModeAudible;
      case 2: return AudioResetModeMuted;
      default: return null;
    }
  }

  public static AudioResetMode fromNumber(int value) {
    return forNumber(value);
  }

  public final int value;

  AudioResetMode(int value) {
    this.value = value;
  }
}
