package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Message and level are always present. Details may be null.
 */
public interface ErrorInfo {
    @NonNull
    String getMessage();

    @Nullable
    String getDetails();

    @NonNull
    TrackingEvent getLevel();
}
