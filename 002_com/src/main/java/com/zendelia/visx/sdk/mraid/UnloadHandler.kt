/*
 * closeAd runs the interstitial close callback, destroys the companion and then posts clearAdViews
 * to the UI thread. clearAdViews empties and hides the wrapper and the container, blanks and
 * destroys the WebView, fires both close trackers and marks the manager unloaded.
 */
package com.zendelia.visx.sdk.mraid

import android.view.View
import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * Object responsible for closing an ad.
 * Depending on whether the ad is an interstitial, listeners are notified.
 * Companion objects are destroyed and references to WebViews are set to null.
 */
object UnloadHandler {

    fun clearAdViews(sdkManager: VisxAdSDKManager) {
        val containerWrapper = sdkManager.containerWrapper
        val adViewContainer = sdkManager.adViewContainer

        // If any of the three is already gone, nothing is cleared and isUnloaded is left
        // unchanged.
        if(sdkManager.adView == null || adViewContainer == null || containerWrapper == null) {
            return
        }

        if(containerWrapper.childCount > 0) {
            containerWrapper.removeAllViews()
        }
        containerWrapper.visibility = View.GONE

        if(adViewContainer.childCount > 0) {
            adViewContainer.removeAllViews()
        }
        adViewContainer.visibility = View.GONE

        sdkManager.adView?.apply {
            // Loading about:blank replaces the ad page before destroy() runs.
            this.loadUrl("about:blank")
            this.visibility = View.GONE
            this.destroy()
        }

        sdkManager.actionTracker.onAdClosed()
        sdkManager.internalActionTracker.onAdClosed()
        sdkManager.notifyInterstitialClosed()
        // Setting adView to null makes a second clearAdViews call stop at the null check above.
        sdkManager.adView = null
        sdkManager.isUnloaded = true
    }

    fun closeAd(visxAdSDKManager: VisxAdSDKManager) {
        if (visxAdSDKManager.isInterstitial) {
            visxAdSDKManager.actionTracker.onInterstitialWillBeClosed()
        }
        visxAdSDKManager.destroyCompanion()
        visxAdSDKManager.runOnUiThread {
            clearAdViews(visxAdSDKManager)
        }
    }
}
