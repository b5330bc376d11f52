/*
 * Read-only description of one resource: its original URL and parsed URI, MIME type, width,
 * height, bitrate and three scaling flags.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.net.URI;

public interface TagSettings {
    @NonNull
    String getOriginalUrl();

    @NonNull
    String getMimeType();

    @NonNull
    URI getUri();

    int getWidth();

    boolean isScalable();

    boolean isMaintainAspectRatio();

    boolean isResponsive();

    int getHeight();

    int getBitrate();
}
