/*
 * Turns a backfilling JSON reply into a BackfillingResponse. parseResponse reads show_ad,
 * custom_options and the mediation array, then hands each array element to parseMediation, which
 * builds a Mediation from its class name, package name, label and a flat string map of parameters.
 * The object keeps no state between calls.
 */
package com.zendelia.visx.sdk.mediation.backfilling

import com.zendelia.visx.sdk.mediation.adapter.model.BackfillingResponse
import com.zendelia.visx.sdk.mediation.adapter.model.Mediation
import com.zendelia.visx.sdk.util.JSONUtil
import java.util.LinkedList
import org.json.JSONObject

internal object BackfillingResponseParser {
    /** The object itself, for callers that write `BackfillingResponseParser.instance`. */
    val instance get() = this


    /**
     * Parses a JSON string into BackfillingResponse object
     */
    fun parseResponse(json: String?): BackfillingResponse {
        // A null input becomes an empty string, which JSONObject rejects with a JSONException, so
        // null or malformed text throws instead of giving an empty response.
        val jsonResponse = JSONObject(json ?: "")

        //First, parse value of show_ad
        val showAd = jsonResponse.has("show_ad") && jsonResponse.getBoolean("show_ad")

        //Parse the customOptions value
        val customOptions = JSONUtil.getString(jsonResponse, "custom_options")

        //Next, the mediations array; stays null when there are no mediations
        val mediationJsonArray = JSONUtil.getJSONArray(jsonResponse, "mediation")
        var mediations: LinkedList<Mediation>? = null
        // A missing or empty array leaves mediations null, never an empty list.
        if (mediationJsonArray != null && mediationJsonArray.length() > 0) {
            mediations = LinkedList()
            for (i in 0 until mediationJsonArray.length()) {
                // An element that fails to parse is printed and skipped, so the list can be
                // shorter than the array; if every element fails, the list is empty rather than
                // null.
                try {
                    mediations.add(parseMediation(mediationJsonArray.getJSONObject(i)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return BackfillingResponse(customOptions, mediations, showAd)
    }

    /**
     * Converts JSONObject to Mediation object
     */
    fun parseMediation(mediationJsonObject: JSONObject): Mediation {
        val className: String = JSONUtil.getString(mediationJsonObject, "className")
        val packagename: String = JSONUtil.getString(mediationJsonObject, "packageName")
        val label: String = JSONUtil.getString(mediationJsonObject, "label")
        var parameter: HashMap<String?, String?> = hashMapOf()

        // If "parameter" is present but not an object, getJSONObject throws, and parseResponse
        // then drops this whole mediation.
        if (mediationJsonObject.has("parameter")) {
            with(mediationJsonObject.getJSONObject("parameter")) {
                parameter = hashMapOf()
                keys().forEach {
                    key -> parameter[key] = getString(key)
                }
            }
        }
        return Mediation(className, packagename, label, parameter)
    }
}
