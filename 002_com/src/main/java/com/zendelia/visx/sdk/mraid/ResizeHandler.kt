/*
 * Takes the ad container out of its normal wrapper and shows it in a full-window RelativeLayout
 * overlay on the activity's decor view, at a chosen position and size and with a close button;
 * restoreDefault puts everything back. resize and closeResize check their references and then post
 * applyResize or restoreDefault to the UI thread. The resized flag links the two: the first
 * applyResize builds the overlay and reparents the container, later calls only move and resize it,
 * and restoreDefault clears the flag. applyResize reads targetX, targetY, resizeWidth,
 * resizeHeight and statusBarHeight, which this class never assigns, so callers set them before
 * calling resize.
 */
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

class ResizeHandler(visxAdSDKManager: VisxAdSDKManager, var resizeProperties: MraidProperties.ResizeProperties) {

    val container: VisxAdViewContainer? = visxAdSDKManager.visxAdViewContainer
    val adView: VisxAdView? = visxAdSDKManager.adView
    private val containerWrapper: VisxContainerWrapperView? = visxAdSDKManager.containerWrapper
    private var resizeLayout: RelativeLayout? = null
    private var rootView: ViewGroup? = null
    /**
     * True while the container lives in the overlay; it guards the one-time setup in applyResize
     * and is reset by restoreDefault.
     */
    var resized = false
    var resizeWidth = 0
    var resizeHeight = 0
    private var originalWidth = 0
    private var originalHeight = 0
    val location = intArrayOf(0, 0)
    var targetX = 0
    var targetY = 0
    var offsetX = 0
    var offsetY = 0
    var statusBarHeight = 0
    var screenWidth = 0
    var screenHeight = 0
    var topLimit = 0
    val sdkManager: VisxAdSDKManager = visxAdSDKManager

    fun applyResize() {
        if (!resized) {
            // The overlay is attached to the window's decor view, so it covers the whole window
            // above the normal layout.
            rootView = (sdkManager.context as Activity?)?.window?.decorView as ViewGroup
            resizeLayout = RelativeLayout(sdkManager.context)
            val relativeLayoutResizeParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (shouldOffsetStatusBar()) {
                // When the visible display frame starts below the window top, the overlay's top
                // margin is statusBarHeight.
                relativeLayoutResizeParams.setMargins(0, statusBarHeight, 0, 0)
            }
            resizeLayout?.layoutParams = relativeLayoutResizeParams
            rootView?.addView(resizeLayout)
            // A view can have only one parent, so the container leaves the wrapper here before it
            // is added to resizeLayout below; otherwise addView would throw.
            containerWrapper?.removeView(container)
        }
        // Position and size are set on every call, so a repeated resize only moves the container
        // inside the existing overlay.
        container?.x = targetX.toFloat()
        // Subtracting statusBarHeight cancels the overlay's top margin, so targetY stays in window
        // coordinates. For example, targetY 100 with statusBarHeight 24 gives y 76 inside the overlay.
        container?.y = (targetY - statusBarHeight).toFloat()
        SizeManager.setViewSize(container, resizeWidth, resizeHeight)

        // Only the first pass adds the container and a close button, so repeated resizes do not
        // stack close buttons.
        if (!resized) {
            resizeLayout?.addView(container)
            container!!.addView(createCloseButton())
        }
        resized = true
    }

    private fun onCloseClick(view: View) {
        closeResize()
    }

    fun restoreDefault() {
        // Forced orientation is released, and the saved orientation is requested again unless it
        // holds -999.
        sdkManager.orientationHandler?.let {
            it.forced = false
            val orientation: Int = it.originalOrientation
            if (orientation != -999) {
                (it.adManager.context as Activity?)?.requestedOrientation = orientation
            }
        }

        CloseHandler.setCloseRegionActive(false, sdkManager)

        // Teardown runs in the reverse order of applyResize: the container leaves the overlay,
        // then the overlay leaves the decor view.
        resizeLayout?.removeView(container)
        rootView?.removeView(resizeLayout)

        SizeManager.setViewSize(container, 0, 0)
        // This drops the close button along with every other child, and only adView is added back.
        container?.removeAllViews()
        container?.y = 0F
        container?.x = 0F
        container?.addView(adView)
        containerWrapper?.addContainerView(container)
        adView?.setState(MraidProperties.State.DEFAULT)
        sdkManager.setMraidState(MraidProperties.State.DEFAULT)
        // Cleared last, so the next applyResize builds a fresh overlay.
        resized = false
    }

    fun resize() {
        // Without both views there is nothing to move, so the request is ignored without any error
        // report.
        if(containerWrapper == null || container == null) {
            return
        }
        (sdkManager.context as Activity?)?.runOnUiThread {
            applyResize()
        }
    }

    fun shouldOffsetStatusBar(): Boolean {
       val rect = Rect()
       (sdkManager.context as Activity?)?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
       // With no context the rect stays all zeros, so this returns false and no top margin is
       // applied.
       return rect.top != 0
    }


    private fun createCloseButton(): Button {
        val closeRegion = CloseEventRegion.createCloseButton(sdkManager, adView)
        closeRegion.setOnClickListener { view: View -> onCloseClick(view) }
        return closeRegion
    }

    /**
     * Sends the error back to the ad under the action name "initResize" and logs it remotely at
     * NOTICE level; no views change.
     */
    fun onResizeFailed(errorMessage: String) {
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

    fun closeResize() {
        // Closing needs all five references, orientationHandler included; if any is null, the
        // overlay stays in place.
        if (sdkManager.orientationHandler == null || container == null || resizeLayout == null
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
