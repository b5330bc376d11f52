/*
 * Numbered placement contexts for an ad, with -1 reserved for values the client does not
 * recognize.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Possible placement contexts of an ad.
 */
public enum PlacementContextType
    implements Internal.EnumLite {
  /**
   * <code>PlacementContextUnknown = 0;</code>
   */
  PlacementContextUnknown(0),
  /**
   * <code>PlacementContextStandalone = 1;</code>
   */
  PlacementContextStandalone(1),
  /**
   * <code>PlacementContextPreRoll = 2;</code>
   */
  PlacementContextPreRoll(2),
  /**
   * <code>PlacementContextMidRoll = 3;</code>
   */
  PlacementContextMidRoll(3),
  /**
   * <code>PlacementContextPostRoll = 4;</code>
   */
  PlacementContextPostRoll(4),
  UNRECOGNIZED(-1),
  ;

  /**
   * UNRECOGNIZED has no wire number, so asking for it throws instead of returning -1.
   */
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Maps wire numbers 0 to 4 back to constants. Any other number, including -1, yields null rather
   * than UNRECOGNIZED.
   */
  public static PlacementContextType fromNumber(int value) {
    switch (value) {
      case 0: return PlacementContextUnknown;
      case 1: return PlacementContextStandalone;
      case 2: return PlacementContextPreRoll;
      case 3: return PlacementContextMidRoll;
      case 4: return PlacementContextPostRoll;
      default: return null;
    }
  }

  /**
   * Holds -1 for UNRECOGNIZED, and is readable here even though getNumber refuses it.
   */
  public final int value;

  private PlacementContextType(int value) {
    this.value = value;
  }
}
