/*
 * Maps device orientation values to and from their protobuf wire numbers through the
 * Internal.EnumLite contract, with UNRECOGNIZED standing in for numbers outside the known set.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum DeviceOrientation
        implements Internal.EnumLite {
    DeviceOrientationUnknown(0),
    DeviceOrientationLandscape(1),
    DeviceOrientationPortrait(2),
    UNRECOGNIZED(-1),
    ;

    /**
     * UNRECOGNIZED throws here because its -1 is not one of the numbers forNumber maps back to a
     * constant.
     */
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return number;
    }

    /**
     * Any number other than 0, 1 or 2, including -1, yields null rather than UNRECOGNIZED, so
     * callers must handle null.
     */
    public static DeviceOrientation forNumber(int value) {
        switch (value) {
            case 0:
                return DeviceOrientationUnknown;
            case 1:
                return DeviceOrientationLandscape;
            case 2:
                return DeviceOrientationPortrait;
            default:
                return null;
        }
    }

    DeviceOrientation(int value) {
        this.number = value;
    }
    public final int number;
}
