package com.zendelia.visx.sdk.remote_config.validator

import android.content.Context
import com.zendelia.visx.sdk.remote_config.model.ConfigurationsItem
import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.remote_config.model.RemoteConfig

/**
 * Both collections start empty and are not filled here. Construction runs both checks, so any
 * exception from them leaves the constructor.
 */
internal class ConfigValidator(val remoteConfig: RemoteConfig?, val context: Context) {

    val configurations: List<ConfigurationsItem>? = ArrayList()
    val configurationsByAdUnit: Map<String, List<ConfigurationsItem>>? = HashMap()
    var parameters: MutableList<ParametersItem>? = null

    init {
        validateConfigurations()
        validateAdUnits()
    }

    private fun validateConfigurations() {
        // A null remoteConfig skips this check. Only an empty configurations list passes without
        // throwing.
        if(remoteConfig != null) {
            for (configuration in remoteConfig.configurations) {
                // configuration items carry no conditions, so any configuration fails
                throw NullPointerException()
            }
        }
    }

    private fun validateAdUnits() {
        // A null remoteConfig skips this check. Only an empty adUnits list passes without
        // throwing.
        if(remoteConfig != null) {
            remoteConfig.adUnits.forEach { _ ->
                val channelConfigurations: MutableList<ConfigurationsItem> = ArrayList()
                // ad unit items carry no uuid to map their configurations by
                throw NullPointerException()
            }
        }
    }
}
