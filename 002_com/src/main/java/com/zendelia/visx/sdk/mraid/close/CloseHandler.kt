/*
 * Hides and closes an ad, and keeps the manager's close region in step with the ad view. Each
 * method reads the region, ad view, density and ad position from the manager it is given. It
 * writes them into the region, then re-runs its layout and resize, so the region's size follows
 * the ad view's current height. A missing ad view is logged remotely, except in
 * setCloseRegionActive, which only warns locally.
 */
package com.zendelia.visx.sdk.mraid.close

import android.view.View
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties.CloseButtonPosition
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.util.display.SizeManager

/**
 * Close handler
 */
object CloseHandler {
    /**
     * The region is deactivated first, which needs a non-null ad view. The HIDDEN state, zero
     * sizing and interstitial notice happen only when the ad view exists.
     */
    fun closeAd(manager: VisxAdSDKManager) {
        setCloseRegionActive(false, manager)
        if (manager.adView != null) {
            manager.setMraidState(MraidProperties.State.HIDDEN)
            manager.adView?.setState(MraidProperties.State.HIDDEN)

            // Α view in that state must be laid out as for a view with size 0,0
            SizeManager.setViewSize(manager.containerWrapper, 0, 0)
            if (manager.isInterstitial) {
                manager.notifyInterstitialClosed()
            }
        }
    }

    /**
     * Set close button's visibility
     *
     * @param visible the new close button visibility state
     */
    fun setCloseButtonVisibility(visible: Boolean, manager: VisxAdSDKManager) {
        // GONE here covers the hidden case, since setCloseButtonVisible(false) only hides the
        // button while true makes the region visible again.
        manager.closeRegion?.visibility = if (visible) View.VISIBLE else View.GONE
        manager.closeRegion?.setCloseButtonVisible(visible)
        // Returns early unless setCloseButtonPosition has stored a position and the manager had an
        // ad position.
        manager.closeRegion?.layoutCloseButton()

        val adView = manager.adView
        if (adView != null) {
            // The side becomes min(30, height − 15) times density; with density 2 and a 40 px tall
            // ad that is min(60, 10) = 10 px.
            manager.closeRegion?.resize(adView.height, manager.getDensity())
        } else {
            logCloseError("VisxAdView is null.", "setCloseButtonVisibility", manager)
        }
    }

    /**
     * Set close button's position
     *
     * @param position the close button's position
     */
    fun setCloseButtonPosition(position: CloseButtonPosition?, manager: VisxAdSDKManager) {
        val closeRegion = manager.closeRegion
        val adView = manager.adView
        if (closeRegion != null && adView != null) {
            val anchorId = adView.id
            val adPosition = manager.adPosition
            val density = manager.getDensity()
            closeRegion.closeButtonPosition = position
            closeRegion.anchorId = anchorId
            closeRegion.adPosition = adPosition
            // With margins off, layoutCloseButton only aligns against the ad view's id and adds no
            // 15·density offset.
            closeRegion.applyMargins = false
            closeRegion.density = density
            closeRegion.layoutCloseButton()
            manager.closeRegion?.resize(manager.adView?.height ?: 0, manager.getDensity())
        } else {
            logCloseError(
                "CloseEventRegion and/or VisxAdView" + " and/or adPosition is null. Close button" +
                        " position not set",
                "setCloseButtonPosition", manager
            )
        }
    }

    /**
     * Set the state of the close button region
     *
     * @param active the new close button region active state
     */
    fun setCloseRegionActive(active: Boolean, manager: VisxAdSDKManager) {
        if (manager.adView != null) {
            manager.closeRegion?.setCloseRegionActive(active)
            manager.closeRegion?.resize(manager.adView?.height ?: 0, manager.getDensity())
        } else {
            VISXLog.warn("VisxAdSDKManager and/or VisxAdView null when" + " setCloseRegionActive() is called ")
        }
    }

    /**
     * Posts closeAd to the UI thread, where its view changes must run.
     */
    fun scheduleClose(manager: VisxAdSDKManager) {
        manager.runOnUiThread { closeAd(manager) }
    }

    /**
     * Callers shown here pass their own method name as closeType.
     */
    fun logCloseError(errorMessage: String, closeType: String, manager: VisxAdSDKManager) {
        VISXLog.logRemote(
            LogType.REMOTE_ERROR,
            "CloseHandler",
            "CloseButtonFailed" + " : " + errorMessage, VisxLogLevel.ERROR, closeType, manager
        )
    }
}
