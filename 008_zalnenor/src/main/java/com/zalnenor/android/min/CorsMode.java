/*
 * Protobuf enum of two asset CORS modes with wire numbers 0 and 1; UNRECOGNIZED holds -1, and
 * getNumber throws IllegalArgumentException for it.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum CorsMode
    implements Internal.EnumLite {
  /**
   * <code>CorsModeAssetDefault = 0;</code>
   */
  CorsModeAssetDefault(0),
  /**
   * <code>CorsModeAssetStrict = 1;</code>
   */
  CorsModeAssetStrict(1),
  UNRECOGNIZED(-1),
  ;

  CorsMode(int value) {
    this.value = value;
  }

  public final int value;

  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }
}
