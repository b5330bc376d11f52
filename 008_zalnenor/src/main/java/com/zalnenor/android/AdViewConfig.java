package com.zalnenor.android;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Ad view configuration interface.
 */
public interface AdViewConfig {
    /**
     * Sets the shutter drawable.
     *
     * @param shutterDrawable the drawable or {@code null}
     */
    void setShutterDrawable(@Nullable Drawable shutterDrawable);

    /**
     * Sets whether the loading indicator is shown
     *
     * @param show whether to show the loading indicator
     */
    void setShowLoadingIndicator(boolean show);
}
