/*
 * Forwards a TextureView's surface callbacks to the SurfaceManager. Each update is tagged with the
 * owning layout, so the manager knows which view offered the surface.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.annotation.NonNull;

/**
 * Reports a view's surface to the SurfaceManager when it appears or changes size, and clears the
 * current surface when it is destroyed.
 */
public class TextureViewListener implements TextureView.SurfaceTextureListener {
    @NonNull public final AdViewLayout view;
    @NonNull public final SurfaceManager surfaceManager;

    public TextureViewListener(@NonNull AdViewLayout view, @NonNull SurfaceManager surfaceManager) {
        this.view = view;
        this.surfaceManager = surfaceManager;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // Both availability and a size change send a fresh SurfaceUpdate that carries the current
        // width and height.
        surfaceManager.updateSurface(new SurfaceUpdate(surface, width, height), view);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        surfaceManager.updateSurface(new SurfaceUpdate(surface, width, height), view);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Clears the manager's current surface no matter which surface was destroyed. Returning
        // true tells the TextureView it may release the SurfaceTexture itself.
        surfaceManager.setCurrentSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
