/*
 * Builds one structured log entry and posts it over HTTP through HttpConnection.sendIgnoringReply.
 * sendLog stamps the current UTC time and swaps curly apostrophes in the message. It then packs
 * message, severity, timestamp, labels, calling function and a fixed resource type into a JSON
 * object inside a one-element array, and sends that text as a POST body to the endpoint. The only
 * state shared between calls is the endpoint field, which is read on each call.
 */
package com.zendelia.visx.sdk.logger

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.connection.BaseNetworkManager
import com.zendelia.visx.sdk.connection.HttpConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RemoteLoggingAPI {
    /** The object itself, for callers that write `RemoteLoggingAPI.instance`. */
    val instance get() = this

    /** Where the logs are posted; a host app or test may point it elsewhere. */
    var endpoint = "https://logging.example/remote-logging/remote-logs"

    /**
     * A JSONException while filling fields is only logged, and the entry is still sent with
     * whatever fields were set before the failure.
     */
    fun sendLog(
        visxAdSDKManager: VisxAdSDKManager,
        message: String,
        logLevel: VisxLogLevel,
        labels: Map<String, String>?,
        methodName: String
    ) {
        // Built per call because SimpleDateFormat is not thread-safe; the 'Z' is literal text, so
        // the output is correct only with the UTC zone set next, e.g. 14:05 local at UTC+2 prints
        // as 12:05:00.000Z.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // The timestamp is formatted in UTC
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val formattedDate = dateFormat.format(Date())

        // Replace the ’ character (\u2019) with a plain apostrophe
        val msg = Regex("\\u2019").replace(message, "'")


        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        val jsonObjectS = JSONObject()
        val resource = JSONObject()
        val labelsJ = JSONObject()
        try {
            jsonObject.put("message", msg)
            // The enum object is stored as is and rendered through its toString, so the JSON holds
            // the constant name such as "ERROR", not the numeric severity.
            jsonObject.put("severity", logLevel)
            jsonObject.put("timestamp", formattedDate)
            jsonObjectS.put("function", methodName)
            resource.put("type", "global")
            // Null or empty labels leave labelsJ empty, and "labels" is still sent as {}.
            if (labels != null && labels.isNotEmpty()) {
                for ((key, labelValue) in labels) {
                    labelsJ.put(key, labelValue)
                }
            }
            jsonObject.put("labels", labelsJ)
            jsonObject.put("sourceLocation", jsonObjectS)
            jsonObject.put(
                "resource",
                resource
            )
        } catch (e: JSONException) {
            VISXLog.warnWithThrowable(e)
            e.printStackTrace()
        }


        // The payload is always an array holding exactly this one entry.
        jsonArray.put(jsonObject)
        val msgString = jsonArray.toString()
        val adUnitResponseHandler = BaseNetworkManager.VISXAdUnitIDResponseHandler(visxAdSDKManager)
        val httpConnectionRequest = HttpConnection(adUnitResponseHandler)
        httpConnectionRequest.sendIgnoringReply(
            HttpConnection.HttpMethod.POST,
            endpoint,
            msgString
        )
    }
}
