/*
 * Sizes the renderer's container from the media dimensions and the parent's measure specs. A
 * SurfaceSpec holds the media size, its scaling flags and the screen bounds. It starts as 1920 by
 * 1080 and is replaced by setMediaFile, which also requests a new layout. onMeasure chooses
 * between filling the bounds, the natural size and an aspect-preserving scale, stores the result
 * in the reused two-element array and writes it into the container's layout params.
 */
package com.zalnenor.android.min;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public class RendererSizer<T extends AdViewLayout> {
    public final T renderer;
    /**
     * Reused result buffer: index 0 holds the width and index 1 the height.
     */
    public final int[] outputSize;

    public SurfaceSpec layoutSpec;

    public RendererSizer(T renderer) {
        this.renderer = renderer;
        this.outputSize = new int[2];
        this.layoutSpec = new SurfaceSpec(
                1920,
                1080,
                true,
                true,
                Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    /**
     * Sizes the renderer container for the current media file within the bounds of the measure specs.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final SurfaceSpec supportedSizes = layoutSpec;
        final int[] outputSize = this.outputSize;
        if (!(outputSize.length >= 2)) {
            throw new IllegalArgumentException("the output array must have minimum length of two");
        } else {

            // Bounds start at the spec's screen size and shrink to the parent's size unless the
            // mode is UNSPECIFIED, whose size is no limit.
            int maxAvailableWidth = supportedSizes.maxWidth;
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                maxAvailableWidth = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), maxAvailableWidth);
            }

            int maxAvailableHeight = supportedSizes.maxHeight;
            if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                maxAvailableHeight = Math.min(View.MeasureSpec.getSize(heightMeasureSpec), maxAvailableHeight);
            }

            int suggestedWidthExact = (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) ? 1 : 0;
            int suggestedHeightExact = (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) ? 1 : 0;
            // Counts how many dimensions the parent fixes (0, 1 or 2); only 2 allows the stretch
            // branch.
            int suggestedDimensionExactCount = suggestedWidthExact + suggestedHeightExact;

            boolean isMediaWidthSmallerEqualScreenWidth = supportedSizes.width <= maxAvailableWidth;
            boolean isMediaHeightSmallerEqualScreenHeight = supportedSizes.height <= maxAvailableHeight;
            int mediaDimensionSmallEqualScreenCount = (isMediaWidthSmallerEqualScreenWidth ? 1 : 0)
                    +
                    (isMediaHeightSmallerEqualScreenHeight ? 1 : 0);

            if (suggestedDimensionExactCount == 2 &&
                    supportedSizes.scalable &&
                    supportedSizes.maintainAspectRatio == false) {
                // both dimensions are exact and the media may be stretched: fill the available bounds
                outputSize[0] = maxAvailableWidth;
                outputSize[1] = maxAvailableHeight;
            } else if (
                    mediaDimensionSmallEqualScreenCount == 2 &&
                            !(supportedSizes.scalable && suggestedDimensionExactCount != 0)
            ) { // the media fits and is not to be scaled: use the media dimensions
                // Reached only when the media fits both ways and either is not scalable or the
                // parent fixes no dimension.
                outputSize[0] = supportedSizes.width;
                outputSize[1] = supportedSizes.height;
            } else { // scale the media into the available bounds, keeping its aspect ratio
                // E.g. bounds of 1080 by 1920 with media of 1920 by 1080: widthScale 0.5625 is
                // below heightScale 1.78, so the width is 1080 and the height is min(1920,
                // round(607.5)) = 608.
                float widthScale = (float) maxAvailableWidth / (float) supportedSizes.width;
                float heightScale = (float) maxAvailableHeight / (float) supportedSizes.height;

                // The smaller scale decides which side is binding; the other side is capped at its
                // bound in case rounding overshoots.
                if (widthScale < heightScale) {
                    outputSize[0] = maxAvailableWidth;
                    outputSize[1] = Math.min(maxAvailableHeight, Math.round((float) supportedSizes.height * widthScale));
                } else {
                    outputSize[0] = Math.min(maxAvailableWidth, Math.round((float) supportedSizes.width * heightScale));
                    outputSize[1] = maxAvailableHeight;
                }
            }

            // The container's existing params are changed in place and set again, so the new size
            // is applied.
            final ViewGroup.LayoutParams layoutParams = renderer.getRendererContainer().getLayoutParams();
            layoutParams.width = outputSize[0];
            layoutParams.height = outputSize[1];
            renderer.getRendererContainer().setLayoutParams(layoutParams);
        }
    }

    public void setMediaFile(@NonNull TagSettings mediaFile) {
        // The media size arrives in dp and is converted to pixels; the bounds stay the full screen
        // size.
        layoutSpec = new SurfaceSpec(
                AdUtils.dpToPx(mediaFile.getWidth()),
                AdUtils.dpToPx(mediaFile.getHeight()),
                mediaFile.isScalable(),
                mediaFile.isMaintainAspectRatio(),
                Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);

        ((RelativeLayout) renderer).invalidate();
        ((RelativeLayout) renderer).requestLayout();
    }
}
