/*
 * Builds a REASON named value whose text is the reason code as a string, or null when the code is
 * missing or is not 1, 2 or 3.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

public class ReasonInfo extends NamedValue2 {
    public ReasonInfo(@Nullable Integer event) {
        super("REASON", reasonToString(event));
    }

    public static String reasonToString(@Nullable Integer eventId) {
        String text = null;
        if (eventId != null
                && (eventId == 2
                || eventId == 1
                || eventId == 3)) {
            text = "" + eventId;
        }
        return text;
    }
}
