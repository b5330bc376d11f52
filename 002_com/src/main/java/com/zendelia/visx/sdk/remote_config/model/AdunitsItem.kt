package com.zendelia.visx.sdk.remote_config.model

import com.zendelia.visx.sdk.util.JSONUtil
import org.json.JSONObject

/**
 * One ad unit of the site config: its uuid (the ad unit id) and the configurations that apply to
 * it alone, given as a plain array.
 */
class AdunitsItem(jsonObject: JSONObject) {
    val uuid: String = JSONUtil.getString(jsonObject, "uuid")
    val configurations: List<ConfigurationsItem> =
        JSONUtil.toList(JSONUtil.getJSONArray(jsonObject, "configurations"), ConfigurationsItem::class.java)
}
