package com.zendelia.visx.sdk.adview.effect

import android.view.ViewTreeObserver
import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * Understitial effect: while the anchor scrolls, the ad view stays where it was on screen and its
 * container moves over it like a window.
 */
class UnderstitialHandler(private val visxAdSDKManager: VisxAdSDKManager) :
    ViewTreeObserver.OnScrollChangedListener {

    /** The container's top in the window when the effect started. */
    private val startTop = IntArray(2).also { visxAdSDKManager.adViewContainer?.getLocationInWindow(it) }[1]

    override fun onScrollChanged() {
        val container = visxAdSDKManager.adViewContainer ?: return
        val adView = visxAdSDKManager.adView ?: return
        val location = IntArray(2)
        container.getLocationInWindow(location)
        adView.translationY = (startTop - location[1]).toFloat()
    }

    companion object {
        /** Ends the effect: the ad view moves with its container again. */
        fun handle(visxAdSDKManager: VisxAdSDKManager) {
            val container = visxAdSDKManager.adViewContainer
            container?.understitialHandler?.let {
                visxAdSDKManager.anchorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
            }
            container?.understitialHandler = null
            visxAdSDKManager.adView?.translationY = 0f
        }
    }
}
