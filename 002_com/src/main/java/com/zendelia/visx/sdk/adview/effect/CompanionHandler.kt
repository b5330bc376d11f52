/*
 * Shows an HTML companion sticky over the activity by stacking a WebView inside a fixed-size box
 * inside a full-width container added to the window's decor view, then animating the box in from
 * the bottom, left or right. The first showSticky call builds the views on the UI thread and
 * registers a global layout listener. That listener measures the container, computes the resting
 * offset, and runs the entrance animation once. Later calls animate straight away. The fields
 * initialized, pendingShow, measuredHeight and hiddenOffset are shared between the listener and
 * the animation methods. The close button animates the box back out and clears enabled.
 */
package com.zendelia.visx.sdk.adview.effect

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.annotation.SuppressLint
import android.app.Activity
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidatorUtil
import com.zendelia.visx.sdk.util.display.DisplayUtil
import kotlin.math.roundToInt

/**
 * The width and height strings are sizes in dp, parsed to non-negative ints. The html string is
 * the markup loaded into the WebView.
 */
internal class CompanionHandler(private val visxAdManager: VisxAdSDKManager,
                                private val html: String,
                                width: String,
                                height: String)
{
    /**
     * Sized box holding the WebView and close button; this is the view every animation moves.
     */
    private var webContainer: RelativeLayout? = null
    private var webView: WebView? = null
    /**
     * Full-width layer added to the decor view and placed at the anchor's window y.
     */
    private var container: RelativeLayout? = null
    /**
     * translationY at which the box's bottom meets the container's bottom; set in the layout
     * listener.
     */
    private var hiddenOffset = 0f
    private var measuredHeight = 0
    /**
     * initialized and pendingShow flip on the first layout pass, so only that pass runs the
     * entrance animation.
     */
    private var initialized = false
    private var pendingShow = true
    /**
     * Kept so animateViewRisingUp can unregister the listener after the first show.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var observer: ViewTreeObserver? = null
    /**
     * Cleared by the remote config flag or by the close button; this class never reads it itself.
     */
    var enabled = true
    /**
     * For example, "250" gives 250, while "-5" and "abc" both give 0, the latter with a warning.
     */
    private val height = parseSize(height)
    private val width = parseSize(width)

    init {
        applyRemoteConfig()
    }

    companion object {
        /**
         * True only when the MRAID state is none of RESIZED, EXPANDED or HIDDEN, the ad is not
         * interstitial, and configLoaded is false.
         */
        fun isEligible(visxAdManager: VisxAdSDKManager): Boolean {
            val state = visxAdManager.mraidState
            return state != MraidProperties.State.RESIZED &&
                    state != MraidProperties.State.EXPANDED &&
                    state != MraidProperties.State.HIDDEN &&
                    !visxAdManager.isInterstitial &&
                    !visxAdManager.configLoaded
        }
    }

    fun hideAll() {
        // Acts only after setupViews has created all three views; visibility changes are posted to
        // the UI thread.
        if (webContainer != null && webView != null && container != null) {
            val activity = visxAdManager.context as Activity?
            activity?.runOnUiThread {
                webContainer?.visibility = View.GONE
                webView?.visibility = View.GONE
                container?.visibility = View.GONE
            }
        }
    }

    private fun parseSize(size: String): Int {
        try { return if (size.toInt() <= 0) 0 else size.toInt() } catch (e: NumberFormatException) { VISXLog.warn("Value for CompanionHandler size is not number") }
        return 0
    }

    private fun loadEncodedHtml() {
        // The markup is base64 encoded and loaded as a base64 data URL; post defers loading to the
        // WebView's message queue.
        val data = Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING)
        webView?.post { webView?.loadData(data, "text/html; charset=utf-8", "base64") }
    }

    /**
     * Animate the view to rise up
     * @param placement - the direction the view will enter from (left, right, bottom)
     */
    private fun animateViewRisingUp(placement: String) {
        // Remove observer
        observer?.let {
            // The listener is removed only while the observer is alive; clearing both fields makes
            // later calls skip this block.
            if (it.isAlive)
                layoutListener?.let { listener ->
                    it.removeOnGlobalLayoutListener(listener)
                    layoutListener = null
                    observer = null
                }
        }

        // Enter from the bottom left
        webContainer?.y = measuredHeight - (height * visxAdManager.density)
        // The box starts at x 0 with its bottom on the container's bottom, e.g. container 800 px,
        // height 100 dp, density 2 gives y = 600.
        webContainer?.x = 0F

        // "left-to-right" starts the box one width off the left edge and "right-to-left" one width
        // off the right edge. Any other value rises from the bottom.
        if (placement == "left-to-right") {
            // Enter from left
            webContainer?.x = -webContainer!!.width.toFloat()
            slideInView(webContainer)
        } else if (placement == "right-to-left") {
            // Enter from right
            webContainer?.x = webContainer!!.width.toFloat()
            slideInView(webContainer)
        } else {
            // Enter from bottom, rises up
            webContainer?.y = measuredHeight - (height * visxAdManager.density) + webContainer!!.height
            webContainer?.animate()?.translationY(hiddenOffset)
                ?.setListener(object : AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    // setupViews left both views INVISIBLE, so they are revealed as the motion
                    // begins.
                    override fun onAnimationStart(animation: Animator) {
                        webContainer?.visibility = View.VISIBLE
                        webView?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                })
                ?.duration = 500
        }

        // Success is logged and visxStickyIsDisplayed fired as soon as the animation starts, not
        // when it ends.
        VISXLog.logRemote(LogType.REMOTE_LOGGING,
            "CompanionHandler",
            "BrandedTakeoverSuccess",
            VisxLogLevel.DEBUG,
            "showBrandedTakeoverSticky",
            visxAdManager)
        visxAdManager.adView?.fireEvent("visxStickyIsDisplayed")
    }

    private fun createCloseButton(): Button {
        val closeButton = CloseEventRegion.createCloseButton(visxAdManager, webView)
        // Always animates downward regardless of the entry placement. The closed event and enabled
        // = false happen only when an adView exists.
        closeButton.setOnClickListener {
            animateViewOut("", "rising-up")
            visxAdManager.adView?.let { adView ->
                adView.fireEvent("visxStickyIsClosed")
                enabled = false
            }
        }
        return closeButton
    }

    private fun slideInView(view: View?) {
        // Slides the box back to translationX 0 over 500 ms, revealing it at the start.
        view?.animate()?.translationX(0f)
            ?.setListener(object : AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    webContainer?.visibility = View.VISIBLE
                    webView?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

            })?.let {
                it.duration = 500
            }
    }

    /**
     * Animate the view out of the container
     * @param animation - not used
     * @param placement - where to animate the view to
     */
    @Suppress("UNUSED_PARAMETER")
    fun animateViewOut(animation: String, placement: String) {
        // "rising-up" moves the box one height below its resting offset, e.g. 600 + 200 = 800. The
        // other two values slide it off the opposite edge. Unknown values do nothing, and
        // visibility is left unchanged.
        when (placement) {
            "rising-up" -> {
                webContainer?.let {
                    it.animate().translationY(hiddenOffset + it.height)?.duration = 500
                }
            }
            "right-to-left" -> {
                webContainer?.animate()?.translationX(-webContainer!!.width.toFloat())?.setDuration(500)
            }
            "left-to-right" -> {
                webContainer?.animate()?.translationX(webContainer!!.width.toFloat())?.setDuration(500)
            }
        }
    }

    private fun applyRemoteConfig() {
        // With no RemoteConfigHandler instance, enabled stays true. Among the ad unit's placement
        // parameters, a Boolean "inline.disableBrandedTakeover" that is true disables the sticky,
        // and the last match wins.
        RemoteConfigHandler.instance?.let {
            val keys = it.getParameters(visxAdManager.adUnitId, "placement")
            if (keys.isNotEmpty()) {
                for (param in keys) {
                    if (param.type == "Boolean" && param.name == "inline.disableBrandedTakeover") {
                        enabled = !ConfigValidatorUtil.isTrue(param.value)
                    }
                }
            }
        }
    }

    /**
     * Show the branded takeover sticky
     * @param animation - animation to use (not used)
     * @param placement - where to position the view (left, right, bottom)
     */
        @SuppressLint("SetJavaScriptEnabled")
    fun showSticky(
        @Suppress(
            "UNUSED_PARAMETER"
        ) animation: String, placement: String
    ) {
        // The first call builds the views and the layout listener then animates. Once initialized
        // with a box present, the call animates directly; otherwise it only logs a failure.
        if (!initialized) {
            val activity = visxAdManager.context as Activity?

            activity?.runOnUiThread { setupViews(placement) }
        } else if (webContainer != null) {
            val activity = visxAdManager.context as Activity?
            activity?.runOnUiThread { animateViewRisingUp(placement) }
        } else {
            VISXLog.logRemote(
                LogType.REMOTE_LOGGING,
                "CompanionHandler",
                "BrandedTakeoverFailed" + " : " + "Branded takeover not initialized",
                VisxLogLevel.NOTICE,
                "showBrandedTakeoverSticky",
                visxAdManager
            )
        }
    }

    /**
     * INTERNAL
     * Function to setup the container required for the branded takeover to inject itself
     */
    private fun setupViews(placement: String) {
        // An existing WebView or box is reused; only missing ones are created.
        if (webView == null) {
            webView = WebView(visxAdManager.context!!)
            val relativeLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            webView!!.layoutParams = relativeLayoutParams
        }
        webView!!.id = 51
        // Color 0 makes the WebView background transparent so the box shows through.
        webView!!.setBackgroundColor(0)
        webView!!.settings.javaScriptEnabled = true

        if (webContainer == null) {
            webContainer = RelativeLayout(visxAdManager.context)
        }

        // Both stay hidden until an entrance animation's start callback shows them.
        webView!!.visibility = View.INVISIBLE
        webContainer!!.visibility = View.INVISIBLE


        // The box is sized from dp to pixels, e.g. 300×100 dp at density 2 gives 600×200 px.
        val webRelativeLayoutParams = LinearLayout.LayoutParams(
            (width * visxAdManager.density).roundToInt(),
            (height * visxAdManager.density).roundToInt()
        )
        val webLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        webContainer!!.layoutParams = webRelativeLayoutParams
        webView!!.layoutParams = webLayoutParams

        val activity = visxAdManager.context as Activity?
        val decorView = activity?.window?.decorView as ViewGroup
        container = RelativeLayout(visxAdManager.context)
        var anchorHeight = 0
        val anchorViewPos = IntArray(2)

        // With an anchor view, its height and window position are used. Otherwise the decor height
        // minus the available display height is used, with the decor's position.
        if (visxAdManager.anchorView != null) {
            anchorHeight = visxAdManager.anchorView!!.height
            visxAdManager.anchorView?.getLocationInWindow(anchorViewPos)
        } else {
            anchorHeight = decorView.height - DisplayUtil.getAvailableSize(visxAdManager.context!!).height
            decorView.getLocationInWindow(anchorViewPos)
        }

        // A RecyclerView anchor gives the container the anchor's full height. Other anchors
        // subtract the available height again, e.g. 2000 − 1800 = 200 px.
        if (
            visxAdManager.anchorView is RecyclerView
        ) {
            container!!.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                anchorHeight
            )
        } else {
            container!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                anchorHeight - DisplayUtil.getAvailableSize(visxAdManager.context!!).height
            )
        }
        decorView.addView(container)
        // Aligns the container's top with the anchor's top in window coordinates.
        container!!.y = anchorViewPos[1].toFloat()
        observer = container!!.viewTreeObserver
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Until the first layout the container is unmeasured, so offsets are computed here
            // rather than in setupViews.
            measuredHeight = if (container != null) container!!.measuredHeight else 0
            hiddenOffset = measuredHeight - (height * visxAdManager.density)
            // don't run animations if state is resized or expanded
            val state = visxAdManager.mraidState
            // In RESIZED or EXPANDED state the box is animated out instead, and the listener stays
            // registered for later layout passes. Otherwise, only a pending first show animates
            // in.
            when (true) {
                (state == MraidProperties.State.RESIZED || state == MraidProperties.State.EXPANDED) -> {
                    VISXLog.info("CompanionHandler dismissed, state resize or expand")
                    animateViewOut("", "rising-up")
                }
                pendingShow -> animateViewRisingUp(placement)
                else -> {}
            }
            initialized = true
            pendingShow = false
        }
        observer?.addOnGlobalLayoutListener(layoutListener)
        // The HTML loads before the views are attached. The close button is added after the
        // WebView so it draws on top.
        loadEncodedHtml()
        webContainer!!.addView(webView)
        container!!.addView(webContainer)
        webContainer!!.addView(createCloseButton())
    }

}
