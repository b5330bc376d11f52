package com.kpadplayer.general.utils

import android.content.Context
import android.graphics.Point
import kotlin.math.sqrt

/**
 * Screen facts sent with each request.
 */
object ScreenUtils {
    /**
     * A tablet is a device whose smallest width is at least 600dp.
     */
    @JvmStatic
    fun getIsTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * The screen diagonal in inches, from the pixel size and the physical dots per inch.
     */
    @JvmStatic
    fun getDeviceScreenSizeInInches(context: Context): Double {
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels / metrics.xdpi.toDouble()
        val height = metrics.heightPixels / metrics.ydpi.toDouble()
        return sqrt(width * width + height * height)
    }
}
