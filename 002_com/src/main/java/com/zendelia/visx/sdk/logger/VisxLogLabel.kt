/*
 * Keeps a string label map seeded with platform and SDK entries; addLabel adds new keys or
 * overwrites existing ones.
 */
package com.zendelia.visx.sdk.logger

class VisxLogLabel {
    lateinit var labelsMap : MutableMap<String, String>

    init {
        // Set labels
        setDefaultLabels()
    }

    // Add additional labels to the map
    fun addLabel(key : String, value : String) {
        labelsMap[key] = value
    }

    /**
     * Assigns a new map, so calling it again drops every label added since.
     */
    fun setDefaultLabels()
    {
        labelsMap = HashMap()
        labelsMap["platform"] = "Android"
        labelsMap["sdkName"] = "VISX SDK"
        labelsMap["sdkVersion"] = "3.2.0"
    }


    companion object {

    }
}
