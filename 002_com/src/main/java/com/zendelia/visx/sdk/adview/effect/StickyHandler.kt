/*
 * Moves an ad container out of its wrapper view into a full-width RelativeLayout overlay that is
 * added to the activity's decor view and aligned with the top of the anchor view, or of the decor
 * view when there is no anchor. A global layout listener on the overlay runs positionAdFromLayout
 * on each layout pass, which places the container vertically and centers it horizontally.
 * clearStickyEffect reverses attachSticky: it detaches the listener and overlay and returns the
 * container to its wrapper. The close button created here calls clearStickyEffect and then unloads
 * the ad.
 */
package com.zendelia.visx.sdk.adview.effect

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.UnloadHandler
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import com.zendelia.visx.sdk.util.display.DisplayUtil
import com.zendelia.visx.sdk.util.display.SizeManager

/**
 * Class that attaches a sticky layout overlay to the window's decor view and moves the ad
 * container into it. The overlay follows the anchorView if one is provided, else the root view.
 */
class StickyHandler(
    visxAdSDKManager: VisxAdSDKManager?,
    viewPortHeight: Int,
    viewPortWidth: Int,
    webViewHeight: Int,
    webViewWidth: Int,
    isAdPreviouslyDisplayed: Boolean
) {

    /**
     * Set to null by the close button after the ad is closed; once null, attachSticky does
     * nothing.
     */
    var sdkManager: VisxAdSDKManager? = visxAdSDKManager
    /**
     * Selects which vertical offset formula positionAdFromLayout uses.
     */
    private var adPreviouslyDisplayed: Boolean = isAdPreviouslyDisplayed
    /**
     * The !! makes construction throw when the manager is null, so every instance starts with a
     * manager.
     */
    val adView: VisxAdView? = visxAdSDKManager!!.adView
    val adViewContainer: VisxAdViewContainer? = sdkManager?.visxAdViewContainer
    private val containerWrapperView: VisxContainerWrapperView? =
        sdkManager?.containerWrapper
    private var stickyLayout: RelativeLayout? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * The context must be an Activity or null, or this cast throws; attachSticky replaces this
     * value with the current decor view.
     */
    var rootView: ViewGroup? = (sdkManager?.context as Activity?)?.window?.decorView as ViewGroup?
    private var released: Boolean = false

    /**
     * Sizes arrive in dp and are converted to pixels once here, which requires a non-null
     * adContext.
     */
    private var viewPortHeightPx = DisplayUtil.dpToPx(viewPortHeight, sdkManager?.adContext!!)
    private var viewPortWidthPx = DisplayUtil.dpToPx(viewPortWidth, sdkManager?.adContext!!)

    private var webViewHeightPx = DisplayUtil.dpToPx(webViewHeight, sdkManager?.adContext!!)
    private var webViewWidthPx = DisplayUtil.dpToPx(webViewWidth, sdkManager?.adContext!!)

    /**
     * Removes the ad container from the sticky overlay and puts it back into its wrapper view
     * on the UI thread.
     */
    fun clearStickyEffect() {
        // Local copy so the null check smart-casts; sdkManager is a mutable property and could
        // change between check and use.
        val visxAdSDKManager = sdkManager
        // stickyLayout is only non-null after attachSticky has run; otherwise this only logs.
        if (visxAdSDKManager != null && stickyLayout != null && containerWrapperView != null &&
            adViewContainer != null
        ) {
            (visxAdSDKManager.context as Activity?)?.runOnUiThread {
                // This flag makes any layout pass still running after release put the container
                // at y = 0 instead of the sticky offset.
                released = true
                // The container must leave the overlay before addView below, because a view with a
                // parent cannot be added to another parent.
                stickyLayout?.removeView(adViewContainer)
                stickyLayout?.visibility = View.GONE
                stickyLayout?.invalidate()
                // Removing the listener stops further repositioning once the overlay is gone.
                layoutListener?.let { stickyLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
                layoutListener = null
                rootView?.removeView(stickyLayout)
                containerWrapperView.addView(adViewContainer)
                containerWrapperView.invalidate()
            }
        } else {
            logFailure(
                "VisxAdSDMManager, AnchorViewMirror, VisxContainerWrapperView and/or " +
                        "VisxAdViewContainer null",
                "clearStickyEffect"
            )
        }
    }

    /**
     * Runs only when the manager, ad view, wrapper and container all exist; otherwise it returns
     * without logging.
     */
    fun attachSticky() {
        if (sdkManager != null && adView != null && containerWrapperView != null &&
            adViewContainer != null
        ) {
            sdkManager?.runOnUiThread {

                // Get the entire screen area
                val myView = (sdkManager?.context as Activity?)?.window?.decorView
                rootView = myView as ViewGroup
                stickyLayout = RelativeLayout(sdkManager?.context)
                // With an anchor the overlay is as tall as the anchor; without one it is the decor
                // height minus the available height, for example 2400 - 2200 = 200 px.
                val height = if (sdkManager?.anchorView != null) {
                    sdkManager?.anchorView?.height ?: 0
                } else {
                    val contentViewTop = rootView?.height ?: 0
                    val availableHeight = DisplayUtil.getAvailableSize(sdkManager?.context!!).height
                    contentViewTop - availableHeight
                }
                stickyLayout?.layoutParams =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height)

                rootView?.addView(stickyLayout)
                // Align the sticky layout with the top of the anchor view or of the root view
                val location = intArrayOf(0, 0)

                if (sdkManager?.anchorView != null) {
                    sdkManager?.anchorView?.getLocationInWindow(location)
                } else {
                    rootView?.getLocationInWindow(location)
                }

                // getLocationInWindow gives window coordinates, which match the decor view's own
                // coordinates, so location[1] is the anchor's top inside the overlay's parent.
                stickyLayout?.y = location[1].toFloat()

                // Listen on layout changes (e.g. virtual keyboard display)
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    positionAdFromLayout()
                }
                layoutListener = listener
                // The listener is registered on the overlay's tree observer and stays there until
                // clearStickyEffect removes it.
                stickyLayout?.viewTreeObserver?.addOnGlobalLayoutListener(listener)

                // Setup and add the close button at the bottom of the visxAdViewContainer
                if (containerWrapperView != null && adViewContainer != null && stickyLayout != null && adView != null) {
                    // The container is taken from the wrapper and from any other parent first,
                    // since addView on the overlay throws for a child that already has a parent.
                    containerWrapperView.removeView(adViewContainer)
                    if (adViewContainer.parent != null) {
                        val parent = adViewContainer.parent
                        (parent as ViewGroup).removeView(adViewContainer)
                    }
                    stickyLayout?.addView(adViewContainer)

                    // The container gets a close button and the viewport size, while the web view
                    // inside it gets the web view size.
                    adViewContainer.addView(createCloseButton())
                    SizeManager.setViewSize(adViewContainer, viewPortWidthPx, viewPortHeightPx)
                    SizeManager.setViewSize(adView, webViewWidthPx, webViewHeightPx)
                } else {
                    logFailure(
                        "VisxAdViewContainer, AnchorViewMirror, VisxContainerWrapperView and/or " +
                                "VisxAdView null",
                        "setupVisxAdViewContainer"
                    )
                }
                // Provide an initial position update if no new layout event is triggered
                val anchorView = sdkManager?.anchorView
                // Scrolling the anchor by one pixel requests a layout pass so the listener can
                // position the ad; without an anchor this step only logs.
                if (anchorView != null) {
                    anchorView.scrollTo(0, anchorView.scrollY + 1)
                } else {
                    logFailure("VisxAdSDMManager and/or AnchorView null", "updateCurrentScrollHeight")
                }
            }
        }
    }

    /**
     * Bottom-aligns the container in the overlay: a measured height of 600 px with a 250 px
     * viewport gives y = 350. After release, y is reset to 0.
     */
    private fun positionAdFromLayout() {
        if (stickyLayout != null && adViewContainer != null) {
            if (sdkManager != null) {
                // Logs at DEBUG level on every layout pass.
                VisxLogLevel.DEBUG.let { level ->
                    VISXLog.logRemote(LogType.REMOTE_LOGGING, StickyHandler::class.java.simpleName, StickyEffectSucces, level, "positionStickyAd", sdkManager!!)
                }
            }
            if (!released) {
                val stickyLayoutHeight = stickyLayout?.measuredHeight
                // A RecyclerView anchor uses the same formula as an ad that was shown before.
                if (adPreviouslyDisplayed || sdkManager?.anchorView is RecyclerView) {
                    adViewContainer.y = ((stickyLayoutHeight ?: 0) - viewPortHeightPx).toFloat()
                } else {
                    // Additionally offset by the available display height
                    adViewContainer.y = ((stickyLayoutHeight ?: 0) - viewPortHeightPx -
                            DisplayUtil.getAvailableSize(sdkManager?.context!!).height).toFloat()
                }
            } else {
                adViewContainer.y = 0f
            }
            // Center horizontal position
            if (rootView != null && adViewContainer != null) {
                val rootViewWidth = rootView?.width
                val adViewContainerWidth = adViewContainer.width
                // Integer centering: a 1080 px root and a 720 px container give x = 180.
                adViewContainer.x = (((rootViewWidth ?: 0) - adViewContainerWidth) / 2).toFloat()
            } else {
                logFailure("VisxAdSDMManager and/or VisxAdViewContainer null", "positionAdContainerCenterHorizontal")
            }
        } else {
            logFailure("AnchorViewMirror and/or VisxAdViewContainer null", "positionStickyAd")
        }
    }

    /**
     * Creates the close button that removes the sticky ad.
     */
    private fun createCloseButton(): Button {
        // The click handler runs on the UI thread, so the runOnUiThread call inside
        // clearStickyEffect runs its work at once, before the companion is destroyed and the ad is
        // closed.
        return CloseEventRegion.createCloseButton(sdkManager!!, adView).apply {
            setOnClickListener {
                clearStickyEffect()
                sdkManager?.let { sdk ->
                    sdk.destroyCompanion()
                    sdk.adHeight = 0
                    sdk.adWidth = 0
                    // Reports a 0 x 0 size so tracking sees the ad as gone.
                    sdk.actionTracker.onAdSizeChanged(0, 0)
                    UnloadHandler.closeAd(sdk)
                }
                sdkManager = null
            }
        }
    }

    /**
     * Requires sdkManager to be non-null because of the !!.
     */
    fun logFailure(message: String, method: String) {
        VISXLog.logRemote(LogType.REMOTE_LOGGING, StickyHandler::class.java.simpleName,
            StickyEffectFailed + " : $message", VisxLogLevel.NOTICE, method, sdkManager!!)
    }

    companion object {
        /**
         * Prefixes on remote log messages: the failure text is joined with the detail message, and
         * the success text is used as it stands.
         */
        private const val StickyEffectFailed = "StickyEffectFailed"
        private const val StickyEffectSucces = "StickyEffectSucces"
    }
}
