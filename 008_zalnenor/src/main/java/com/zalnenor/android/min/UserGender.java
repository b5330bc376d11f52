/*
 * Protobuf-style enum that maps gender values to wire numbers 0 to 3, plus UNRECOGNIZED for any
 * other number.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum UserGender
    implements Internal.EnumLite {
  UserGenderUnknown(0),
  UserGenderFemale(1),
  UserGenderMale(2),
  UserGenderOther(3),
  UNRECOGNIZED(-1),
  ;

  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so asking for one throws instead of returning -1.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static UserGender fromNumber(int value) {
    switch (value) {
      case 0: return UserGenderUnknown;
      case 1: return UserGenderFemale;
      case 2: return UserGenderMale;
      case 3: return UserGenderOther;
      // Any other number, -1 included, yields null rather than UNRECOGNIZED, so callers must
      // handle null.
      default: return null;
    }
  }

  public final int value;

  UserGender(int value) {
    this.value = value;
  }
}
