/*
 * Maps device platform values to and from protobuf wire numbers via Internal.EnumLite;
 * UNRECOGNIZED carries -1 for values outside the known set.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum DevicePlatform
        implements Internal.EnumLite {
    DevicePlatformUnknown(0),
    DevicePlatformAndroid(1),
    DevicePlatformIos(2),
    DevicePlatformWindows(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * UNRECOGNIZED throws here because -1 is not among the numbers that forNumber turns back into
     * a constant.
     */
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return number;
    }

    /**
     * Numbers 0 to 3 map to constants; anything else, including -1, returns null instead of
     * UNRECOGNIZED, so callers must check for null.
     */
    public static DevicePlatform forNumber(int value) {
        switch (value) {
            case 0:
                return DevicePlatformUnknown;
            case 1:
                return DevicePlatformAndroid;
            case 2:
                return DevicePlatformIos;
            case 3:
                return DevicePlatformWindows;
            default:
                return null;
        }
    }

    DevicePlatform(int value) {
        this.number = value;
    }
    public final int number;
}
