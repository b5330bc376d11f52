/*
 * Defines MRAID value types on top of the base properties: close-button positions and ad
 * positions, each printing as its lowercase, hyphenated MRAID string, plus a plain holder for the
 * texts of an alert. fromString turns a close-button string back into a constant.
 */
package com.zendelia.visx.sdk.mraid.properties

// MARK: - EnhancedMraidProperties class
class EnhancedMraidProperties : MraidProperties() {
    companion object {}

    // MARK: - CloseButtonPosition enum
    enum class CloseButtonPosition(val position: String) {
        TOP_LEFT("top-left"),
        TOP_RIGHT("top-right"),
        BOTTOM_LEFT("bottom-left"),
        BOTTOM_RIGHT("bottom-right"),
        CENTER("center"),
        TOP_CENTER("top-center"),
        BOTTOM_CENTER("bottom-center"),
        ;

        /**
         * Returning the wire string means string templates and concatenation produce "top-left"
         * rather than the constant name "TOP_LEFT".
         */
        override fun toString(): String {
            return position
        }

        companion object {
            /**
             * Matching is exact and case-sensitive. Null and any unknown value fall back to
             * TOP_RIGHT, so "Top-Left" or "middle" both give TOP_RIGHT.
             */
            fun fromString(position: String?): CloseButtonPosition {
                if (position == null) return TOP_RIGHT;
                when (position) {
                    "top-left"      -> return TOP_LEFT
                    "top-right"     -> return TOP_RIGHT
                    "bottom-left"   -> return BOTTOM_LEFT
                    "bottom-right"  -> return BOTTOM_RIGHT
                    "center"        -> return CENTER
                    "top-center"    -> return TOP_CENTER
                    "bottom-center" -> return BOTTOM_CENTER
                }
                return TOP_RIGHT
            }
        }
    }

    /**
     * Holds only the four texts of a dialog and runs no logic of its own.
     */
    class AlertData(
        val title: String , val message: String,
        val oKButtonLabel: String, val cancelButtonLabel: String
    )


    // MARK: - AdPosition enum
    enum class AdPosition(val position: String) {
        TOP("top"), BOTTOM("bottom");

        override fun toString(): String {
            return position
        }

        companion object
    }
}
