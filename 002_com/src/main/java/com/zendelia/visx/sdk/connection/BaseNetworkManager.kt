/*
 * Turns the outcome of an ad request into either a rendered ad or a reported load failure; the
 * outcome arrives as an android Message handled on the main thread. The sender sets msg.what to an
 * event kind and puts the HTTP status and content type in the message data under STATUS_CODE_KEY
 * and CONTENT_TYPE_KEY. It passes the body or error text as msg.obj. For a 200 with HTML, the body
 * is handed on directly; with JSON or JavaScript, APIResponse parses it, the label, price and
 * currency are pushed to the ad manager, and the adm markup (or else the fallback) goes to the
 * internal action tracker. Error cases go through reportError, which notifies the tracker with an
 * SDK error code and a mediation flag and then logs, while redirects, unknown statuses and config
 * errors are only logged.
 */
package com.zendelia.visx.sdk.connection

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl
import com.zendelia.visx.sdk.header_bidding.HeaderBiddingHandler
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingMediationHandler

/**
 * Outside its companion constants and nested handler class it has no behaviour of its own.
 */
class BaseNetworkManager(val visxAdSDKManager: VisxAdSDKManager) {

    //region Constants
    companion object {

        /**
         * These are private, so only this handler compares against them; an HTTP code not listed
         * here, such as 201, falls into the unhandled branch and is only logged.
         */
        private const val STATUS_CODE_200_OK: Int = 200
        private const val STATUS_CODE_204_NO_CONTENT: Int = 204
        private const val STATUS_CODE_301_MOVED_PERMANENTLY: Int = 301
        private const val STATUS_CODE_302_FOUND: Int = 302
        private const val STATUS_CODE_400_BAD_REQUEST: Int = 400
        private const val STATUS_CODE_403_FORBIDDEN: Int = 403
        private const val STATUS_CODE_404_NOT_FOUND: Int = 404
        private const val STATUS_CODE_500_INTERNAL_SERVER_ERROR: Int = 500
        private const val STATUS_CODE_502_BAD_GATEWAY: Int = 502
        private const val STATUS_CODE_503_SERVICE_UNAVAILABLE: Int = 503
        private const val STATUS_CODE_504_GATEWAY_TIMEOUT: Int = 504

        /**
         * Bundle keys shared with whatever posts messages to the handler; the content type must be
         * stored as a String and the status as an Int, because they are read back with getString
         * and getInt.
         */
        const val CONTENT_TYPE_KEY: String = "contenttype_key"
        const val STATUS_CODE_KEY: String = "statuscode_key"
    }
    //endregion

    internal class VISXAdUnitIDResponseHandler(val visxAdSDKManager: VisxAdSDKManager) :
        Handler(Looper.getMainLooper()) {

        //region Variables
        val actionTracker: InternalActionTrackerImpl = visxAdSDKManager.internalActionTracker
        //endregion

        //region Handle Methods
        override fun handleMessage(msg: Message) {

            super.handleMessage(msg)

            // msg.what selects the event kind: 0 is ignored, 2 carries an HTTP status, 1 an
            // exception and 3 a config error; any other value is reported as an unhandled event.
            when (msg.what) {

                0 -> {
                    // Nothing to handle
                }

                2 -> {
                    // HTTP status received

                    var contentType: String? = ""
                    // -1 remains when no status was stored in the data; it matches no branch
                    // below, so it ends in the unhandled-status log with no failure report.
                    var statusCode = -1

                    if (msg.data != null) {
                        contentType = msg.data.getString(CONTENT_TYPE_KEY)
                        statusCode = msg.data.getInt(STATUS_CODE_KEY, -1)
                    }

                    // This is the real HTTP status, whereas the statusCode passed to reportError
                    // in each branch is an SDK error code from a separate numbering.
                    when (statusCode) {

                        // A 200 whose content type is none of html, javascript or json is reported
                        // as having no ad to show.
                        STATUS_CODE_200_OK -> {

                            when {
                                // Matching uses contains, so a header such as "text/html;
                                // charset=UTF-8" still picks this branch; a null content type
                                // fails every test and reaches the no-ad branch.
                                contentType?.contains("text/html") == true -> {
                                    // Html
                                    actionTracker.handleAdResponse(
                                        response = msg.obj.toString(),
                                        contentType = "text/html"
                                    )
                                }

                                contentType?.contains("text/javascript") == true ||
                                        contentType?.contains("application/json") == true -> {

                                    // A null msg.obj leaves the body empty, which APIResponse
                                    // rejects as invalid JSON and reports itself; with adm and
                                    // fallback then empty, this handler also reaches the no-ad
                                    // reportError below.
                                    var adapterResponse = ""
                                    msg.obj?.let {
                                        adapterResponse = it.toString()
                                    }

                                    // check adm key string
                                    val response = APIResponse(
                                        response = adapterResponse,
                                        visxAdSDKManager = visxAdSDKManager
                                    )

                                    // The adm markup alone decides success: any non-empty value is
                                    // rendered even when label, price or currency are absent.
                                    if (TextUtils.isEmpty(response.adMessage).not()) {

                                        var labelToSet: String = ""
                                        labelToSet = when {
                                            TextUtils.isEmpty(response.adLabel).not() -> response.adLabel
                                            else -> ""
                                        }
                                        // An empty label skips setAdLabel, so the ad manager keeps
                                        // its current label.
                                        if (TextUtils.isEmpty(labelToSet).not()) {
                                            actionTracker.adManager.setAdLabel(labelToSet)
                                        }

                                        // If we have a bidding ad...
                                        var priceToSet: String = ""
                                        priceToSet = when {
                                            TextUtils.isEmpty(response.price).not() -> response.price
                                            else -> ""
                                        }

                                        var currencyToSet: String = ""
                                        currencyToSet = when {
                                            TextUtils.isEmpty(response.currency).not() -> response.currency
                                            else -> ""
                                        }

                                        // Price and currency reach the header bidding handler only
                                        // when a price is present and that handler exists; a
                                        // currency without a price is dropped.
                                        if (TextUtils.isEmpty(priceToSet).not()) {
                                            // Pass price and currency on to the header bidding handler
                                            actionTracker.adManager.headerBiddingHandler?.let { handler ->
                                                val parsedPrice = priceToSet.toDoubleOrNull()
                                                // For example "0.85" parses to 0.85 and is stored,
                                                // while a value like "n/a" gives null, so the price
                                                // stays unchanged and a remote warning is logged
                                                // instead.
                                                if (parsedPrice != null) {
                                                    handler.price = parsedPrice
                                                } else {
                                                    VISXLog.logRemote(
                                                        LogType.CONSOLE_REMOTE_LOGGING,
                                                        HeaderBiddingHandler.TAG,
                                                        "HeaderBiddingNoPrice",
                                                        VisxLogLevel.WARNING,
                                                        "setPrice",
                                                        handler.visxAdSDKManager
                                                    )
                                                }
                                            }
                                            actionTracker.adManager.headerBiddingHandler?.let { handler ->
                                                if (TextUtils.isEmpty(currencyToSet).not()) {
                                                    handler.currency = currencyToSet
                                                } else {
                                                    VISXLog.logRemote(
                                                        LogType.CONSOLE_REMOTE_LOGGING,
                                                        HeaderBiddingHandler.TAG,
                                                        "HeaderBiddingNoPrice",
                                                        VisxLogLevel.WARNING,
                                                        "setCurrency",
                                                        handler.visxAdSDKManager
                                                    )
                                                }
                                            }
                                        }

                                        // Logged remotely at debug level before rendering, with
                                        // the full adm markup in the message.
                                        VISXLog.logRemote(
                                            LogType.REMOTE_LOGGING,
                                            BaseNetworkManager::class.java.simpleName,
                                            "API Response: ${response.adMessage}",
                                            VisxLogLevel.DEBUG,
                                            "VISXAdUnitIDResponseHandler.handleMessage()",
                                            visxAdSDKManager
                                        )

                                        // adm is always rendered as HTML here, whatever content
                                        // type the server sent.
                                        actionTracker.handleAdResponse(
                                            response = response.adMessage,
                                            contentType = "text/html"
                                        )
                                    } else {

                                        // Check if there is a mediation provider integrated

                                        if (TextUtils.isEmpty(response.fallback).not() &&
                                            BackfillingMediationHandler.isFallbackEmpty(
                                                fallback = response.fallback,
                                                visxAdSDKManager = visxAdSDKManager
                                            ).not()
                                        ) {
                                            // Used only when the fallback is non-empty and
                                            // isFallbackEmpty returned false. Unlike adm, it is
                                            // passed with content type application/json.
                                            actionTracker.handleAdResponse(
                                                response = response.fallback,
                                                contentType = "application/json"
                                            )

                                        } else { // If all else fails.
                                            // Reached when there is no adm and the fallback is
                                            // empty or isFallbackEmpty returned true. It uses the
                                            // same code and message as a 204.
                                            reportError(
                                                type = LogType.CONSOLE,
                                                message = "VIS.X: There is no ad to show. If available, mediation will be initiated. Additional info: ${msg.obj}",
                                                statusCode = 202,
                                                level = VisxLogLevel.DEBUG,
                                                doAutoMediation = true
                                            )
                                        }
                                    }
                                }

                                else -> {
                                    // Same SDK code 202, log type, level and mediation flag as the
                                    // 204 branch.
                                    reportError(
                                        type = LogType.CONSOLE,
                                        message = "VIS.X: There is no ad to show. If available, mediation will be initiated. Additional info: ${msg.obj}",
                                        statusCode = 202,
                                        level = VisxLogLevel.DEBUG,
                                        doAutoMediation = true
                                    )
                                }
                            }
                        }

                        // Redirects report no failure and deliver no ad; this handler only logs
                        // them, at verbose for 301 and at info for 302.
                        STATUS_CODE_301_MOVED_PERMANENTLY -> {
                            val verbose = "301 Moved Permanently ${msg.obj}"
                            VISXLog.verboseWithTag("BaseNetworkManager", verbose)
                        }

                        STATUS_CODE_302_FOUND -> {
                            VISXLog.infoWithTag("BaseNetworkManager", "302 Found ${msg.obj}")
                        }

                        STATUS_CODE_400_BAD_REQUEST,
                        STATUS_CODE_403_FORBIDDEN,
                        STATUS_CODE_404_NOT_FOUND -> {
                            // Client errors map to SDK code 103, are logged to the console and
                            // remotely, and allow auto mediation.
                            reportError(
                                type = LogType.CONSOLE_REMOTE_LOGGING,
                                message = "VIS.X: Ad was requested, but server has responded with HTTP Status Code 4xx. Please ensure proper integration and try again. If this error remains, get in touch with Northwind Ads to validate your integration. Additional info: ${msg.obj}",
                                statusCode = 103,
                                level = VisxLogLevel.INFO,
                                doAutoMediation = true
                            )
                        }

                        STATUS_CODE_204_NO_CONTENT -> {
                            // An empty reply is the ordinary no-fill case: SDK code 202 at debug
                            // level, console only, with auto mediation allowed.
                            reportError(
                                type = LogType.CONSOLE,
                                message = "VIS.X: There is no ad to show. If available, mediation will be initiated. Additional info: ${msg.obj}",
                                statusCode = 202,
                                level = VisxLogLevel.DEBUG,
                                doAutoMediation = true
                            )
                        }

                        // Server errors map to SDK code 102 and, unlike the 4xx and 204 cases,
                        // pass doAutoMediation as false.
                        STATUS_CODE_500_INTERNAL_SERVER_ERROR,
                        STATUS_CODE_502_BAD_GATEWAY,
                        STATUS_CODE_503_SERVICE_UNAVAILABLE,
                        STATUS_CODE_504_GATEWAY_TIMEOUT -> {
                            // Server side problem
                            reportError(
                                type = LogType.CONSOLE,
                                message = "VIS.X: Ad was requested, but server has responded with HTTP Status Code 5xx. Try again later. Additional info: ${msg.obj}",
                                statusCode = 102,
                                level = VisxLogLevel.INFO,
                                doAutoMediation = false
                            )
                        }

                        else -> {
                            // The tracker is not told about these; the status is only logged at
                            // verbose level.
                            val verbose = "Unhandled status code: $statusCode"
                            VISXLog.verboseWithTag("BaseNetworkManager", verbose)
                        }
                    }
                }

                // An exception during the request is reported with SDK code 200, which is not the
                // HTTP status, logged remotely as well, and with no auto mediation.
                1 -> {
                    // Exception
                    reportError(
                        type = LogType.CONSOLE_REMOTE_LOGGING,
                        message = "VIS.X: Ad response has failed due to an exception. See stack trace for additional information. Additional info: ${msg.obj}",
                        statusCode = 200,
                        level = VisxLogLevel.NOTICE,
                        doAutoMediation = false
                    )
                }

                // A config error is only logged remotely at warning level; no failure reaches the
                // tracker.
                3 -> {
                    // Config error
                    VISXLog.logRemote(
                        LogType.REMOTE_LOGGING,
                        BaseNetworkManager::class.java.simpleName,
                        "Config error -> Additional info: ${msg.obj}",
                        VisxLogLevel.WARNING,
                        "VISXAdUnitIDResponseHandler.handleMessage()",
                        visxAdSDKManager
                    )
                }

                else -> {
                    // Any msg.what outside 0 to 3 reuses the exception code 200 without mediation,
                    // and msg.obj is left out of the message.
                    reportError(
                        type = LogType.CONSOLE_REMOTE_LOGGING,
                        message = "VIS.X: Ad response has failed due to an exception. See stack trace for additional information. Additional info:  Additional info: Unhandled HTTPConnection event",
                        statusCode = 200,
                        level = VisxLogLevel.NOTICE,
                        doAutoMediation = false
                    )
                }// Unhandled event
            }
        }
        //endregion

        fun reportError(
            type: LogType,
            message: String,
            statusCode: Int,
            level: VisxLogLevel,
            doAutoMediation: Boolean
        ) {

            // The tracker is notified before the log entry is written; only the message, code and
            // mediation flag reach it, while type and level affect just the log.
            actionTracker.onAdLoadingFailed(
                message,
                statusCode,
                doAutoMediation
            )

            VISXLog.logRemote(
                type,
                BaseNetworkManager::class.java.simpleName,
                message,
                level,
                "VISXAdUnitIDResponseHandler.handleMessage()",
                visxAdSDKManager
            )
        }
    }
}
