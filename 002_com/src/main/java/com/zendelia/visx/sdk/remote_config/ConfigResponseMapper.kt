/*
 * Parses a config JSON string into a RemoteConfig on construction. When the text is not a JSON
 * object, such as the "not.stored" default, the JSONException is logged and remoteConfig stays
 * null, which ConfigValidator treats as having no configurations.
 */
package com.zendelia.visx.sdk.remote_config

import android.content.Context
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.remote_config.model.RemoteConfig
import org.json.JSONException
import org.json.JSONObject

internal class ConfigResponseMapper(responseJSON: String, context: Context) {

    var json: String
    var remoteConfig: RemoteConfig? = null


    init {
        this.json = ""
        json = responseJSON

        try {
            parseRemoteConfig()
        } catch (e: JSONException) {
            VISXLog.error("RemoteConfig -> ConfigResponseMapper -> ERROR Mapping in init()")
        }
    }

    @Throws(JSONException::class)
    private fun parseRemoteConfig() {
        val jsonExternal = JSONObject(json)
        remoteConfig = RemoteConfig(jsonExternal)
    }
}
