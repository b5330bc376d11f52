// Stand-in for the Open Measurement SDK's Partner (outside code that can't be had): the integrating SDK's name and version.
package com.iab.omid.library.bidmachine.adsession;

import android.text.TextUtils;

public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            throw new IllegalArgumentException("Name is null or empty");
        }
        if (TextUtils.isEmpty(version) || version.trim().isEmpty()) {
            throw new IllegalArgumentException("Version is null or empty");
        }
        return new Partner(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
