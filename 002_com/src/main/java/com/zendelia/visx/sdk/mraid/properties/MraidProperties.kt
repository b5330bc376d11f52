/*
 * Base type for MRAID properties: it parses MRAID boolean strings, names the ad lifecycle states
 * by their MRAID labels, and carries the expand and resize parameters as read-only holders.
 */
package com.zendelia.visx.sdk.mraid.properties

// MARK: - MraidProperties class
open class MraidProperties {
    companion object {
        /**
         * Only the exact strings "true" and "1" give true. Null, "TRUE", "yes" and "0" all give
         * false.
         */
        fun parseBoolean(value: String?): Boolean {
            if (value == null) {
                return false
            }
            return value == "true" || value == "1"
        }
    }

    // MARK: - State enum
    enum class State (val label: String) {
        LOADING("loading"),
        DEFAULT("default"),
        EXPANDED("expanded"),
        RESIZED("resized"),
        HIDDEN("hidden");

        /**
         * Prints the MRAID label, for example "expanded", not the constant name.
         */
        override fun toString(): String {
            return label
        }

    }

    class ExpandProperties(val width: Int, val height: Int, val useCustomClose: Boolean)

    /**
     * The close position uses the subclass's enum, so the resize parameters depend on
     * EnhancedMraidProperties.
     */
    class ResizeProperties(
        val width: Int,
        val height: Int,
        val customClosePosition: EnhancedMraidProperties.CloseButtonPosition,
        val offsetX: Int,
        val offsetY: Int,
        val isAllowOffscreen: Boolean
    )
}
