package com.zendelia.visx.sdk.remote_config.validator

internal object ConfigValidatorUtil {
    /** The object itself, for callers that write `ConfigValidatorUtil.instance`. */
    val instance get() = this


    /**
     * Validates a String as a Boolean
     * @return true if the value is "true"
     */
    internal fun isTrue(value: String): Boolean {
        // Exact, case-sensitive match: "True" or " true" give false.
        return value == "true"
    }
}
