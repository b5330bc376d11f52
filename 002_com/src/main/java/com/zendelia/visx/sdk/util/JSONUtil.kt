/*
 * Reads org.json values with fallbacks for missing keys and turns arrays into model lists for the
 * remote config classes.
 */
package com.zendelia.visx.sdk.util

import android.text.TextUtils
import android.util.Base64
import com.zendelia.visx.sdk.logger.VISXLog
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList
import kotlin.text.Charsets

internal object JSONUtil {

    /**
     * A missing key gives a new empty array, but a present value that is not an array still throws
     * JSONException.
     */
    fun getJSONArray(jsonObject: JSONObject, key: String): JSONArray {
        return if (jsonObject.has(key))
            jsonObject.getJSONArray(key)
        else
            JSONArray()
    }

    fun getString(jsonObject: JSONObject, key: String): String {
        return if (jsonObject.has(key))
            jsonObject.getString(key)
        else
            ""
    }

    /**
     * Builds each element through T's public constructor that takes a JSONObject. An element that
     * fails is logged and left out, so the result can be shorter than the array; a null or empty
     * array gives an empty list.
     */
    fun <T> toList(array: JSONArray?, c: Class<T>?): List<T> {
        var list: MutableList<T> = ArrayList()
        if (array != null && array.length() > 0) {
            list = LinkedList()
            //every item is built through its JSONObject constructor
            for (i in 0 until array.length()) {
                try {
                    list.add(c!!.getConstructor(JSONObject::class.java).newInstance(array.getJSONObject(i)))
                } catch (e: Exception) {
                    VISXLog.error("RemoteConfig -> Config Mapping ERROR -> Generic class not defined correctly")
                }
            }
        }
        return list
    }

    /**
     * Wraps the decoded UTF-8 text as the value of a "configurations" key, so decoded text [...]
     * becomes {"configurations":[...]} for getJSONArray.
     */
    fun decodeConfigurations(jsonObject: JSONObject): JSONObject {
        val base64EncodedConf = getString(jsonObject, "configurations")

        val confDecoded = ("{" + "\"" + "configurations" + "\":"
                + (if (TextUtils.isEmpty(base64EncodedConf)) "" else String(
            Base64.decode(base64EncodedConf, Base64.DEFAULT), Charsets.UTF_8))
                + "}")

        return JSONObject(confDecoded)
    }

}
