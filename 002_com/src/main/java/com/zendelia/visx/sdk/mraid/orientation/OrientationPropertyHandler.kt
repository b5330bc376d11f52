/*
 * Holds an orientation request for the ad and forces the host activity into it. Callers set
 * orientationMode and useDefault, then call applyOrientation. reset, also run by init, returns to
 * the state in which applyOrientation does nothing. The activity's requested orientation from
 * before the first change is kept in originalOrientation, and forced is only cleared here.
 */
package com.zendelia.visx.sdk.mraid.orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.Surface
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.util.display.DisplayUtil

/**
 * Applies the requested orientation mode to the activity hosting the ad.
 */
class OrientationPropertyHandler(@JvmField val adManager: VisxAdSDKManager) {
    @JvmField
    var originalOrientation = 0
    @JvmField
    var useDefault = false
    @JvmField
    var orientationMode: String? = null
    @JvmField
    var forced = false

    /**
     * Apply the orientation mode to the activity
     */
    fun applyOrientation() {
        // Default mode with no orientation leaves the activity untouched, which is the state right
        // after construction.
        if (useDefault && orientationMode == "none") {
            return
        }
        val activity = adManager.context as Activity?
        // -999 marks that the original orientation has not been stored yet
        if (originalOrientation == -999) {
            // Falls back to -11 when the manager's context gives no activity.
            originalOrientation = activity?.requestedOrientation ?: -11
        }
        if (orientationMode == "portrait") {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (orientationMode == "landscape") {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            // Any other mode, including none when useDefault is false, locks to the orientation
            // the screen shows now.
            val display = DisplayUtil.getDisplay(activity!!)
            val rotation = display?.rotation
            // True when rotation 0 or 180 comes with usable height above width, or rotation 90 or
            // 270 with height below width; a null rotation gives false.
            val isDeviceLandscapeRotation = rotation != null &&
                    (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                    DisplayUtil.getUsableHeight(activity) > DisplayUtil.getUsableWidth(activity) ||
                    rotation != null && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                    DisplayUtil.getUsableHeight(activity) < DisplayUtil.getUsableWidth(activity)
            // For example, rotation 90 gives LANDSCAPE when the flag is true and REVERSE_PORTRAIT
            // when it is false. Rotation 270 without the flag, and a null rotation, fall back to
            // PORTRAIT.
            val requestedOrientation: Int = if (rotation != null && rotation == Surface.ROTATION_0) {
                if (isDeviceLandscapeRotation) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else if (rotation != null && rotation == Surface.ROTATION_90) {
                if (isDeviceLandscapeRotation) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                }
            } else if (rotation != null && rotation == Surface.ROTATION_180) {
                if (isDeviceLandscapeRotation) {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
            } else {
                if (rotation != null && rotation == Surface.ROTATION_270 && isDeviceLandscapeRotation) {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            activity.requestedOrientation = requestedOrientation
        }
    }

    /**
     * Reset the orientation handler to default.
     */
    fun reset() {
        orientationMode = "none"
        useDefault = true
        originalOrientation = -999
        forced = false
    }

    init {
        reset()
    }

    companion object
}
