package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.net.URI;

/**
 * Read-only per-tag settings.
 */
public interface TagSettings {
    @NonNull
    String getId();

    @NonNull
    String getName();

    @NonNull
    URI getTagUri();

    int getWidth();

    boolean isEnabled();

    boolean isCacheable();

    boolean isSkippable();

    int getTimeout();

    int getRetryCount();
}
