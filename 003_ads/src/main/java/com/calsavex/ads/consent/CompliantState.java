/*
 * Three-valued flag whose getValue gives "1", "0" or "-1" for yes, no and unknown.
 */
package com.calsavex.ads.consent;

public enum CompliantState {
    YES("1"),
    NO("0"),
    UNKNOWN("-1");

    private final String value;

    CompliantState(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
