package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Determines how the aspect ratio of the ad should interplay with the view size on the screen.
 */
public enum AspectRatioMode
    implements Internal.EnumLite {
  /**
   * <code>MaintainAspectRatioDefault = 0;</code>
   */
  MaintainAspectRatioDefault(0),
  /**
   * <code>MaintainAspectRatioOff = 1;</code>
   */
  MaintainAspectRatioOff(1),
  /**
   * <code>MaintainAspectRatioOn = 2;</code>
   */
  MaintainAspectRatioOn(2),
  /**
   * Stands for a wire number this enum does not know; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * Throws for UNRECOGNIZED, since its -1 is not a real wire value.
   */
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Numbers outside 0 to 2 give null, not UNRECOGNIZED, so callers must handle null.
   */
  public static AspectRatioMode fromNumber(int value) {
    switch (value) {
      case 0:
        return MaintainAspectRatioDefault;
      case 1:
        return MaintainAspectRatioOff;
      case 2:
        return MaintainAspectRatioOn;
      default:
        return null;
    }
  }

  public final int value;

  private AspectRatioMode(int value) {
    this.value = value;
  }
}
