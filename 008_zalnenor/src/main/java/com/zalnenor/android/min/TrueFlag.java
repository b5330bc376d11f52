package com.zalnenor.android.min;

import androidx.annotation.Nullable;

/**
 * A boolean {@link ObservableValue} that starts as {@code true}.
 */
public class TrueFlag extends ObservableValue < Boolean >
{
    public static TrueFlag instance;

    public TrueFlag()
    {
        super(Boolean.TRUE);
    }

    @Nullable
    @Override
    public Boolean getValue()
    {
        // A null stored value reads as false, so this never returns null.
        Boolean current = value.get();
        return current == null ? false : current.booleanValue();
    }
}
