/*
 * Enumerates the ways an ad id can be replaced, each with a fixed wire number.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum AdidModifier implements Internal.EnumLite {
    AdidModifierOff(0),
    AdidModifierUseInstallUuid(1),
    AdidModifierUseDailyRandomUuid(2),
    AdidModifierUseRandomUuid(3),
    UNRECOGNIZED(-1),
    ;

    public final int getNumber() {
        // The UNRECOGNIZED constant has no usable number, so asking for one throws instead of
        // returning -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        } else {
            return this.value;
        }
    }

    /**
     * Unknown numbers map to null rather than UNRECOGNIZED.
     */
    public static AdidModifier fromNumber(int value) {
        switch (value) {
            case 0: return AdidModifierOff;
            case 1: return AdidModifierUseInstallUuid;
            case 2: return AdidModifierUseDailyRandomUuid;
            case 3: return AdidModifierUseRandomUuid;
            default: return null;
        }
    }

    public final int value;
    AdidModifier(int value) {
        this.value = value;
    }
}
