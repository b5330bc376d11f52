/*
 * Supplies the value of the UNIVERSALADID macro. It is computed once in the constructor from the
 * ids it is given.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.util.Collection;

/**
 * [UNIVERSALADID]: each UniversalAdId as "registry value", separated by commas; null without any.
 */
public class UniversalAdIdProvider extends NamedValue2 {
    public UniversalAdIdProvider(@Nullable Collection<PairKey> universalAdIds) {
        super("UNIVERSALADID", join(universalAdIds));
    }

    @Nullable
    public static String join(@Nullable Collection<PairKey> universalAdIds) {
        // Null or empty input gives null rather than an empty string, so the macro counts as
        // having no value.
        if (universalAdIds == null || universalAdIds.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (PairKey id : universalAdIds) {
            // A comma goes before every id except the first. For ids (a, 1) and (b, 2) the result
            // is "a 1,b 2".
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id.registry).append(' ').append(id.value);
        }
        return sb.toString();
    }
}
