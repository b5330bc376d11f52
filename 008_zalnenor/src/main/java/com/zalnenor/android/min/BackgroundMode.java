/*
 * Maps background playback modes to their wire numbers in a protobuf-style enum, so a number read
 * from a message becomes a constant with forNumber and goes back with getNumber. UNRECOGNIZED
 * marks a value with no matching constant and has no usable number.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * How playback should be handled, if the app goes to the background
 */
public enum BackgroundMode implements Internal.EnumLite {
  /**
   * <code>BackgroundModePause = 0;</code>
   */
  BackgroundModePause(0),
  /**
   * <code>BackgroundModeContinue = 1;</code>
   */
  BackgroundModeContinue(1),
  /**
   * <code>BackgroundModeContinueFlush = 4;</code>
   */
  BackgroundModeContinueFlush(4),
  /**
   * <code>BackgroundModeContinueIfAudible = 2;</code>
   */
  BackgroundModeContinueIfAudible(2),
  /**
   * <code>BackgroundModeFlush = 3;</code>
   */
  BackgroundModeFlush(3),
  /**
   * Carries -1 only as a marker, and getNumber throws rather than return it.
   */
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
   * An unknown number, including -1, gives null rather than UNRECOGNIZED, so callers must check;
   * for example forNumber(5) is null while forNumber(4) is BackgroundModeContinueFlush.
   */
  public static BackgroundMode forNumber(int value) {
    switch (value) {
      case 0: return BackgroundModePause;
      case 1: return BackgroundModeContinue;
      case 4: return BackgroundModeContinueFlush;
      case 2: return BackgroundModeContinueIfAudible;
      case 3: return BackgroundModeFlush;
      default: return null;
    }
  }

  public final int value;

  private BackgroundMode(int value) {
    this.value = value;
  }
}
