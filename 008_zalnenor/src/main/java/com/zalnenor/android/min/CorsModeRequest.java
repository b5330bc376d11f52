/*
 * Protobuf enum with wire numbers 0 and 1, plus UNRECOGNIZED at -1; getNumber returns the stored
 * value but throws IllegalArgumentException for UNRECOGNIZED.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum CorsModeRequest implements Internal.EnumLite {
    CorsModeRequestDefault(0),
    CorsModeRequestStrict(1),
    UNRECOGNIZED(-1);

    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public final int value;

    CorsModeRequest(int value) {
        this.value = value;
    }
}
