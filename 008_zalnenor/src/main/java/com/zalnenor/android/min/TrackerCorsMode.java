/*
 * Protobuf enum of tracker CORS modes, numbered 0 to 2, plus UNRECOGNIZED for numbers this code
 * does not know.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum TrackerCorsMode implements Internal.EnumLite {
  CorsModeTrackerDefault(0), 
  CorsModeTrackerStrict(1), 
  CorsModeTrackerOpaque(2), 
  UNRECOGNIZED(-1), 
  ;

  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Returns null, not UNRECOGNIZED, for numbers other than 0 to 2.
   */
  public static TrackerCorsMode fromNumber(int value) {
    switch (value) {
      case 0: return CorsModeTrackerDefault;
      case 1: return CorsModeTrackerStrict;
      case 2: return CorsModeTrackerOpaque;
      default: return null;
    }
  }


  public final int value;

  private TrackerCorsMode(int value) {
    this.value = value;
  }
}
