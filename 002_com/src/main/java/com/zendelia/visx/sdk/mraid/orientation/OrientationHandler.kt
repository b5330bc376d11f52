/*
 * Maps the resource configuration's orientation to a lowercase name.
 */
package com.zendelia.visx.sdk.mraid.orientation

import android.content.Context
import com.zendelia.visx.sdk.logger.VISXLog

/**
 * Resolves the name of the current orientation of the device.
 */
object OrientationHandler {
    fun getOrientationName(context: Context): String {
        val orientation = context.resources.configuration.orientation
        val orientationString: String
        // 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE; any other
        // code, such as 0, is logged verbosely and reported as unknown.
        orientationString = when (orientation) {
            1 -> "portrait"
            2 -> "landscape"
            else -> {
                VISXLog.verboseWithTag(
                    "OrientationHandler",
                    "initOrientation(): UNKNOWN, orientation code: $orientation"
                )
                "unknown"
            }
        }
        return orientationString
    }
}
