/*
 * Sits between ad loading and the app-facing tracker held in adManager.actionTracker: many
 * callbacks write a remote debug log through logTrackerEvent, and some also forward to that outer
 * tracker. handleAdResponse routes a server response by content type. JSON with mediations goes to
 * BackfillingMediationHandler, and HTML passes a header-bidding check and then goes to renderAd,
 * which stores the markup and calls setupAdView. Failures funnel into onAdLoadingFailed, which
 * spends adManager.loadState as a retry budget and either reports a failure or reposts a
 * ServerRequestTask one second later. onAdLoadingFinished passes dimensions to the creative's
 * JavaScript and schedules an expiration runnable.
 */
package com.zendelia.visx.sdk.adview.tracker

import android.text.TextUtils
import android.util.Log
import com.zendelia.visx.sdk.VisxAdManager
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.connection.ServerRequestTask
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogEvent
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingMediationHandler
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingResponseParser
import com.zendelia.visx.sdk.util.ExpirationTimeoutUtil
import com.zendelia.visx.sdk.util.display.SizeManager
import org.json.JSONException

/**
 * adManager supplies the outer tracker, the load state, the handlers, the views and the
 * header-bidding data that every method here reads or changes.
 */
class InternalActionTrackerImpl(val adManager: VisxAdSDKManager) : ActionTracker {
    /**
     * Becomes true only once onAdSizeChanged sees both dimensions positive, and is never reset in
     * this class.
     */
    var sizeKnown = false
    /**
     * Holds the last effect forwarded; because empty effects are filtered out, the first non-empty
     * effect always passes.
     */
    var lastEffect = ""

    companion object {
        /**
         * Shown as the currency label in the header-bidding message when bidderId is empty.
         */
        private const val DEFAULT_HEADER_BIDDING_PRICE_CURRENCY = "EUR"
    }

    override fun onAdRequestStarted(visxAdManager: VisxAdManager) {
        // Forwards adManager itself rather than the visxAdManager argument.
        adManager.actionTracker.onAdRequestStarted(adManager)
        logTrackerEvent(VisxLogEvent.AD_REQUEST_STARTED.eventName,"onAdRequestStarted()")
    }

    override fun onAdResponseReceived(visxAdManager: VisxAdManager, message: String) {
        // Not forwarded: the outer tracker's onAdResponseReceived is called from handleAdResponse
        // instead.
        VISXLog.infoWithTag("InternalActionTrackerImpl", "ext onAdResponse received called, should NOT HAPPEN")

        logTrackerEvent(VisxLogEvent.AD_RESPONSE_RECEIVED.eventName,"onAdResponseReceived")
    }

    override fun onAdLoadingStarted(visxAdManager: VisxAdManager) {
        adManager.actionTracker.onAdLoadingStarted(visxAdManager)
    }

    override fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String) {
        // The outer tracker hears of success before the dimensions are sent, the effect is updated
        // and the expiration timer starts.
        adManager.actionTracker.onAdLoadingFinished(visxAdManager,message)

        // VISX SDK informs the ad javascript about width and height of its parent container
        val container = adManager.adViewContainer
        val webView = adManager.adView
        val width = adManager.adWidth.toString()
        val height = adManager.adHeight.toString()
        val parentWidth: String
        val parentHeight: String

        // With no container or no web view, no JavaScript runs, but the effect update, logging and
        // expiration still happen.
        if (container != null && webView != null) {
            parentWidth = container.width.toString()
            parentHeight = container.height.toString()
            // For a 320x250 ad, this sends initPlacementDimensions(320, 250, 320, 250); if either
            // side is 1 or less, as with 0x0, the container's measured size is sent as the parent
            // size.
            if (height.toInt() > 1 && width.toInt() > 1) {
                webView.runJs("mraid.initPlacementDimensions($width, $height, $width, $height);")
            } else {
                webView.runJs("mraid.initPlacementDimensions($width, $height, $parentWidth, $parentHeight);")
            }
        }

        adManager.updateEffect()

        logTrackerEvent(VisxLogEvent.AD_LOADING_FINISHED.eventName,"onAdLoadingFinished()")

        // creative was completely loaded, associated callback was triggered -> start timeout runnable
        var adValidityTime = (if (adManager.isInterstitial) "1800" else "900").toLong() //15 mins or 30
        val handler = adManager.callbackHandler
        // Nothing is scheduled when callbackHandler is null; each call posts a new runnable
        // without removing earlier ones.
        handler?.postDelayed(ExpirationTimeoutUtil.createExpirationRunnable(this, adManager), adValidityTime * 1000)
    }

    override fun onAdLoadingFailed(message: String, errorCode: Int, isFinal: Boolean) {
        val processedMessage = " Error message: $message"
        if (adManager.serverRequestTask != null) {
            // Cancels any queued retry, so this failure cannot leave an older request still
            // pending.
            adManager.mainHandler.removeCallbacks(adManager.serverRequestTask!!)
        }
        // Collapses the wrapper to 0x0 only when the message contains this phrase.
        if(processedMessage.contains("Fallback response empty")) SizeManager.setViewSize(adManager.containerWrapper,0,0)
        // Every failure spends one unit, including final ones. With loadState 2, the first
        // non-final failure leaves 1 and retries; the second reaches 0 and reports with the
        // caller's isFinal passed as given.
        adManager.loadState = adManager.loadState - 1
        if (adManager.loadState <= 0) {
            adManager.actionTracker.onAdLoadingFailed(processedMessage, errorCode, isFinal)
            VISXLog.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "InternalActionTrackerImpl", VisxLogEvent.AD_LOADING_FAILED.eventName+" "+"Maximum number of request tries exceeded, aborting. $processedMessage", VisxLogLevel.DEBUG,"onAdLoadingFailed", adManager)
            return
        }
        // A failure the caller marks final stops retrying even with budget left, and the outer
        // tracker gets isFinal true.
        if (isFinal) {
            adManager.actionTracker?.onAdLoadingFailed(processedMessage, errorCode, true)
            VISXLog.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "InternalActionTrackerImpl", VisxLogEvent.AD_LOADING_FAILED.eventName+" Additional info: $processedMessage", VisxLogLevel.DEBUG,"onAdLoadingFailed", adManager)
            return
        }

        VISXLog.errorWithTag("VISX-SDK", "Failed to load ad, waiting to start next try in 1 seconds.$processedMessage")

        // retry the ad request after one second
        adManager.serverRequestTask = ServerRequestTask(adManager)
        adManager.mainHandler.postDelayed(adManager.serverRequestTask!!, 1000)
        // The outer tracker is told with isFinal false after the retry is already queued.
        adManager.actionTracker.onAdLoadingFailed(processedMessage, errorCode, false)
        VISXLog.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "InternalActionTrackerImpl", VisxLogEvent.AD_LOADING_FAILED.eventName+" Additional info: $processedMessage", VisxLogLevel.DEBUG,"onAdLoadingFailed", adManager)
    }

    /**
     * A null response or an empty one fails as retryable. The content type must equal one of the
     * two strings exactly, so a value with parameters, e.g. "text/html; charset=utf-8", takes the
     * final-failure branch.
     */
    fun handleAdResponse(response: String?, contentType: String) {
        if (response == null) {
            onAdLoadingFailed(
                VisxError.AD_REQUEST_SERVER_ISSUE.message + " Additional info: Ad server response null",
                VisxError.AD_REQUEST_SERVER_ISSUE.code,
                false
            )
            // Runs after onAdLoadingFailed, so it is logged even when that call queued a retry.
            VISXLog.logRemote(LogType.CONSOLE, "InternalActionTrackerImpl", VisxError.AD_REQUEST_SERVER_ISSUE.message + " Additional info: Ad server response null", VisxLogLevel.INFO,"onAdResponseReceived", adManager)
            return
        }
        if (response.isEmpty()) {
            onAdLoadingFailed(VisxError.NO_AD.message, VisxError.NO_AD.code, false)
            VISXLog.logRemote(LogType.CONSOLE, "InternalActionTrackerImpl", VisxError.NO_AD.message,VisxLogLevel.DEBUG,"onAdResponseReceived", adManager)
            return
        }
        if (contentType == "application/json") {
            try {
                val backfillingServerResponse = BackfillingResponseParser.parseResponse(response)
                val mediations = backfillingServerResponse.mediation
                // Only a non-empty mediation list is handled: the HTML creative and JS bridge are
                // torn down first. JSON without mediations returns with no callback; JSON that fails
                // to parse fails as retryable.
                if (mediations != null && mediations.isNotEmpty()) {
                    //remove HTML creative from container if necessary
                    val container = adManager.adViewContainer
                    // The container is cleared and the bridge destroyed before the mediation
                    // handler is built.
                    if (container != null) {
                        container.removeAllViews()
                    }
                    adManager.javaScriptBridge.destroy()

                    // Stored on adManager; the method returns without calling renderAd or the
                    // outer onAdResponseReceived.
                    adManager.backfillingHandler = BackfillingMediationHandler(
                        backfillingServerResponse,
                        adManager,
                        adManager.internalActionTracker,
                        adManager.actionTracker
                    )
                    return
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                onAdLoadingFailed(
                    VisxError.INVALID_JSON.message + " Additional info: JSON response could not be parsed",
                    VisxError.INVALID_JSON.code,
                    false
                )
                return
            }
        } else if (contentType == "text/html") {

            // True only if the handler reports enabled and bidPrice is a positive number; NaN, 0.0
            // or a negative price take the normal path. The !! throws NullPointerException when
            // headerBiddingHandler is null.
            val headerBiddingEnabled =
                adManager.headerBiddingHandler?.run { isHeaderBiddingEnabled() && !(bidPrice.isNaN() || bidPrice <= 0.0) }!!
            if (headerBiddingEnabled) {
                // The label shows bidderId when it is non-empty, else "EUR".
                adManager.actionTracker.onAdResponseReceived(
                    adManager, VisxLogEvent.AD_RESPONSE_RECEIVED.eventName+" "+"VIS.X SDK HeaderBidding enabled with price: ${adManager.headerBiddingHandler?.bidPrice} currency: ${
                        if (!TextUtils.isEmpty(adManager.headerBiddingHandler?.bidderId)) adManager.headerBiddingHandler?.bidderId else DEFAULT_HEADER_BIDDING_PRICE_CURRENCY
                    }"
                )
                logTrackerEvent(VisxLogEvent.AD_RESPONSE_RECEIVED.eventName+" "+"VIS.X SDK HeaderBidding enabled with price: ${adManager.headerBiddingHandler?.bidPrice} currency: ", "onAdResponseReceived")
                // Reads the enabled property, separate from isHeaderBiddingEnabled(); when false
                // the response is reported but never rendered, and no failure callback fires.
                if (adManager.headerBiddingHandler?.enabled!!) {
                    renderAd(response)
                } else {
                    VISXLog.verboseWithTag(
                        "InternalActionTrackerImpl",
                        "VIS.X SDK HeaderBidding price not accepted. Ad will not be loaded"
                    )
                }
            } else {
                adManager.actionTracker.onAdResponseReceived(
                    adManager,
                    "Received an ad to render."
                )
                logTrackerEvent(VisxLogEvent.AD_RESPONSE_RECEIVED.eventName, "onAdResponseReceived")
                renderAd(response)
            }
        } else {
            // Marked final, so an unknown content type never queues a retry.
            onAdLoadingFailed(
                VisxError.AD_RESPONSE_EXCEPTION.message+" VIS.X SDK Content type of the response not recognized",
                VisxError.AD_RESPONSE_EXCEPTION.code,
                true
            )
        }
    }

    override fun onAdSizeChanged(width: Int, height: Int) {
        // Zero or negative sizes are still logged but leave sizeKnown unchanged.
        if (height > 0 && width > 0) {
            sizeKnown = true
        }
        logTrackerEvent("${VisxLogEvent.AD_SIZE_CHANGE.eventName} $width:$height", "onAdSizeChanged")
    }


    override fun onAdClicked() {
        logTrackerEvent(VisxLogEvent.AD_CLICKED.eventName, "onAdClicked")
    }

    override fun onAdLeftApplication() {
        logTrackerEvent(VisxLogEvent.AD_LEFT_APP.eventName, "onAdLeftApplication")
    }

    override fun onVideoFinished() {
        logTrackerEvent(VisxLogEvent.AD_VIDEO_FINISHED.eventName, "onVideoFinished")
    }

    override fun onEffectChange(effect: String) {
        // check if internal effect changed and callbacks are necessary
        if (TextUtils.isEmpty(effect) || effect == lastEffect) {
            return
        }

        lastEffect = effect
        adManager.actionTracker.onEffectChange(effect)
        logTrackerEvent("${VisxLogEvent.AD_EFFECT_CHANGE.eventName}: $effect", "onEffectChange")
    }

    override fun onAdViewable() {
        adManager.actionTracker.onAdViewable()
    }

    override fun onInterstitialWillBeClosed() {
        logTrackerEvent(VisxLogEvent.AD_INTERSTITIAL_WILL_BE_CLOSED.eventName, "onInterstitialWillBeClosed")
    }

    override fun onInterstitialClosed() {
        // Logs the same event name as onInterstitialWillBeClosed; only the method-name argument
        // tells the two apart.
        logTrackerEvent(VisxLogEvent.AD_INTERSTITIAL_WILL_BE_CLOSED.eventName, "onInterstitialClosed")
    }

    override fun onAdClosed() {
        logTrackerEvent(VisxLogEvent.AD_CLOSED.eventName, "onAdClosed")
        // Closing an interstitial also logs a resume event.
        if (adManager.isInterstitial) {
            onAdResumeApplication()
        }
    }

    override fun onLandingPageOpened(inExternalBrowser: Boolean) {
        logTrackerEvent(VisxLogEvent.AD_LANDING_PAGE_OPENED.eventName, "onLandingPageOpened")
    }

    override fun onLandingPageClosed() {
        // Nothing to do
    }

    fun logTrackerEvent(message: String, methodName: String) {
        // Every tracker log goes out at DEBUG under this class's tag, with adManager attached.
        VISXLog.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "InternalActionTrackerImpl", message, VisxLogLevel.DEBUG,methodName, adManager)
    }

    override fun onAdResumeApplication() {
        logTrackerEvent(VisxLogEvent.AD_RESUME_APP.eventName, "onAdResumeApplication")
    }

    /**
     * The markup is stored before the maxSize check, so it stays set even when rendering is
     * skipped because maxSize is null.
     */
    fun renderAd(response: String) {
        adManager.creativeMarkup = response
        if(adManager.maxSize == null) return
        try{
            adManager.setupAdView()
        }catch(e: Error) {
            val exceptionString = Log.getStackTraceString(e)
            logRenderException(exceptionString)
            onAdLoadingFailed(VisxError.AD_RENDERING_EXCEPTION.message, VisxError.AD_RENDERING_EXCEPTION.code, false)
        } catch(e: Exception) {
            val exceptionString = Log.getStackTraceString(e)
            logRenderException(exceptionString)
            onAdLoadingFailed(VisxError.AD_RENDERING_EXCEPTION.message, VisxError.AD_RENDERING_EXCEPTION.code, false)
        }
    }

    /**
     * Logged at WARNING under the method name "initRenderAd".
     */
    fun logRenderException(exceptionMessage: String) {
        VISXLog.logRemote(
            LogType.CONSOLE_REMOTE_LOGGING,
            "InternalActionTrackerImpl",
            VisxLogEvent.AD_VIEW_FAILED.eventName+" : " + exceptionMessage,
            VisxLogLevel.WARNING,
            "initRenderAd",
            adManager
        )
    }
}
