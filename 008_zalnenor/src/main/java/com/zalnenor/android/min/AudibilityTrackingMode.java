package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum AudibilityTrackingMode implements Internal.EnumLite {
  AudibilityTrackingModeOff(0),
  AudibilityTrackingModeOn(1),
  AudibilityTrackingModeOnAudible(2),
  AudibilityTrackingModeOnMuted(3),
  UNRECOGNIZED(-1),
  ;


  /**
   * UNRECOGNIZED holds -1, but asking for its number throws rather than returning -1.
   */
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value, or null if unknown.
   */
  public static AudibilityTrackingMode forNumber(int value) {
    // Never returns UNRECOGNIZED. Any other number, including -1, gives null.
    switch (value) {
      case 0: return AudibilityTrackingModeOff;
      case 1: return AudibilityTrackingModeOn;
      case 2: return AudibilityTrackingModeOnAudible;
      case 3: return AudibilityTrackingModeOnMuted;
      default: return null;
    }
  }

  public final int value;

  private AudibilityTrackingMode(int value) {
    this.value = value;
  }
}
