/*
 * Turns a placement context into the BREAKPOSITION name-value pair, choosing the value from the
 * enum constant's ordinal.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BreakPositionParam implements NamedValue {
    @Nullable
    public final String value;


    public BreakPositionParam(@Nullable PlacementContextType breakPosition) {
        String breakPositionValue = "0";
        if (breakPosition != null) {
        // Ordinals 1 to 4 map to "4", "1", "2" and "3". A null context, ordinal 0 and any higher
        // ordinal all keep "0".
        switch (breakPosition.ordinal()) {
            case 1: breakPositionValue = "4"; break;
            case 2: breakPositionValue = "1"; break;
            case 3: breakPositionValue = "2"; break;
            case 4: breakPositionValue = "3"; break;
            default: break;
        }
        }
        value = breakPositionValue;
    }

    @NonNull
    @Override
    public String getKey() {
        return "BREAKPOSITION";
    }

    @Nullable
    @Override
    public String getValue() {
        return value;
    }
}
