package com.zalnenor.android.min;

import com.google.protobuf.Internal;

/**
 * Protobuf enum of TagConfig.unknownMacros: what a tracker URL gets for a macro without a value. The order is the one EncodingMode.fromProto reads.
 */
public enum UnknownMacrosMode implements Internal.EnumLite {
  UnknownMacrosModeEncode(0),
  UnknownMacrosModeRemove(1),
  UnknownMacrosModeValueUnknown(2),
  UnknownMacrosModeNotSupported(3),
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
  public static UnknownMacrosMode forNumber(int value) {
    switch (value) {
      case 0: return UnknownMacrosModeEncode;
      case 1: return UnknownMacrosModeRemove;
      case 2: return UnknownMacrosModeValueUnknown;
      case 3: return UnknownMacrosModeNotSupported;
      default: return null;
    }
  }

  public final int value;

  UnknownMacrosMode(int value) {
    this.value = value;
  }
}
