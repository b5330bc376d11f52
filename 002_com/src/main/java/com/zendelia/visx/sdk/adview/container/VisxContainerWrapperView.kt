/*
 * Stacks an ad container vertically between an optional advertising label WebView above it and an
 * optional branding markup WebView below it. Each WebView is created once, cached, and moved back
 * to the top or the bottom each time it is fetched, and its markup is base64-encoded and loaded in
 * a posted task. When a WebView first lays out with a non-zero height, that height is stored and
 * the action tracker gets the viewport size plus both stored heights, so each report covers the
 * whole stack. addContainerView uses the label's view id to place the container between the two.
 */
package com.zendelia.visx.sdk.adview.container

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel

class VisxContainerWrapperView(
    context: Context,
    val sdkManager: VisxAdSDKManager
) : LinearLayout(context) {

    /**
     * Cached so that repeated display calls reuse one WebView per slot instead of stacking new
     * ones.
     */
    private var cachedAdvertisingLabelWebView: WebView? = null
    private var cachedBrandMarkupWebView: WebView? = null
    /**
     * Last measured heights of the two WebViews; each one is added to the viewport height in size
     * reports and set back to zero when its text is empty.
     */
    private var brandMarkupHeight = 0
    private var advertisingLabelHeight = 0

    init {
        // The children run top to bottom: label, ad container, branding markup.
        orientation = VERTICAL
        // wrap content!
        val lp =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams = lp

    }

    // get existing or creates new webview --> adds it to layout and returns it
    private val brandMarkupWebView: WebView?
        get() {
            if (cachedBrandMarkupWebView == null) {
                cachedBrandMarkupWebView = webView
            }
            // Removing and then adding moves the view to the last index, so the branding always
            // stays below everything else; on first use only the add takes effect.
            removeView(cachedBrandMarkupWebView)
            addView(cachedBrandMarkupWebView, childCount)
            return cachedBrandMarkupWebView
        }

    // get existing or creates new webview --> adds it to layout and returns it
    private val advertisingLabelWebView: WebView?
        get() {
            if (cachedAdvertisingLabelWebView == null) {
                cachedAdvertisingLabelWebView = webView
            }
            removeView(cachedAdvertisingLabelWebView)
            // Index 0 keeps the advertising label above everything else.
            addView(cachedAdvertisingLabelWebView, 0)
            return cachedAdvertisingLabelWebView
        }

    private val webView: WebView
        get() {
            // Returns a new WebView on every read; only the two cached properties prevent
            // duplicates.
            val view = WebView(context)
            val lp =
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutParams = lp
            return view
        }

    fun displayAdvertisingLabel(advertisingLabel: String) {
        // WebView creation
        val advertisingLabelWebView = advertisingLabelWebView

        // An empty string or the literal "undefined" counts as no label.
        if (!TextUtils.isEmpty(advertisingLabel) && advertisingLabel != "undefined") {
            // show (because recycling will possibly reuse hidden webviews!)
            advertisingLabelWebView?.visibility = View.VISIBLE

            // set "wrapper" relative layout id (important for wrapper view!!!)
            advertisingLabelWebView?.id = 10001

            // UTF-8 bytes, base64-encoded without padding, match the "base64" encoding that
            // loadAdLabelHtml passes to loadData.
            val asBytes = advertisingLabel.toByteArray()
            val base64 = Base64.encodeToString(asBytes, Base64.NO_PADDING)

            // The load is posted to the view, so it runs later on the UI thread rather than inside
            // this call.
            advertisingLabelWebView?.post { loadAdLabelHtml(advertisingLabelWebView, base64) }

            setBackgroundTransparent(advertisingLabelWebView)
            VISXLog.instance.logRemote(
                LogType.REMOTE_LOGGING,
                logTag, "VisxMessageAboveSuccess",
                VisxLogLevel.INFO, "displayAdvertisingLabel", sdkManager
            )

            // A one-shot listener waits for the first layout with a non-zero height, reports the
            // combined size and removes itself; for example, a 320x250 viewport with a 20 px label
            // and 30 px of branding reports 320x300.
            if (advertisingLabelWebView?.viewTreeObserver?.isAlive == true) {
                advertisingLabelWebView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (advertisingLabelWebView.height != 0) {
                            advertisingLabelHeight = advertisingLabelWebView.height
                            val width = sdkManager.javaScriptBridge.viewportWidth
                            val height =
                                sdkManager.javaScriptBridge.viewportHeight + advertisingLabelHeight + brandMarkupHeight
                            sdkManager.actionTracker.onAdSizeChanged(width, height)
                            advertisingLabelWebView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
            }

        } else if (!TextUtils.isEmpty(advertisingLabel) && advertisingLabel != "undefined") {
            advertisingLabelWebView?.visibility = View.GONE

            cachedAdvertisingLabelWebView = null
            logAboveFailure("WebView for AdLabel not created. Reason: AdLabel string null, empty or undefined")

        } else {
            // For empty text the WebView fetched above is removed but stays cached, so a later
            // non-empty call inserts the same instance at the top again.
            if (advertisingLabelWebView != null) {
                removeView(advertisingLabelWebView)

                logAboveFailure("WebView for AdLabel removed. Reason: AdLabel string null, empty or undefined")

            } else {
                logAboveFailure("WebView for AdLabel null")
            }
            advertisingLabelHeight = 0
            val width: Int = sdkManager.javaScriptBridge.viewportWidth
            // With the label gone, the height is the viewport plus the branding only; for example,
            // 250 + 30 reports 280.
            val height = sdkManager.javaScriptBridge.viewportHeight + brandMarkupHeight
            sdkManager.actionTracker.onAdSizeChanged(width, height)
        }
    }

    private fun logAboveFailure(s: String) {
        VISXLog.instance.logRemote(
            LogType.REMOTE_LOGGING,
            logTag,
            "VisxMessageAboveFailed" + " : " + s,
            VisxLogLevel.NOTICE,
            "displayBrandingMarkup", sdkManager
        )
    }

    private fun setBackgroundTransparent(webView: WebView?) {
        // A color of 0 is fully transparent ARGB, so whatever is behind the WebView shows through.
        webView?.setBackgroundColor(0X0)
    }

    /***
     * Displays the given branding markup below the ad
     */
    fun displayBrandingMarkup(brandMarkupHTML: String) {
        // As with the label, this read inserts the WebView at the bottom before the text is
        // checked.
        val brandMarkupWebView = brandMarkupWebView

        if (!TextUtils.isEmpty(brandMarkupHTML) && brandMarkupHTML != "undefined") {
            // show (because recycling will possibly reuse hidden webviews!)
            brandMarkupWebView?.visibility = View.VISIBLE

            // set "wrapper" relative layout id (important for wrapper view!!!)
            brandMarkupWebView?.id = 10002

            val asBytes = brandMarkupHTML.toByteArray()
            val base64 = Base64.encodeToString(asBytes, Base64.NO_PADDING)

            brandMarkupWebView?.post { loadBrandMarkupHtml(brandMarkupWebView, base64) }

            setBackgroundTransparent(brandMarkupWebView)
            VISXLog.instance.logRemote(
                LogType.REMOTE_LOGGING,
                logTag, "VisxMessageBelowSuccess",
                VisxLogLevel.DEBUG,
                "displayBrandingMarkup",
                sdkManager
            )

            // Same one-shot pattern as the label: the size sent adds the stored label height to
            // the branding height just measured.
            if (brandMarkupWebView?.viewTreeObserver?.isAlive == true) {
                brandMarkupWebView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (brandMarkupWebView.height != 0) {
                            brandMarkupHeight = brandMarkupWebView.height

                            sdkManager.actionTracker.onAdSizeChanged(
                                sdkManager.javaScriptBridge.viewportWidth,
                                sdkManager.javaScriptBridge.viewportHeight + advertisingLabelHeight + brandMarkupHeight
                            )
                            brandMarkupWebView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
            }

        } else if (!TextUtils.isEmpty(brandMarkupHTML) && brandMarkupHTML != "undefined") {
            brandMarkupWebView?.visibility = View.GONE

            cachedBrandMarkupWebView = null
            logBelowFailure("WebView for Branding markup not created. Reason: BrandingMarkup string null, empty or undefined")

        } else {
            // The removed WebView stays cached, so a later non-empty call moves the same instance
            // back to the bottom.
            if (brandMarkupWebView != null) {
                removeView(brandMarkupWebView)

                logBelowFailure("WebView for Branding markup removed. Reason: BrandingMarkup string null, empty or undefined")

            } else {
                logBelowFailure("WebView for Branding markup null")
            }
            brandMarkupHeight = 0

            // The branding height is now zero, so the report is the viewport plus the label height
            // only.
            sdkManager.actionTracker.onAdSizeChanged(
                sdkManager.javaScriptBridge.viewportWidth,
                sdkManager.javaScriptBridge.viewportHeight + advertisingLabelHeight
            )
        }
    }

    private fun logBelowFailure(s: String) {
        VISXLog.instance.logRemote(
            LogType.REMOTE_LOGGING,
            logTag,
            "VisxMessageBelowFailed" + " : " + s,
            VisxLogLevel.NOTICE,
            "displayAdvertisingLabel", sdkManager
        )
    }

    private fun handleAdvertisingLabelClick(s: String) {
    }

    private fun handleBrandMarkupClick(s: String) {
    }

    fun addContainerView(container: VisxAdViewContainer?) {
        // With two children, the container goes to index 1, between label and branding. With one
        // child, id 10001 marks it as the label, so the container goes after it; otherwise that
        // child is the branding and the container goes before it. With three or more children,
        // nothing is added.
        if (childCount > 0) {
            if (childCount == 2) {
                addView(container, 1)
            } else if (childCount == 1) {
                if (getChildAt(0).id == 10001) {
                    addView(container)
                } else {
                    addView(container, 0)
                }
            }
        } else {
            addView(container)
        }
    }

    companion object {
        private val logTag = VisxContainerWrapperView::class.java.simpleName
        /**
         * Both helpers expect markup that is already base64-encoded, because they pass the
         * "base64" encoding to loadData.
         */
        internal fun loadAdLabelHtml(advertisingLabelWebView: WebView, html: String) {
            advertisingLabelWebView.loadData(html, "text/html", "base64")
        }

        internal fun loadBrandMarkupHtml(brandMarkupWebView: WebView, html: String) {
            brandMarkupWebView.loadData(html, "text/html", "base64")
        }
    }
}
