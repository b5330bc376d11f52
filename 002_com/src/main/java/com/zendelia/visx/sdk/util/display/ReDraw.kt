/*
 * Resizes the ad view to the manager's ad size and its container to the bridge's viewport size,
 * both converted from dp to pixels. requestRedraw is the public entry and posts the private redraw
 * to the UI thread.
 */
package com.zendelia.visx.sdk.util.display

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler

object ReDraw {
    private fun redraw(visxAdSDKManager: VisxAdSDKManager, invalidate: Boolean, flagForUnderstitialHandling: Boolean) {
        val adView = visxAdSDKManager.adView
        val adViewContainer = visxAdSDKManager.adViewContainer
        val width = visxAdSDKManager.adWidth
        val height = visxAdSDKManager.adHeight
        val context = visxAdSDKManager.context
        // If any of the five values is null, nothing is resized.
        if (adView != null && adViewContainer != null && width != null && height != null && context != null) {
            val pxWidth = DisplayUtil.dpToPx(width, context)
            val pxHeight = DisplayUtil.dpToPx(height, context)
            SizeManager.setViewSize(adView, pxWidth, pxHeight)
            val vpWidth = visxAdSDKManager.javaScriptBridge.viewportWidth
            // The container takes the viewport size, not the ad size. At density 2, a 300x250 ad
            // in a 320x480 viewport gives a 600x500 view inside a 640x960 container.
            val containerPxWidth = DisplayUtil.dpToPx(vpWidth, context)
            val vpHeight = visxAdSDKManager.javaScriptBridge.viewportHeight
            val containerPxHeight = DisplayUtil.dpToPx(vpHeight, context)
            SizeManager.setViewSize(adViewContainer, containerPxWidth, containerPxHeight)
            if (invalidate) {
                adView.invalidate()
                adViewContainer.invalidate()
            }
            // Runs only after both views are resized, and the timer is cancelled afterwards.
            if (flagForUnderstitialHandling) {
                UnderstitialHandler.handle(visxAdSDKManager)
                visxAdSDKManager.cancelTimer()
            }
        }
    }

    fun requestRedraw(
        invalidate: Boolean,
        flagForUnderstitialHandling: Boolean,
        visxAdSDKManager: VisxAdSDKManager,
    ) {
        visxAdSDKManager.runOnUiThread { redraw(visxAdSDKManager, invalidate, flagForUnderstitialHandling) }
    }
}
