/*
 * Pairs the macro name IFA with the advertising id provider passed in.
 */
package com.zalnenor.android.min;

/**
 * [IFA]: the advertising id.
 */
public class AdvertisingIdParam extends NamedValue3 {
    public AdvertisingIdParam(ValueProvider<String> advertisingId) {
        super("IFA", advertisingId);
    }
}
