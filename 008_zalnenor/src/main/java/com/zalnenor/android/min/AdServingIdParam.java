package com.zalnenor.android.min;

import androidx.annotation.Nullable;

/**
 * [ADSERVINGID]: the AdServingId of the VAST ad.
 */
public class AdServingIdParam extends NamedValue2 {
    public AdServingIdParam(@Nullable String adServingId) {
        super("ADSERVINGID", adServingId);
    }
}
