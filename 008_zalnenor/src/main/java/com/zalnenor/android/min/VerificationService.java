/*
 * Protobuf-style enum of verification services with wire numbers 0 to 2, plus UNRECOGNIZED for
 * values outside that range.
 */
package com.zalnenor.android.min;

import com.google.protobuf.Internal;

public enum VerificationService
        implements Internal.EnumLite {
    VerificationServiceUnknown(0),
    VerificationServiceMoat(1),
    VerificationServiceOpenMeasurement(2),
    UNRECOGNIZED(-1),
    ;

    /**
     * Unknown numbers return null rather than UNRECOGNIZED, so callers must check for null.
     */
    public static VerificationService forNumber(int value) {
        switch (value) {
            case 0:
                return VerificationServiceUnknown;
            case 1:
                return VerificationServiceMoat;
            case 2:
                return VerificationServiceOpenMeasurement;
            default:
                return null;
        }
    }

    public final int getNumber() {
        // UNRECOGNIZED has no wire number, so asking for it throws instead of returning its stored
        // -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    public final int value;

    private VerificationService(int value) {
        this.value = value;
    }

}
