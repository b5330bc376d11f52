/*
 * Reads one typed value at a time from a JSON string. Each failure is logged at verbose level and
 * becomes an empty or false result instead of an exception. Each extract call builds a new
 * JSONObject from the string and stores it in lastJson, which every caller shares.
 */
package com.zendelia.visx.sdk.connection

import com.zendelia.visx.sdk.logger.VISXLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Extracts values from ad response JSON.
 *
 * The last parsed object is kept in [lastJson].
 * */
object APIResponseParser {

    //region Variables
    var lastJson: JSONObject? = null
    //endregion

    //region Methods
    fun isValidJson(validationString: String): Boolean {

        // A string counts as valid if it parses as a JSON object or, failing that, as a JSON
        // array; it is rejected only when both attempts throw.
        try {
            JSONObject(validationString)
        } catch (ex: JSONException) {

            try {
                JSONArray(validationString)
            } catch (exe: JSONException) {
                return false
            }
        }

        // The whole accepted string is written to the info log, not just a prefix.
        val infoMessage = "VALID JSON String: $validationString"
        VISXLog.infoWithTag(tag = "APIResponseParser", message = infoMessage)
        return true
    }

    fun extractString(json: String?, key: String): String {
        var value = ""
        try {
            val jsonObj = JSONObject(json)
            lastJson = jsonObj

            // A missing key throws JSONException, which is caught below, so the result falls back
            // to an empty string; non-string values are coerced, e.g. a numeric price 1.5 gives
            // "1.5".
            value = jsonObj.getString(key) ?: ""
            VISXLog.infoWithTag(tag = "APIResponseParser", message = "APIResponse: Key: $key Parsed JSON String Value: $value")

        } catch (e: JSONException) {
            val message = "APIResponse: Parsing JSON Fail: ${e.message}"
            VISXLog.verboseWithTag(tag = "APIResponseParser", message = message)
        }

        return value
    }

    fun extractBoolean(json: String, key: String): Boolean {

        var bValue = false
        try {
            val jsonObj = JSONObject(json)
            lastJson = jsonObj

            // A missing key, or a value that cannot be read as a boolean, lands in the catch and
            // leaves the default false.
            bValue = jsonObj.getBoolean(key)
            VISXLog.infoWithTag(tag = "APIResponseParser", message = "APIResponse: Key: $key Parsed JSON String Value: $bValue")

        } catch (e: JSONException) {
            val message = "APIResponse: Parsing JSON Fail: ${e.message}"
            VISXLog.verboseWithTag(tag = "APIResponseParser", message = message)
        }

        return bValue
    }
    //endregion
}
