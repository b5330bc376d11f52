/*
 * Hosts the ad view in a RelativeLayout with a transparent default background, and turns Android
 * view events into calls on a Callback that must be set before any of them arrive. Size changes
 * drive two events: the first change from zero to a non-zero size reports the layout size once,
 * and a later shrink to zero reports a close. Orientation changes become a "landscape" or
 * "portrait" string for the callback, while onDestroy, onCloseExpandedAd and interstitialConsumed
 * just forward to it.
 */
package com.zendelia.visx.sdk.adview.container

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.VISXLog

class VisxAdViewContainer : RelativeLayout {

    var modalViewCallback: ModalViewCallback? = null
        set

    var understitialHandler: UnderstitialHandler? = null

    /**
     * Lateinit, so a size or orientation event or a forwarding method that runs before setCallback
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: Callback

    /**
     * Limits onSizeInitialized to one call per container, even if the view later drops to zero
     * size and grows again.
     */
    private var sizeInitialized = false

    interface ModalViewCallback {
        fun onClosed()
    }

    interface Callback {
        /** Callback, when the size of VisxAdViewContainer is initialized for the first time */
        fun onSizeInitialized(w: Int, h: Int)

        fun onClosed()
        fun onRotate(orientation: String?)
        fun onDestroy()
        fun onCloseExpandedAd()
        fun interstitialConsumed()
    }

    constructor(context: Context?) : super(context) {
        applyTransparentBackground()
    }

    constructor(context: Context?, attrs: AttributeSet?) :
            super(context, attrs) {
        applyTransparentBackground()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        applyTransparentBackground()
    }

    fun setCallback(cb: Callback) {
        callback = cb
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Other values, such as ORIENTATION_UNDEFINED, report nothing to the callback.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val orientation: String =
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    "landscape"
                } else { // must be ORIENTATION_PORTRAIT: see if statement above
                    "portrait"
                }
            callback.onRotate(orientation)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // if the VisxAdViewContainer was initialized and now has zero size, it has been removed!
        if (w == 0 && h == 0 &&
            oldw != 0 && oldh != 0
        ) {
            // Both sizes must be zero now and both non-zero before, so 320x50 to 0x0 fires here
            // but 320x0 to 0x0 does not.
            callback.onClosed()
        }
        // on first initialization, set LayoutSize!
        if (oldw == 0 && oldh == 0 &&
            w != 0 && h != 0 && !sizeInitialized
        ) {
            // Set before the callback runs, so a callback that throws still cannot fire a second
            // time; for example, 0x0 to 320x250 calls onSizeInitialized(320, 250) once.
            sizeInitialized = true

            // Anything the callback throws is logged here instead of escaping the layout pass,
            // with a separate message for RuntimeException, other Exceptions and Errors.
            try {
                callback.onSizeInitialized(w, h)
            } catch (e: RuntimeException) {
                VISXLog.instance.errorWithThrowable("VIS.X SDK failed : RuntimeException.", e)
            } catch (e: Exception) {
                VISXLog.instance.errorWithThrowable("VIS.X SDK failed : Caught Exception.", e)
            } catch (e: Error) {
                VISXLog.instance.errorWithThrowable("VIS.X SDK failed : Uncaught Error.", e)
            }
        }
    }

    /**
     * Adds the given view to the container.
     * A VisxAdView replaces all previous views of the container.
     */
    fun addCustomView(view: View?) {
        if (view != null) {
            // Views that are not a VisxAdView are appended without removing anything, so they draw
            // over the earlier children.
            if (view is VisxAdView) {
                removeAllViews()
                addView(view)
            } else {
                addView(view)
            }
        }
    }

    fun onDestroy() {
        callback.onDestroy()
    }

    fun onCloseExpandedAd() {
        callback.onCloseExpandedAd()
    }

    fun interstitialConsumed() {
        callback.interstitialConsumed()
    }

    private fun applyTransparentBackground() {
        // Keeps a background set from XML attributes, and makes the background transparent only
        // when none was set.
        if (background == null) {
            this.setBackgroundColor(Color.TRANSPARENT)
        }
    }

}
