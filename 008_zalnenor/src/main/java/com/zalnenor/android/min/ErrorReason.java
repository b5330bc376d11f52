/*
 * A protobuf enum of error reasons in which each constant holds its wire number. forNumber maps
 * numbers back to constants, and getNumber gives the number for any constant except UNRECOGNIZED.
 * The constants are declared out of numeric order, so a constant's position tells nothing about
 * its number.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum ErrorReason implements Internal.EnumLite {
  ErrorReasonUnknown(0),
  ErrorReasonAndroidSpecific(1),
  ErrorReasonBackendSpecific(10),
  ErrorReasonConsent(13),
  ErrorReasonDeviceUnsupported(2),
  ErrorReasonInvalidArgument(9),
  ErrorReasonIosSpecific(3),
  ErrorReasonMediaPlaybackFailed(4),
  ErrorReasonNetwork(8),
  ErrorReasonNoConnectivity(5),
  ErrorReasonNoFill(6),
  ErrorReasonVastParsingFailed(7),
  ErrorReasonRequiredVerificationFailed(11),
  ErrorReasonVerificationFailed(12),
  UNRECOGNIZED(-1),
  ;

  /**
   * Maps 0 through 13 to their constants by explicit cases; for example, 10 gives
   * ErrorReasonBackendSpecific. Any other number, including -1, returns null rather than
   * UNRECOGNIZED.
   */
  public static ErrorReason forNumber(int value) {
    switch (value) {
      case 0: return ErrorReasonUnknown;
      case 1: return ErrorReasonAndroidSpecific;
      case 2: return ErrorReasonDeviceUnsupported;
      case 3: return ErrorReasonIosSpecific;
      case 4: return ErrorReasonMediaPlaybackFailed;
      case 5: return ErrorReasonNoConnectivity;
      case 6: return ErrorReasonNoFill;
      case 7: return ErrorReasonVastParsingFailed;
      case 8: return ErrorReasonNetwork;
      case 9: return ErrorReasonInvalidArgument;
      case 10: return ErrorReasonBackendSpecific;
      case 11: return ErrorReasonRequiredVerificationFailed;
      case 12: return ErrorReasonVerificationFailed;
      case 13: return ErrorReasonConsent;
      default: return null;
    }
  }

  public final int getNumber() {
    // UNRECOGNIZED holds -1 internally, but this method refuses to report it.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public final int value;

  private ErrorReason(int value) {
    this.value = value;
  }
}
