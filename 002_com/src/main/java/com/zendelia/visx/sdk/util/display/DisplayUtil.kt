package com.zendelia.visx.sdk.util.display

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.Display
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import kotlin.math.roundToInt

object DisplayUtil {
    /** The object itself, for callers that write `DisplayUtil.instance`. */
    val instance get() = this

    /**
     * On R and above, left and right system bar insets are subtracted from the window bounds.
     * Before R, widthPixels already excludes decor areas.
     */
    fun getUsableWidth(activity: Activity) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        windowMetrics.bounds.width() - insets.left - insets.right
    } else {
        @Suppress("DEPRECATION")
        DisplayMetrics().apply { activity.windowManager.defaultDisplay.getMetrics(this) }.widthPixels
    }

    /**
     * Unlike getUsableWidth, no insets are subtracted on R and above, so this height includes the
     * system bars.
     */
    fun getUsableHeight(activity: Activity) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        windowMetrics.bounds.height()
    } else {
        @Suppress("DEPRECATION")
        DisplayMetrics().apply { activity.windowManager.defaultDisplay.getMetrics(this) }.heightPixels
    }

    /**
     * Calculates screen size in pixels with [Display.getRealMetrics] to get full screen (incl. bottom inset)
     */
    fun getRealMetrics(activity: Activity): DisplayMetrics {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        getDisplay(activity)!!.getRealMetrics(metrics)
        return metrics
    }

    fun getDisplay(activity: Activity): Display? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay
        }
    }

    /**
     * Converts pixels to dp.
     */
    fun pxToDp(px: Int, context: Context): Int {
        // Rounds half up. Example: 100 px at density 2.625 gives 38.1, so 38 dp.
        return Math.round(px / getDensity(context))
    }

    /**
     * Converts dp to pixels.
     */
    fun dpToPx(dp: Int, context: Context): Int {
        // Example: 50 dp at density 2.625 gives 131.25, so 131 px.
        return (dp * getDensity(context)).roundToInt()
    }

    fun getDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    // to know where and how to render banner give the location and size
    fun getAvailableSize(context: Context): Size {
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
        val screenSize = Size(size.x, size.y)
        // get full screen (incl. bottom inset)
        val realSize = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(realSize)
        val fullScreenSize = Size(realSize.x, realSize.y)

        // On Q and above, the context must be an Activity whose decor view has root window insets.
        // Otherwise this line throws.
        val cutoutRect: Rect? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // check if Device has a notch
            (context as Activity).window.decorView.rootWindowInsets.displayCutout?.boundingRectTop
        } else {
            null
        }

        var inset = 0
        if (cutoutRect != null) {
            inset = cutoutRect.height()
        }
        // Height is the gap between the real and the app display height, minus the top cutout.
        // Example: 2340 real, 2210 app, 80 cutout gives 50. Width is the app width.
        return if (screenSize.height < fullScreenSize.height) {
            Size(screenSize.width, fullScreenSize.height - screenSize.height - inset)
        } else {
            // No gap means no space below the app area, so 0x0 is returned.
            Size(0, 0)
        }
    }

    /**
     * Get Visible Rectangle
     */
    fun getVisibleRect(context: Context, currentView: View?): Rect {
        // A null view falls back to the activity's root view.
        return if (currentView != null) getScreenRect(currentView) else getRootViewRect(context)
    }

    /**
     * Get the screen rectangle of the root view of this activity.
     */
    fun getRootViewRect(context: Context): Rect {
        // The context must be an Activity, or the cast throws ClassCastException.
        val rootView = (context as Activity).findViewById<View>(android.R.id.content)!!.rootView
        return getScreenRect(rootView)
    }

    /**
     * Get the rectangle of global visibility of this view.
     */
    fun getGlobalVisibleRect(view: View?): Rect {
        val visibleRect = Rect()
        // A null view leaves the Rect empty (all zeros).
        view?.getGlobalVisibleRect(visibleRect)
        return visibleRect
    }

    /**
     * Get the rectangle of the screen of this view.
     */
    fun getScreenRect(view: View): Rect {
        val screenCoord = IntArray(2)
        view.getLocationOnScreen(screenCoord)
        val screenRect = Rect()
        // Built from the view's full width and height at its on-screen position, so clipping by
        // parents is not applied.
        screenRect.set(
            screenCoord[0],
            screenCoord[1],
            screenCoord[0] + view.width,
            screenCoord[1] + view.height,
        )
        return screenRect
    }
}
