/*
 * Shows one banner at a time in a WebView child. Each load, from the waterfall or from a bid,
 * hands the markup to render, which replaces any earlier WebView and marks the banner loaded. show
 * makes the banner visible, first laying it over the activity if no parent holds it. hide and the
 * creative's close only hide the view, so a loaded banner can be shown again. The position is kept
 * in a field so that it applies both now and to a later overlay.
 */
package com.kpadplayer.sdk.ads.banner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import com.kpadplayer.sdk.KPError
import com.kpadplayer.sdk.ads.AdType
import com.kpadplayer.sdk.rtb.KPBid
import com.kpadplayer.sdk.server.APIManager

/**
 * A 320x50 HTML banner. Placed in a layout by the host, or laid over the activity's content at
 * its position by setLayoutWithoutShowing. The creative may call window.kpadplayer.close().
 */
open class KPBannerView : FrameLayout {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context!!, attrs, defStyleAttr, defStyleRes)

    /** Set by the SDK right after construction. */
    lateinit var apiManager: APIManager

    enum class Position(val gravity: Int) {
        CENTER(Gravity.CENTER),
        TOP_LEFT(Gravity.TOP or Gravity.LEFT),
        TOP_CENTER(Gravity.TOP or Gravity.CENTER_HORIZONTAL),
        TOP_RIGHT(Gravity.TOP or Gravity.RIGHT),
        BOTTOM_LEFT(Gravity.BOTTOM or Gravity.LEFT),
        BOTTOM_RIGHT(Gravity.BOTTOM or Gravity.RIGHT),
        BOTTOM_CENTER(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }

    /**
     * Kept here so that setLayoutWithoutShowing can use it even when the position is set before
     * the view has layout params.
     */
    private var position = Position.CENTER
    private var callback: BannerAdCallback? = null
    private var webView: WebView? = null
    private var loaded = false

    fun setBannerPosition(position: Position) {
        this.position = position
        (layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = position.gravity
            layoutParams = it
        }
    }

    fun setBannerAdCallback(callback: BannerAdCallback) {
        this.callback = callback
    }

    /** Lays the banner over the activity's content at its position, hidden until show(). */
    fun setLayoutWithoutShowing() {
        visibility = GONE
        // The cast requires an Activity context. A view that already has a parent, such as one the
        // host placed in its layout, is left where it is.
        if (parent == null) {
            (context as Activity).addContentView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, position.gravity))
        }
    }

    /** Loads a banner from the waterfall. */
    fun load() {
        apiManager.async({ apiManager.requestAd(AdType.Banner, INSTANCE_ID) }) { result ->
            result.onSuccess { render(it) }.onFailure { callback?.onAdFailedToLoad(KPError.from(it)) }
        }
    }

    /** Loads the banner that a bid carries, if the bid may still be used. */
    fun load(bid: KPBid) {
        // A bid that fails the check leaves the banner as it was and reports the failure. On
        // success the bid is marked used, so a second load from the same bid fails.
        bid.processLoadFromBid().onSuccess { render(bid.rtbResponse) }
            .onFailure { if (it is KPError) callback?.onAdFailedToLoad(it) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun render(markup: String) {
        // Destroying the old WebView before removing it frees the previous creative when the
        // banner is reloaded.
        webView?.destroy()
        removeAllViews()
        val view = WebView(context)
        view.settings.javaScriptEnabled = true
        view.addJavascriptInterface(JsBridge(), BRIDGE_NAME)
        view.loadDataWithBaseURL(null, markup, "text/html", "UTF-8", null)
        // dp converts to pixels for the screen density; for example, 320dp at density 2.0 gives
        // 640 px and 50dp gives 100 px.
        addView(view, LayoutParams(dp(320), dp(50)))
        webView = view
        loaded = true
        callback?.onAdLoaded()
    }

    fun show() {
        if (!loaded) {
            callback?.onAdFailedToShow(KPError(KPError.AD_NOT_LOADED, "The banner is not loaded"))
            return
        }
        // A banner that was never placed is laid over the content here, so show works without an
        // earlier call to setLayoutWithoutShowing.
        if (parent == null) setLayoutWithoutShowing()
        visibility = VISIBLE
        // loaded is not cleared, so both events fire again on every show.
        callback?.onAdShown()
        callback?.onAdImpression()
    }

    fun hide() {
        visibility = GONE
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    /** What the creative's script may call; calls arrive off the main thread. */
    private inner class JsBridge {
        @JavascriptInterface
        fun close() {
            // Posting to the main looper moves the view change and the callback off the JavaScript
            // thread, because views may only be touched on the main thread.
            Handler(Looper.getMainLooper()).post {
                hide()
                callback?.onAdClosed()
            }
        }
    }

    private companion object {
        const val BRIDGE_NAME = "kpadplayer"
        const val INSTANCE_ID = "KPBannerDefaultInstanceId"
    }
}
