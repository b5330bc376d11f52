package com.zendelia.visx.sdk.mraid

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import com.zendelia.visx.sdk.mraid.close.CloseHandler
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.util.display.SizeManager

/**
 * Moves the ad container out of its wrapper into a full-window RelativeLayout on the activity's
 * decor view while resized, and puts it back when closed.
 */
class ResizeHandler(visxAdSDKManager: VisxAdSDKManager, private var resizeProperties: MraidProperties.ResizeProperties) {

    private val adViewContainer: VisxAdViewContainer? = visxAdSDKManager.visxAdViewContainer
    private val adView: VisxAdView? = visxAdSDKManager.adView
    private val containerWrapper: VisxContainerWrapperView? = visxAdSDKManager.containerWrapper
    private var resizeLayout: RelativeLayout? = null
    private var rootView: ViewGroup? = null
    private var resized = false
    private var width = 0
    private var height = 0
    private var originalWidth = 0
    private var originalHeight = 0
    private val screenLocation = intArrayOf(0, 0)
    private var positionX = 0
    private var positionY = 0
    private var topOffset = 0
    private var windowWidth = 0
    private var windowHeight = 0
    private var pageOffset = 0
    private val sdkManager: VisxAdSDKManager = visxAdSDKManager

    fun applyResize() {
        // Only the first call builds the overlay and detaches the container from the wrapper.
        // Later calls only move and resize the container.
        if (!resized) {
            rootView = (sdkManager.context as Activity?)?.window?.decorView as ViewGroup
            resizeLayout = RelativeLayout(sdkManager.context)
            val relativeLayoutResizeParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (hasStatusBarInset()) {
                // When the visible display frame starts below the window top, the overlay's top
                // margin is topOffset.
                relativeLayoutResizeParams.setMargins(0, topOffset, 0, 0)
            }
            resizeLayout?.layoutParams = relativeLayoutResizeParams
            rootView?.addView(resizeLayout)
            containerWrapper?.removeView(adViewContainer)
        }
        adViewContainer?.x = positionX.toFloat()
        // Subtracting topOffset cancels the overlay's top margin, so positionY stays in window
        // coordinates. For example, positionY 100 with topOffset 24 gives y 76 inside the overlay.
        adViewContainer?.y = (positionY - topOffset).toFloat()
        SizeManager.setViewSize(adViewContainer, width, height)

        // Adding views only on the first pass means repeated resizes never add the container or
        // the close button twice.
        if (!resized) {
            resizeLayout?.addView(adViewContainer)
            adViewContainer!!.addView(createCloseButton())
        }
        resized = true
    }

    private fun onCloseClick(view: View) {
        closeResize()
    }

    fun restoreDefault() {
        sdkManager.orientationHandler?.let {
            it.forced = false
            val orientation: Int = it.originalOrientation
            // A value of -999 is skipped, which leaves the current requested orientation in place.
            if (orientation != -999) {
                (it.sdkManager.context as Activity?)?.requestedOrientation = orientation
            }
        }

        CloseHandler.setCloseRegionActive2(false, sdkManager)

        // Each view must be detached from its old parent before it is re-added elsewhere, because
        // Android throws if a view already has a parent.
        resizeLayout?.removeView(adViewContainer)
        rootView?.removeView(resizeLayout)

        SizeManager.setViewSize(adViewContainer, 0, 0)
        // This drops the close button along with every other child, then re-adds only the ad view.
        adViewContainer?.removeAllViews()
        adViewContainer?.y = 0F
        adViewContainer?.x = 0F
        adViewContainer?.addView(adView)
        containerWrapper?.addContainerView(adViewContainer)
        adView?.state = MraidProperties.State.DEFAULT
        sdkManager.setMraidState(MraidProperties.State.DEFAULT)
        resized = false
    }

    /**
     * Returns silently without a wrapper or container. View changes run on the UI thread.
     */
    fun resize() {
        if(containerWrapper == null || adViewContainer == null) {
            return
        }
        (sdkManager.context as Activity?)?.runOnUiThread {
            applyResize()
        }
    }

    private fun hasStatusBarInset(): Boolean {
       val rect = Rect()
       (sdkManager.context as Activity?)?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
       // A non-zero top of the visible frame is taken to mean a status bar inset.
       return rect.top != 0
    }


    private fun createCloseButton(): Button {
        val closeRegion = CloseEventRegion.create(sdkManager, adView)
        closeRegion.setOnClickListener { view: View -> onCloseClick(view) }
        return closeRegion
    }

    private fun reportResizeError(errorMessage: String) {
        adView?.sendError(errorMessage, "initResize")
        VISXLog.logRemote(
            LogType.REMOTE_LOGGING,
            TAG,
            "MraidExpandFailed" + " Error: " + errorMessage,
            VisxLogLevel.NOTICE,
            "initResize",
            sdkManager
        )
    }

    /**
     * Closing does nothing unless every one of these is present. Restoring runs on the UI thread.
     */
    fun closeResize() {
        if (sdkManager.orientationHandler == null || adViewContainer == null || resizeLayout == null
            || adView == null || containerWrapper == null) {
            return
        }
        val parent: Activity = sdkManager.context as Activity? ?: return
        parent.runOnUiThread {
            restoreDefault()
        }
    }

    companion object {
        private val TAG: String = ResizeHandler::class.java.simpleName
    }

}
