package com.zendelia.visx.sdk.remote_config.model

import org.json.JSONObject

/**
 * One condition of a configuration, e.g. name "probability", type "Double", value "0.5": the
 * configuration applies to the share of devices whose stored random value is at most 0.5.
 */
class ConditionsItem(jsonObject: JSONObject) {
    val name: String = jsonObject.optString("name")
    val type: String = jsonObject.optString("type")
    val value: String = jsonObject.optString("value")
}
