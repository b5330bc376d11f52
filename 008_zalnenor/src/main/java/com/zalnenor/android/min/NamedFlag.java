package com.zalnenor.android.min;

import androidx.annotation.NonNull;

/**
 * Presents a name and flag as a SourceInfo: the name serves as the consent string and the flag as
 * whether GDPR applies.
 */
public class NamedFlag implements SourceInfo {
    @NonNull
    public final String name;
    public final boolean enabled;

    public NamedFlag(@NonNull final String name, final boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @NonNull
    @Override
    public String getConsentString() {
        return name;
    }

    @Override
    public boolean isGdprApplies() {
        return enabled;
    }
}
