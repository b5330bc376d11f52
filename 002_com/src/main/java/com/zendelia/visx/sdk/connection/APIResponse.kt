/*
 * Parses one ad server reply into the ad markup, fallback, label, price and currency that the
 * response handler reads once construction finishes. All parsing happens in init, and only when
 * APIResponseParser.isValidJson accepts the text. Otherwise the manager's action tracker is told
 * of an INVALID_JSON load failure, the raw reply is logged remotely, and every field keeps its
 * empty default. Each parse step re-reads the full response string through APIResponseParser, so
 * each successful step replaces the parser's shared lastJson.
 */
package com.zendelia.visx.sdk.connection

import android.text.TextUtils
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.tracker.VisxError
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import org.json.JSONException
import org.json.JSONObject

class APIResponse(val response: String, visxAdSDKManager: VisxAdSDKManager) {

    //region Variables
    var adMessage: String = ""
        get() = when {
            TextUtils.isEmpty(field).not() -> field
            else -> ""
        }
    var adLabel: String = ""
    var fallback: String = ""
        get() = when {
            TextUtils.isEmpty(field).not() -> field
            else -> ""
        }
    var price: String = ""
    var currency: String = ""
    //endregion

    //region Init
    init {
        // A top-level JSON array also passes this check, but every parse step then fails to build
        // a JSONObject, so all fields stay empty.
        if (APIResponseParser.isValidJson(response)) {
            parseAdMessage()
            checkShowAd()
            parseFallback()
            parseAdLabel()
            parsePrice()
            parseCurrency()
        } else {
            visxAdSDKManager.actionTracker.onAdLoadingFailed(
                VisxError.INVALID_JSON.message,
                VisxError.INVALID_JSON.code,
                false
            )
            VISXLog.logRemote(
                LogType.CONSOLE_REMOTE_LOGGING,
                APIResponse::class.java.simpleName,
                "Response: $response",
                VisxLogLevel.NOTICE,
                "APIResponse Constructor",
                visxAdSDKManager
            )
        }
    }
    //endregion

    //region Methods
    fun parseAdMessage() {
        // A missing adm key makes extractString return an empty string, which BaseNetworkManager
        // reads as no ad before it tries the fallback.
        adMessage = APIResponseParser.extractString(response, "adm")
    }

    fun parsePrice() {
        price = APIResponseParser.extractString(response, "price")
    }

    fun parseCurrency() {
        currency = APIResponseParser.extractString(response, "currency")
    }

    fun checkShowAd() {
        APIResponseParser.extractBoolean(response, "show_ad")
    }

    fun parseFallback() {
        fallback = APIResponseParser.extractString(response, "fallback")
    }

    fun parseAdLabel() {
        var value = ""
        try {
            val json = JSONObject(response)
            APIResponseParser.lastJson = json

            // Needs an advertisementMessage object that holds an aboveContent key; if either is
            // missing, the JSONException is caught below and adLabel ends up empty.
            value = json.getJSONObject("advertisementMessage").getString("aboveContent")
            VISXLog.infoWithTag(
                tag = "APIResponseParser",
                message = "APIResponse: Object key: advertisementMessage AdLabel key: aboveContent " +
                        "Parsed JSON String Value: $value"
            )

        } catch (e: JSONException) {
            val message = "APIResponse: Parsing JSON Fail for Ad Label: ${e.message}"
            VISXLog.verboseWithTag(tag = "APIResponseParser", message = message)
        }
        adLabel = value
    }
    //endregion
}
