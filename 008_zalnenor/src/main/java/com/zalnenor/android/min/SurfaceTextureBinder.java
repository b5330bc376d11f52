package com.zalnenor.android.min;

import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Puts the shared surface of the SurfaceManager on a view's TextureView, so the one player keeps
 * drawing while the main view changes.
 */
public class SurfaceTextureBinder<T extends AdViewLayout> {
    @NonNull public final T view;
    @NonNull public final SurfaceManager surfaceManager;

    public SurfaceTextureBinder(@NonNull T view, @NonNull SurfaceManager surfaceManager) {
        this.view = view;
        this.surfaceManager = surfaceManager;
    }

    /**
     * A null update (the request was refused) leaves the view as it is.
     */
    public void setSurface(@Nullable SurfaceUpdate update) {
        TextureView textureView = view.getTextureView();
        if (update != null && update.surface != null && textureView.getSurfaceTexture() != update.surface) {
            textureView.setSurfaceTexture(update.surface);
        }
    }
}
