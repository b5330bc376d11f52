/*
 * Maps ad type constants to and from their wire numbers.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum AdType implements Internal.EnumLite {
    AdTypeAny(0),
    AdTypeFeed(1),
    AdTypeInterstitial(2),
    AdTypeStandalone(3),
    UNRECOGNIZED(-1),
    ;

    public final int getNumber() {
        // The UNRECOGNIZED constant has no real number, so asking for one throws.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        } else {
            return this.value;
        }
    }

    /**
     * Numbers outside 0 to 3 give null, not UNRECOGNIZED, so callers must handle null.
     */
    public static AdType fromNumber(int value) {
        switch (value) {
            case 0: return AdTypeAny;
            case 1: return AdTypeFeed;
            case 2: return AdTypeInterstitial;
            case 3: return AdTypeStandalone;
            default: return null;
        }
    }

    public final int value;
    AdType(int value) {
        this.value = value;
    }
}
