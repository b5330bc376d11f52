package com.zendelia.visx.sdk.remote_config.model

import org.json.JSONObject

/**
 * One parameter of a configuration, e.g. name "inline.messageAbove", type "String", value "Ad".
 * getParameters returns lists of this type.
 */
class ParametersItem(jsonObject: JSONObject) {
    val name: String = jsonObject.optString("name")
    val type: String = jsonObject.optString("type")
    val value: String = jsonObject.optString("value")
}
