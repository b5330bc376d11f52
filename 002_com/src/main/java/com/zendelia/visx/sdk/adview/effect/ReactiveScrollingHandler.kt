/*
 * Pushes the scroll position of an ad's anchor ScrollView or NestedScrollView into the ad's MRAID
 * script as mraid.visxOnScroll calls. initScrollView must run first: it measures the anchor's
 * content height minus the ad height, sends one initial call, and registers a scroll listener that
 * routes every later scroll to onScrollChanged. The counters live on a singleton, so every
 * manager's listener reads and writes the same lastScrollY and scrollDelta, and
 * RecyclerScrollListener adds into scrollOffset. Listeners are tracked per manager, so a repeated
 * init replaces the old listener instead of stacking a second one.
 */
package com.zendelia.visx.sdk.adview.effect

import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.util.display.DisplayUtil
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * handler Class as Singleton Object to set ReactiveScrolling functionality
 * @property lastScrollY Int: previous ScrollY value
 * @property scrollDelta Int: Difference between  previous ScrollY value and current ScrollY value
 * @property currentScrollY Int :CurrentScrollY value
 * @property scrollOffset Int: Scroll Offset Value
 */
object ReactiveScrollingHandler {

    /**
     * Holds the anchor's scrollY in dp from the previous onScrollChanged call; scrollDelta is
     * measured against it.
     */
    var lastScrollY = 0
    var scrollDelta = 0
    var currentScrollY = 0
    /**
     * Running dp total that RecyclerScrollListener adds each scroll's dy to; nothing in this
     * object reads it.
     */
    var scrollOffset = 0

    // Scroll listener each ad manager has registered on its anchor view
    private val scrollListeners =
        WeakHashMap<VisxAdSDKManager, WeakReference<ViewTreeObserver.OnScrollChangedListener>>()

    // Reports the current scroll state of the anchor view to the MRAID script
    private fun onScrollChanged(
        manager: VisxAdSDKManager,
        px: Int,
        adViewHeightInPx: Int
    ) {

        // Example: if lastScrollY is 40 and the anchor now sits at 55 dp, scrollDelta becomes 15.
        currentScrollY = DisplayUtil.pxToDp(
            manager.anchorView?.scrollY ?: 0,
            manager.context!!
        )
        scrollDelta = currentScrollY - lastScrollY
        manager.adView?.let {
            // The has-child checks guard both the cast and getChildAt(0).height; for any other
            // anchor type no script call is made.
            if (hasScrollViewChild(manager)) {
                (manager.anchorView as ScrollView).let { scrollView ->
                    it.runJs(
                        "mraid.visxOnScroll($px, "
                                + DisplayUtil.pxToDp(
                            (scrollView.getChildAt(0).height - adViewHeightInPx), manager.context!!
                        ) + ", "
                                + DisplayUtil.pxToDp(
                            manager.anchorView?.scrollY ?: 0,
                            manager.context!!
                        ) + ", "
                                + scrollDelta + ");"
                    )
                }
            } else if (hasNestedScrollViewChild(manager)) {
                (manager.anchorView as NestedScrollView).let {  scrollView ->
                    it.runJs(
                        "mraid.visxOnScroll($px, "
                                + DisplayUtil.pxToDp(
                            (scrollView.getChildAt(0).height - adViewHeightInPx), manager.context!!
                        ) + ", "
                                + DisplayUtil.pxToDp(
                            manager.anchorView?.scrollY ?: 0,
                            manager.context!!
                        ) + ", "
                                + scrollDelta + ");"
                    )
                }
            }
        }
        // Runs even when no script call was made, so the next delta is still measured from this
        // position.
        lastScrollY = currentScrollY
    }

    /**
     * initScrollView() sends ScrollView init parameter values to set the MRAID script
     * @param manager SDK ad manager instance.
     * @param adViewHeightInPx Int: adView height in pixel of SDK ad view.
     */
    fun initScrollView(
        manager: VisxAdSDKManager,
        adViewHeightInPx: Int
    ) {

        if (manager.anchorView != null) {

            // Content height minus ad height in px, which is the furthest the ad can travel; for
            // example, a 3000 px child and a 250 px ad give 2750.
            val scrollViewHeight = when {
                hasScrollViewChild(manager) ->
                    (manager.anchorView as ScrollView).let { scrollView ->
                        scrollView.getChildAt(0).height - adViewHeightInPx
                    }
                hasNestedScrollViewChild(manager) -> {
                    (manager.anchorView as NestedScrollView).let { scrollView ->
                        scrollView.getChildAt(0).height - adViewHeightInPx
                    }
                }
                else -> {
                    // Reached when the anchor is neither a ScrollView nor a NestedScrollView with
                    // a first child; no script call or listener is set up.
                    logScrollFailure("Scroll view height not obtained", "initScrollView", manager)
                    return
                }
            }

            // Both arguments are converted from the same px value, so the first two numbers passed
            // to the script are equal.
            val initialPositionY = DisplayUtil.pxToDp(scrollViewHeight, manager.context!!)
            val scrollTopInDp = DisplayUtil.pxToDp(scrollViewHeight, manager.context!!)

            // Sends whatever scrollDelta is left over from earlier scrolls, possibly another
            // manager's.
            manager.adView?.runJs(
                "mraid.visxOnScroll($initialPositionY, "
                        + scrollTopInDp + ", "
                        + DisplayUtil.pxToDp(
                    manager.anchorView?.scrollY ?: 0,
                    manager.context!!
                ) + ", "
                        + scrollDelta + ");"
            )

            manager.anchorView?.let { anchor ->
                removeScrollListener(manager)
                val listener = ViewTreeObserver.OnScrollChangedListener {
                    // Passes the initial dp position, not a live value, as the first script
                    // argument on every scroll.
                    onScrollChanged(
                        manager,
                        initialPositionY,
                        adViewHeightInPx
                    )
                }
                // The map keys are weak, so a manager's entry can drop out once that manager is
                // unreachable.
                scrollListeners[manager] = WeakReference(listener)
                anchor.viewTreeObserver.addOnScrollChangedListener(listener)
            }
            VISXLog.logRemote(
                LogType.REMOTE_LOGGING, ReactiveScrollingHandler::class.java.simpleName,
                "VisxOnScrollEnableSuccess",
                VisxLogLevel.INFO, "initScrollView", manager
            )
        } else {

            // Reached when the manager has no anchor view.
            logScrollFailure("Scroll view child at 0 position is NULL", "initScrollView", manager)
        }
    }

    /**
     * Removes the scroll listener that initScrollView() registered for the manager, if any.
     */
    fun removeScrollListener(manager: VisxAdSDKManager) {
        // Does nothing if no listener was recorded for this manager or its reference has been
        // cleared.
        scrollListeners.remove(manager)?.get()?.let {
            manager.anchorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
    }

    /**
     * True only when the anchor is a ScrollView with a first child.
     */
    fun hasScrollViewChild(
        manager: VisxAdSDKManager
    ): Boolean = if (manager.anchorView is ScrollView) {
        val scrollView = manager.anchorView as ScrollView
        scrollView.getChildAt(0) != null
    } else {
        false
    }

    fun hasNestedScrollViewChild(
        manager: VisxAdSDKManager
    ): Boolean = if (manager.anchorView is NestedScrollView) {
        val scrollView = manager.anchorView as NestedScrollView
        scrollView.getChildAt(0) != null
    } else {
        false
    }

    /**
     * Sends a NOTICE-level remote log entry, with failureReason appended to the fixed message.
     */
    fun logScrollFailure(
        failureReason: String,
        function: String,
        manager: VisxAdSDKManager
    ) {
        VISXLog.logRemote(
            LogType.REMOTE_LOGGING, ReactiveScrollingHandler::class.java.simpleName,
            "VisxOnScrollEnableFailed : $failureReason",
            VisxLogLevel.NOTICE, function, manager
        )
    }
}
