/*
 * Keeps one process-wide SurfaceUpdate for the main ad view and pushes every change to a single
 * consumer. hasSurface records whether the stored surface is currently in use. requestSurface
 * either hands out the stored surface or wraps the main view's live texture. updateSurface ignores
 * non-main views once a surface is stored, and clearing the consumer releases a stored surface
 * that is not in use.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SurfaceManager {
    public boolean hasSurface = false;
    @Nullable public ResultCallback<SurfaceUpdate> surfaceConsumer;
    @Nullable public SurfaceUpdate surface;
    public static SurfaceManager instance;

    @NonNull
    public static SurfaceManager getInstance() {
        if (instance == null) {
            instance = new SurfaceManager();
        }
        return instance;
    }

    @Nullable
    public SurfaceUpdate requestSurface(@NonNull AdViewLayout req) {
        SurfaceTexture texture = req.getTextureView().getSurfaceTexture();
        if (surface != null || texture != null) {
            // The view has no texture yet but a stored surface is free. It is marked in use and
            // returned, and a second call like this returns null.
            if (texture == null && !hasSurface) {
                hasSurface = true;
                return surface;
            }
            // Only the main view's texture replaces the stored surface, sized to the view's
            // measured width and height.
            if (texture != null && req.equals(MainViewTracker.getInstance().getMainView())) {
                TextureView textureView = req.getTextureView();
                SurfaceUpdate tp = new SurfaceUpdate(
                        texture,
                        textureView.getMeasuredWidth(),
                        textureView.getMeasuredHeight()
                );
                setCurrentSurface(tp);
                return surface;
            }
            return null;
        } else {
            return null;
        }
    }

    public void updateSurface(@NonNull SurfaceUpdate update, @NonNull AdViewLayout surfaceOwner) {
        if (surface != null && !surfaceOwner.equals(MainViewTracker.getInstance().getMainView())) {
            return;
        }
        setCurrentSurface(update);
    }

    public void setSurfaceConsumer(@Nullable ResultCallback<SurfaceUpdate> textureConsumer) {
        surfaceConsumer = textureConsumer;
        // A stored surface that was never handed out is released and dropped once no consumer
        // remains.
        if (surfaceConsumer == null && surface != null && !hasSurface) {
            surface.surface.release();
            surface = null;
        }
    }

    public final void setCurrentSurface(@Nullable SurfaceUpdate texture) {
        // hasSurface follows the value passed, so passing null clears both the surface and the
        // flag and tells the consumer null.
        hasSurface = texture != null;
        surface = texture;
        if (surfaceConsumer != null) {
            surfaceConsumer.onResult(texture);
        }
    }
}
