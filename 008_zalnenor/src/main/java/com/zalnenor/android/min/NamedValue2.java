/*
 * Immutable pair implementing NamedValue whose key is the non-null name and whose value may be
 * null; both fields are final and the getters return them unchanged.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NamedValue2 implements NamedValue {
    @NonNull
    public final String name;
    @Nullable
    public final String value;

    public NamedValue2(@NonNull String name, @Nullable String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    @NonNull
    public String getKey() {
        return name;
    }

    @Override
    @Nullable
    public String getValue() {
        return value;
    }
}
