package com.kpadplayer.sdk.ads.fullscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.kpadplayer.sdk.KPError
import com.kpadplayer.sdk.ads.AdType
import com.kpadplayer.sdk.ads.KPAdCallback
import com.kpadplayer.sdk.omid.OMService
import com.kpadplayer.sdk.omid.OMSessionAdapter
import com.kpadplayer.sdk.server.APIManager

/**
 * A full-screen HTML ad: loaded from the waterfall (empty rtbResponse) or from a bid's response,
 * rendered in a WebView with an OM session, shown once in a full-screen dialog over the activity.
 * The creative calls window.kpadplayer.close() and, for a rewarded ad, window.kpadplayer.reward().
 */
open class KPFullScreenAd(
    private val activity: Activity,
    private val instanceId: String,
    private val rtbResponse: String,
    private val apiManager: APIManager,
    private val omService: OMService,
    private val adType: AdType,
) {
    private var callback: KPAdCallback<KPFullScreenAd>? = null
    private var webView: WebView? = null
    private var omSession: OMSessionAdapter? = null
    private var dialog: Dialog? = null
    private var loaded = false

    internal fun load(callback: KPAdCallback<KPFullScreenAd>) {
        this.callback = callback
        if (rtbResponse.isNotEmpty()) {
            render(rtbResponse)
            return
        }
        apiManager.async({ apiManager.requestAd(adType, instanceId) }) { result ->
            result.onSuccess { render(it) }.onFailure { callback.onAdFailedToLoad(KPError.from(it)) }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun render(markup: String) {
        val view = WebView(activity)
        view.settings.javaScriptEnabled = true
        view.addJavascriptInterface(JsBridge(), BRIDGE_NAME)
        view.loadDataWithBaseURL(null, markup, "text/html", "UTF-8", null)
        webView = view
        omSession = omService.createSession(view)
        loaded = true
        callback?.onAdLoaded(this)
    }

    fun isLoaded(): Boolean = loaded

    fun show() {
        val view = webView
        if (!loaded || view == null) {
            callback?.onAdFailedToShow(this, KPError(KPError.AD_NOT_LOADED, "The ad is not loaded"))
            return
        }
        loaded = false
        dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(view)
            setOnDismissListener { onClosed() }
            show()
        }
        omSession?.start()
        callback?.onAdShown(this)
        callback?.onAdImpression(this)
    }

    private fun onClosed() {
        destroy()
        callback?.onAdClosed(this)
    }

    /** Drops the ad: it can no longer be shown, and its dialog and WebView go. */
    internal fun destroy() {
        loaded = false
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        dialog = null
        omSession?.finish()
        webView?.destroy()
        webView = null
    }

    /** What the creative's script may call; calls arrive off the main thread. */
    private inner class JsBridge {
        @JavascriptInterface
        fun close() {
            Handler(Looper.getMainLooper()).post { dialog?.dismiss() }
        }

        @JavascriptInterface
        fun reward() {
            Handler(Looper.getMainLooper()).post {
                @Suppress("UNCHECKED_CAST")
                (callback as? KPRewardedAdCallback<KPFullScreenAd>)?.onRewardReceived(this@KPFullScreenAd)
            }
        }
    }

    private companion object {
        const val BRIDGE_NAME = "kpadplayer"
    }
}
