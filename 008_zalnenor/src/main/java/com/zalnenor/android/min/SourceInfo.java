package com.zalnenor.android.min;

import androidx.annotation.Nullable;

/**
 * The TCF consent string and whether GDPR applies, as the consent reader found them.
 */
public interface SourceInfo {
    /** The IAB TCF consent string, or null. */
    @Nullable
    String getConsentString();

    /** True where GDPR applies. */
    boolean isGdprApplies();
}
