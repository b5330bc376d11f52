package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * URL and event are always present. Offset may be null.
 */
public interface ErrorInfo {
    @NonNull
    String getUrl();

    @Nullable
    String getOffset();

    @NonNull
    TrackingEvent getEvent();
}
