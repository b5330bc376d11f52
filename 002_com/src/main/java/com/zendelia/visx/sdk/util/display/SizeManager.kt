package com.zendelia.visx.sdk.util.display

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.mraid.properties.MraidProperties

/**
 * SizeManager is a Utility class to handle the size of ad views and layouts.
 * Sets layout parameters on adview, sets view size according to the given parameters,
 * resizes ad view to occupy all the screen and sets the size of the Ad View Container.
 */
object SizeManager {
    /** The object itself, for callers that write `SizeManager.instance`. */
    val instance get() = this

    /**
     * Sets Layout parameters of adview according to given parameter and lets the container wrap its content.
     */
    private fun applyLayoutParams(visxAdSDKManager: VisxAdSDKManager, params: ViewGroup.LayoutParams?) {
        val adView = visxAdSDKManager.adView
        val adViewContainer = visxAdSDKManager.adViewContainer
        if (adView != null && adViewContainer != null) {
            // A null params clears the ad view's layout params.
            adView.layoutParams = params
            setViewSize(adViewContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Lets the ad view container wrap its content and resizes the ad view to the root view of the screen.
     */
    fun resizeToScreen(visxAdSDKManager: VisxAdSDKManager) {
        val adViewContainer = visxAdSDKManager.adViewContainer ?: return
        setViewSize(adViewContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Throws if context is null.
        val visibleRect = DisplayUtil.getRootViewRect(visxAdSDKManager.context!!)
        setViewSize(visxAdSDKManager.adView, visibleRect.width(), visibleRect.height())
    }

    /**
     * Sets the ad view size to the root view for interstitials, otherwise to the ad size scaled down to fit the available space.
     */
    fun updateLayoutSize(visxAdSDKManager: VisxAdSDKManager) {
        // When adView is null, params stays null and applyLayoutParams changes nothing.
        var params = visxAdSDKManager.adView?.layoutParams
        var usedWidth: Int
        var usedHeight: Int
        if (visxAdSDKManager.isInterstitial) {
            val visibleRect = DisplayUtil.getRootViewRect(visxAdSDKManager.context!!)
            params?.height = visibleRect.height()
            params?.width = visibleRect.width()
        } else {
            // Example: a 320x50 dp ad at density 3 is 960x150 px. With a max width of 720, scale
            // is 0.75, giving 720x112.
            val newWidth = DisplayUtil.dpToPx(visxAdSDKManager.adWidth!!, visxAdSDKManager.context!!)
            val newHeight = DisplayUtil.dpToPx(visxAdSDKManager.adHeight!!, visxAdSDKManager.context!!)
            var scaleFactor = 1.0
            usedWidth = visxAdSDKManager.maxSize.width
            val maxHeight = visxAdSDKManager.maxSize.height
            if (newWidth > usedWidth) {
                scaleFactor = usedWidth / newWidth.toDouble()
                usedHeight = (newHeight * scaleFactor).toInt()
            } else {
                usedWidth = newWidth
                usedHeight = newHeight
            }
            // Applied only if stricter than the width scale. Example: 600x1200 px against max
            // 1080x800 gives a height scale of 0.667, so 400x800.
            if (newHeight > maxHeight) {
                val heightScaleFactor = maxHeight / newHeight.toDouble()
                if (heightScaleFactor < scaleFactor) {
                    usedWidth = (newWidth * heightScaleFactor).toInt()
                    usedHeight = maxHeight
                }
            }
            params?.width = usedWidth
            params?.height = usedHeight
        }
        // Layout params are applied on the UI thread.
        visxAdSDKManager.runOnUiThread {
            applyLayoutParams(
                visxAdSDKManager,
                params,
            )
        }
    }

    /**
     * Sets width and height layout parameters for the given @param view.
     */
    fun setViewSize(
        view: View?,
        width: Int,
        height: Int,
    ) {
        if (view != null) {
            var params = view.layoutParams
            // New params are created only for these Visx view types. Other views without params
            // are left unchanged.
            if (params == null && view is VisxAdView) {
                params = RelativeLayout.LayoutParams(width, height)
            } else if (params == null && (view is VisxAdViewContainer || view is VisxContainerWrapperView)) {
                params = LinearLayout.LayoutParams(width, height)
            } else if (params != null) {
                params.width = width
                params.height = height
            }
            if (params != null) {
                view.layoutParams = params
            }
        }
    }

    /*
     Update visibility of AdView if its Width or Height is 1 or it is in Expanded State.
    */
    fun updateVisibility(visxAdSDKManager: VisxAdSDKManager) {
        val width = visxAdSDKManager.adWidth
        val height = visxAdSDKManager.adHeight
        // A 1-dp width or height, or the expanded state, stretches the ad over the root view. With
        // no ad view, the container is hidden instead.
        if ((width != null && width == 1) || (height != null && height == 1) || visxAdSDKManager.mraidState == MraidProperties.State.EXPANDED) {
            if (visxAdSDKManager.adView != null) {
                visxAdSDKManager.runOnUiThread { resizeToScreen(visxAdSDKManager) }
            } else {
                visxAdSDKManager.adViewContainer?.visibility = View.GONE
            }
        }
    }
}
