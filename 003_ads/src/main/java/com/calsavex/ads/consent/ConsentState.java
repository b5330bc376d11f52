/*
 * Three-valued consent answer; ConsentIManager stores its names, and getValue gives "1", "0" or
 * "-1".
 */
package com.calsavex.ads.consent;

public enum ConsentState {
    YES("1"),
    NO("0"),
    UNKNOWN("-1");

    private final String value;

    ConsentState(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
