package com.zalnenor.android.min;

/**
 * The size a renderer's surface is laid out for: the media's size, whether it may scale and keep
 * its aspect ratio, and the largest size available.
 */
public class SurfaceSpec {
    public final int width;
    public final int height;
    public final boolean scalable;
    public final boolean maintainAspectRatio;
    public final int maxWidth;
    public final int maxHeight;

    public SurfaceSpec(int width, int height, boolean scalable, boolean maintainAspectRatio,
                       int maxWidth, int maxHeight) {
        this.width = width;
        this.height = height;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
