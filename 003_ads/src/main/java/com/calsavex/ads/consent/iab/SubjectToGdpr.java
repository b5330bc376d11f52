/*
 * Maps the string codes "-1", "0" and "1" to the three constants and back, matching each
 * constant's stored string exactly.
 */
package com.calsavex.ads.consent.iab;

public enum SubjectToGdpr {
    CMPGDPRUnknown("-1"),
    CMPGDPRDisabled("0"),
    CMPGDPREnabled("1");

    private final String value;

    SubjectToGdpr(String value) {
        this.value = value;
    }

    public static SubjectToGdpr getValueForString(String valueString) {
        for (int i = 0; i < SubjectToGdpr.values().length; i++) {
            SubjectToGdpr val = SubjectToGdpr.values()[i];
            if (val.value.equals(valueString)) {
                return val;
            }
        }

        // A string that matches no constant, including null, yields null rather than
        // CMPGDPRUnknown.
        return null;
    }

    public String getValue() {
        return value;
    }
}
