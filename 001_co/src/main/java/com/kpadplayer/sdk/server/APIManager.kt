package com.kpadplayer.sdk.server

import android.content.ContentValues
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.kpadplayer.sdk.KPError
import com.kpadplayer.sdk.ads.AdType
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Talks to the ad server. Every request is a form-encoded POST of the configuration's parameters;
 * every answer is JSON:
 * - init (getInitSDKUrl): 200 {"status":"ok"}, else {"error": message};
 * - ad (getWaterfallUrl, with ad_type and instance_id): 200 {"instance_id", "ad_type", "markup"},
 *   or 204 for no fill;
 * - bid (the same URL with bid=1): 200 {"id", "rtb_response", "expires_at" (epoch ms)}, or 204.
 */
class APIManager(
    context: Context,
    private val config: APIConfiguration,
    publisherId: String,
    token: String
) {
    private val context = context.applicationContext

    /** Fails with the server's message unless the server accepts the init request. */
    internal fun initSDK() {
        val (status, body) = post(config.getInitSDKUrl(context), config.getBasicParameters(context))
        val json = if (body.isEmpty()) JSONObject() else JSONObject(body)
        if (status != HttpURLConnection.HTTP_OK || json.has("error")) {
            throw KPError(KPError.NETWORK_ERROR, json.optString("error", "HTTP $status"))
        }
    }

    /** The markup of an ad from the waterfall; no fill fails with KPError.NO_FILL. */
    internal fun requestAd(adType: AdType, instanceId: String): String =
        adRequest(adType, instanceId, false).getString("markup")

    /** The server's bid, as the JSON string that KPBid parses. */
    internal fun requestBid(adType: AdType, instanceId: String): String =
        adRequest(adType, instanceId, true).toString()

    private fun adRequest(adType: AdType, instanceId: String, bid: Boolean): JSONObject {
        val params = config.getWaterfallParameters(context)
        params.put("ad_type", adType.name.lowercase())
        params.put("instance_id", instanceId)
        if (bid) params.put("bid", 1)
        val (status, body) = post(config.getWaterfallUrl(context), params)
        if (status == HttpURLConnection.HTTP_NO_CONTENT) {
            throw KPError(KPError.NO_FILL, "No fill for $instanceId")
        }
        val json = if (body.isEmpty()) JSONObject() else JSONObject(body)
        if (status != HttpURLConnection.HTTP_OK) {
            throw KPError(KPError.NETWORK_ERROR, json.optString("error", "HTTP $status"))
        }
        return json
    }

    /**
     * The signal a host hands to its server for server-side bidding: base64 of the JSON of the
     * signal parameters and the ad type; null if it cannot be built.
     */
    fun getSignalData(adType: String): String? = try {
        val json = JSONObject()
        val params = config.getSignalData(context)
        for (key in params.keySet()) json.put(key, params.get(key))
        json.put("ad_type", adType)
        Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }

    private fun post(url: String, params: ContentValues): Pair<Int, String> {
        val body = params.keySet().joinToString("&") {
            URLEncoder.encode(it, "UTF-8") + "=" + URLEncoder.encode(params.getAsString(it) ?: "", "UTF-8")
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
            val status = connection.responseCode
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            return status to (stream?.bufferedReader()?.use { it.readText() } ?: "")
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Runs a request off the main thread and hands its result to done on the main thread.
     */
    internal fun <T> async(request: () -> T, done: (Result<T>) -> Unit) {
        executor.execute {
            val result = runCatching(request)
            Handler(Looper.getMainLooper()).post { done(result) }
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000
        val executor = Executors.newCachedThreadPool()
    }
}
