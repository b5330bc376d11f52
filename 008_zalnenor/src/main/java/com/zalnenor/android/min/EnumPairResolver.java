package com.zalnenor.android.min;

import androidx.annotation.NonNull;

/**
 * Turns one of two enum constants into a boolean, and anything else into the caller's default.
 */
public class EnumPairResolver<E extends Enum> {

    @NonNull
    public final E trueValue;
    @NonNull
    public final E falseValue;

    public EnumPairResolver(@NonNull E trueValue, @NonNull E falseValue) {
        this.trueValue = trueValue;
        this.falseValue = falseValue;
    }

    /**
     * resolve the given value
     *
     * @param defaultValue default value if value is equal to neither enum
     * @param value        value to resolve with a default fallback
     * @return either true if value is equal to trueValue, false if value is equal to falseValue
     * or the default value in all other cases
     */
    public boolean resolve(boolean defaultValue,
                           @NonNull final E value) {

        // Comparison uses equals on the stored constants, so a null value falls through to the
        // default instead of throwing.
        if (trueValue.equals(value)) {
            return true;
        } else if (falseValue.equals(value)) {
            return false;
        } else {
            return defaultValue;
        }
    }
}
