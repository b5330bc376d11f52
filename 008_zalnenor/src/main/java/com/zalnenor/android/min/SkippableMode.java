package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Protobuf enum of TagConfig.skippableMode: whether the tag config overrides the VAST skip offset.
 */
public enum SkippableMode implements Internal.EnumLite {
  SkippableModeDefault(0),
  SkippableModeSkippable(1),
  SkippableModeNonSkippable(2),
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
  public static SkippableMode forNumber(int value) {
    switch (value) {
      case 0: return SkippableModeDefault;
      case 1: return SkippableModeSkippable;
      case 2: return SkippableModeNonSkippable;
      default: return null;
    }
  }

  public static SkippableMode fromNumber(int value) {
    return forNumber(value);
  }

  public final int value;

  SkippableMode(int value) {
    this.value = value;
  }
}
