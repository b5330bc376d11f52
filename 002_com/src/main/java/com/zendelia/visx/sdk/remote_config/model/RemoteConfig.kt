/*
 * Builds the model from the site config JSON. The site-wide configurations come from a Base64 text
 * field decoded by JSONUtil, while the ad units are read as a plain "adunits" array, and a missing
 * "adunits" key yields an empty list.
 */
package com.zendelia.visx.sdk.remote_config.model

import com.zendelia.visx.sdk.util.JSONUtil
import org.json.JSONObject

class RemoteConfig constructor(jsonObject: JSONObject) {

    val configurations: List<ConfigurationsItem>

    val adUnits: List<AdunitsItem>

    init {
        JSONUtil.getString(jsonObject, "customOptions")
        JSONUtil.getString(jsonObject, "name")
        JSONUtil.getString(jsonObject, "id")

        val jsonArray =  JSONUtil.getJSONArray(JSONUtil.decodeConfigurations(jsonObject),"configurations")
        configurations = JSONUtil.toList(jsonArray, ConfigurationsItem::class.java)

        val adUnitsArray = JSONUtil.getJSONArray(jsonObject, "adunits")
        adUnits = JSONUtil.toList(adUnitsArray, AdunitsItem::class.java)
    }
}
