/*
 * Protobuf-style enum of four scaling modes, numbered 0 to 3, plus UNRECOGNIZED for values outside
 * that range.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum ScalableMode
    implements Internal.EnumLite {
  ScalableDefault(0),
  ScalableOff(1),
  ScalableOn(2),
  ScalableResponsive(3),
  UNRECOGNIZED(-1),
  ;

  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so its -1 is never returned here.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static ScalableMode forNumber(int value) {
    switch (value) {
      case 0: return ScalableDefault;
      case 1: return ScalableOff;
      case 2: return ScalableOn;
      case 3: return ScalableResponsive;
      // Any other number, -1 included, maps to null.
      default: return null;
    }
  }

  public final int value;

  private ScalableMode(int value) {
    this.value = value;
  }
}
