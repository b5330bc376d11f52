/*
 * Protobuf-style enum of three primary click behaviours, numbered 0 to 2, plus UNRECOGNIZED for
 * unknown wire values.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum PrimaryClickAction
    implements Internal.EnumLite {
  PrimaryClickActionClickThrough(0),
  PrimaryClickActionToggleAudibility(1),
  PrimaryClickActionNone(2),
  UNRECOGNIZED(-1),
  ;

  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so asking for its number throws instead of returning -1.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static PrimaryClickAction forNumber(int value) {
    switch (value) {
      case 0: return PrimaryClickActionClickThrough;
      case 1: return PrimaryClickActionToggleAudibility;
      case 2: return PrimaryClickActionNone;
      // Any other number, -1 included, yields null rather than UNRECOGNIZED.
      default: return null;
    }
  }

  public final int value;

  private PrimaryClickAction(int value) {
    this.value = value;
  }
}
