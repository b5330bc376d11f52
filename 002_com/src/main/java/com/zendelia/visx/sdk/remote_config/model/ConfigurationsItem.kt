package com.zendelia.visx.sdk.remote_config.model

import com.zendelia.visx.sdk.util.JSONUtil
import org.json.JSONObject

/**
 * One configuration of a feature class ("placement", "mediation", "delivery"): the parameters it
 * sets, when all its conditions hold. RemoteConfig creates one per configurations entry.
 */
class ConfigurationsItem(jsonObject: JSONObject) {
    val featureClass: String = JSONUtil.getString(jsonObject, "featureClass")
    val conditions: List<ConditionsItem> =
        JSONUtil.toList(JSONUtil.getJSONArray(jsonObject, "conditions"), ConditionsItem::class.java)
    val parameters: List<ParametersItem> =
        JSONUtil.toList(JSONUtil.getJSONArray(jsonObject, "parameters"), ParametersItem::class.java)
}
