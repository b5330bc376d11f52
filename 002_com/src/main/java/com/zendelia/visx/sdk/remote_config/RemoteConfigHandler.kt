/*
 * Fetches the site's remote config when the handler is built and keeps it in the default shared
 * preferences: the raw JSON, the time it was saved and a random value drawn at save time. The
 * response arrives through onResponseReceivedListener, which writes it only on first use or when
 * the stored copy is more than expiryHours whole hours old. getParameters re-reads and re-parses
 * the stored JSON on every call, lets ConfigValidator drop configurations whose probability
 * condition fails, and collects one feature class's parameters. isDeliveryEnabled works through
 * the companion instance, which is null until assigned.
 */
package com.zendelia.visx.sdk.remote_config

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Patterns
import androidx.preference.PreferenceManager
import com.zendelia.visx.sdk.connection.HttpConnection
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.remote_config.model.RemoteConfig
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidator
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidatorUtil
import java.util.Random

internal class RemoteConfigHandler(
    private val context: Context,
    private val siteId: String
) : HttpConnection.ConfigResponseListener {

    private var remoteConfig: RemoteConfig? = null

    init {
        fetchConfig()
    }

    /**
     * Runs with the fetched body. While the stored config is still fresh, the new response is
     * dropped.
     */
    override fun onResponseReceivedListener(response: String?) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getString("json.shared.pref.key", "not.stored") == "not.stored") {
            //Store probability for the first time
            saveResponse(response ?: "")
        } else {
            var expiredConfig = -1
            val strTimestamp = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "timestamp.shared.pref.key",
                "not.stored"
            )
            //hours passed since the config was stored
            if (!TextUtils.isEmpty(strTimestamp)) {
                val previousTimestamp: Long = if (strTimestamp != null) {
                    strTimestamp.toLong()
                } else {
                    0
                }
                // Whole hours since the last save, truncated: 6 h 59 min gives 6, and 7 h 5 min
                // gives 7.
                expiredConfig = ((System.currentTimeMillis() - previousTimestamp) / 1000 / 60 / 60).toInt()
            }

            // The check is strictly greater, so with expiryHours 6 a copy is replaced only once 7
            // whole hours have passed; saveResponse then also draws a new random value.
            if (expiredConfig > expiryHours) {
                //Overwrite config values
                saveResponse(response!!)
            } else {
                VISXLog.info("RemoteConfig -> Config not expired")
            }
        }
    }

    private fun fetchConfig() {
        // The request goes out only when siteId is non-empty and the joined address matches the
        // platform's web URL pattern; otherwise a single warning says which check failed.
        if (!TextUtils.isEmpty(siteId) && Patterns.WEB_URL.matcher("$configUrl$siteId").matches()) {
            val connection = HttpConnection(Handler(Looper.getMainLooper()))
            val url = "$configUrl$siteId"
            connection.isConfigRequest = true
            connection.configResponseListener = this
            connection.create(HttpConnection.HttpMethod.GET, url, null)
        } else if (TextUtils.isEmpty(siteId)) {
            VISXLog.warn("Remote configuration is not setup. Site ID not valid")
        } else {
            VISXLog.warn("Remote configuration is not setup. URL not valid: $configUrl$siteId")
        }
    }

    /**
     * Each save draws a fresh value, so the device's share for probability conditions can change
     * whenever the config is replaced.
     */
    private fun saveResponse(incomingMessage: String) {
        val random = Random()
        // nextInt(101) yields 0 to 100, so the stored text runs from "0.0" to "1.0" in hundredths;
        // for example, 37 gives "0.37".
        val incomingProb = (random.nextInt(100 + 1) / 100.0).toString()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(
            "random.probability.shared.pref.key",
            incomingProb
        ).apply()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(
            "json.shared.pref.key",
            incomingMessage
        ).apply()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(
            "timestamp.shared.pref.key",
            System.currentTimeMillis().toString()
        ).apply()
    }

    /**
     * Returns the parameters of featureClass that apply to adUnitId: first those of site-wide
     * configurations, then those of the ad unit's own, in config order and with duplicates kept.
     * The list is empty when nothing matches or the stored config did not parse. Example: a
     * site-wide "delivery" that sets A and the unit's "delivery" that sets B give [A, B].
     */
    fun getParameters(adUnitId: String, featureClass: String): List<ParametersItem> {

        val json = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("json.shared.pref.key", "not.stored")

        // Parsing happens on every call, so each lookup sees the latest saved JSON.
        remoteConfig = ConfigResponseMapper(json!!, context).remoteConfig
        val configValidator = ConfigValidator(remoteConfig, context)

        // A fresh ConfigValidator has null parameters; this gives it an empty list to fill.
        if (configValidator.parameters == null) {
            configValidator.parameters = ArrayList()
        } else {
            if (configValidator.parameters!!.isNotEmpty() && configValidator.parameters != null) {
                configValidator.parameters!!.clear()
            }
        }

        configValidator.configurations?.forEach { configuration ->
            if (configuration.featureClass == featureClass) configValidator.parameters!!.addAll(configuration.parameters)
        }

        if (configValidator.configurationsByAdUnit != null) {
            if (configValidator.configurationsByAdUnit[adUnitId] != null)
                if (configValidator.configurationsByAdUnit.containsKey(adUnitId))
                    configValidator.configurationsByAdUnit[adUnitId]?.forEach { configuration ->
                        if (configuration.featureClass == featureClass) configValidator.parameters!!.addAll(configuration.parameters)
                    }
        }

        return configValidator.parameters!!
    }

    companion object {
        internal var instance: RemoteConfigHandler? = null

        /** The site config address, completed by the site id; tests point it at the stand-in. */
        var configUrl = "https://config.adserver.example/site_session?sid="

        private var expiryHours = 6

        /**
         * True only when the instance exists and some applying "delivery" parameter is named
         * "disable", typed "Boolean" and has the value "true". Every other case, including an
         * empty parameter list, gives false.
         */
        fun isDeliveryEnabled(visxAdUnitID: String): Boolean {
            val instance = instance
            return if (instance != null) {
                val parameters = instance.getParameters(visxAdUnitID, "delivery")

                if (parameters.isNotEmpty()) {
                    var enabled = false
                    parameters.forEach { parameter ->
                        val parameterName: String? = parameter.name
                        val dataType: String? = parameter.type
                        val value: String? = parameter.value
                        if (parameterName == "disable" && dataType == "Boolean" && ConfigValidatorUtil.isTrue(value!!)) {
                            enabled = true
                        }
                    }
                    enabled
                } else {
                    false
                }
            } else {
                false
            }
        }
    }
}
