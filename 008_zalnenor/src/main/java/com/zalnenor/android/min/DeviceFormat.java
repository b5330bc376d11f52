/*
 * Lists device form factors with their protobuf enum numbers.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum DeviceFormat
        implements Internal.EnumLite {
    DeviceFormatUnknown(0),
    DeviceFormatPhone(1),
    DeviceFormatTablet(2),
    UNRECOGNIZED(-1);

    public final int number;

    private DeviceFormat(int number) {
        this.number = number;
    }

    /**
     * UNRECOGNIZED has no wire number, so asking for its number throws.
     */
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.number;
    }

    /**
     * Numbers with no matching constant, including -1, return null, not UNRECOGNIZED. Case 2 falls
     * out of the switch to the final return, so fromNumber(2) gives DeviceFormatTablet.
     */
    public static DeviceFormat fromNumber(int value) {
        switch (value) {
            default: {
                return null;
            }
            case 0: {
                return DeviceFormat.DeviceFormatUnknown;
            }
            case 1: {
                return DeviceFormat.DeviceFormatPhone;
            }
            case 2:
        }
        return DeviceFormat.DeviceFormatTablet;
    }
}
