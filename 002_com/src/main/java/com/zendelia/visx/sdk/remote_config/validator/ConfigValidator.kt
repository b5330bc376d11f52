package com.zendelia.visx.sdk.remote_config.validator

import android.content.Context
import androidx.preference.PreferenceManager
import com.zendelia.visx.sdk.remote_config.model.ConfigurationsItem
import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.remote_config.model.RemoteConfig

/**
 * Construction fills both collections with the configurations whose conditions hold: the site-wide
 * ones, and those of each ad unit by its uuid.
 */
internal class ConfigValidator(val remoteConfig: RemoteConfig?, val context: Context) {

    val configurations: MutableList<ConfigurationsItem>? = ArrayList()
    val configurationsByAdUnit: MutableMap<String, List<ConfigurationsItem>>? = HashMap()
    var parameters: MutableList<ParametersItem>? = null

    init {
        validateConfigurations()
        validateAdUnits()
    }

    private fun validateConfigurations() {
        // A null remoteConfig skips this check.
        if(remoteConfig != null) {
            for (configuration in remoteConfig.configurations) {
                if (conditionsHold(configuration)) configurations?.add(configuration)
            }
        }
    }

    private fun validateAdUnits() {
        // A null remoteConfig skips this check.
        if(remoteConfig != null) {
            remoteConfig.adUnits.forEach { adUnit ->
                val channelConfigurations: MutableList<ConfigurationsItem> = ArrayList()
                adUnit.configurations.filterTo(channelConfigurations) { conditionsHold(it) }
                configurationsByAdUnit?.put(adUnit.uuid, channelConfigurations)
            }
        }
    }

    /**
     * A "probability" condition holds when the random value stored with the config (0.0 to 1.0)
     * is at most its value, so it reaches that share of devices; other conditions are not
     * checked here.
     */
    private fun conditionsHold(configuration: ConfigurationsItem): Boolean {
        val probability = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("random.probability.shared.pref.key", null)?.toDoubleOrNull() ?: 0.0
        return configuration.conditions.all {
            it.name != "probability" || probability <= (it.value.toDoubleOrNull() ?: 0.0)
        }
    }
}
