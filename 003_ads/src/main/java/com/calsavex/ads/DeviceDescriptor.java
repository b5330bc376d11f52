package com.calsavex.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The device's display size in pixels, taken when the SDK is initialised.
 */
public class DeviceDescriptor {
    private final int pxWidth;
    private final int pxHeight;

    DeviceDescriptor(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        pxWidth = metrics.widthPixels;
        pxHeight = metrics.heightPixels;
    }

    public int getPxWidth() {
        return pxWidth;
    }

    public int getPxHeight() {
        return pxHeight;
    }
}
