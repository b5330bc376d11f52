/*
 * Defines nine log levels, each with a label and a severity that rises in steps of 100 from 0. The
 * companion maps let a level be looked up by either value.
 */
package com.zendelia.visx.sdk.logger

/**
 * All visx log levels
 */
enum class VisxLogLevel(
        val label: String,
        val severity: Int
) {
    DEFAULT("DEFAULT",0),
    DEBUG("DEBUG",100),
    INFO("INFO",200),
    NOTICE("NOTICE", 300),
    WARNING("WARNING", 400),
    ERROR("ERROR",500),
    CRITICAL("CRITICAL",600),
    ALERT("ALERT",700),
    EMERGENCY("EMERGENCY",800);


    companion object {
        // VisXLogLevels by label and severity
        val levelsByLabel: MutableMap<String, VisxLogLevel> = HashMap()
        val levelsBySeverity: MutableMap<Int, VisxLogLevel> = HashMap()

        /**
         * All labels and all severities are distinct, so each map ends with nine entries.
         */
        init {
            for (level in values()) {
                levelsByLabel[level.label] = level
                levelsBySeverity[level.severity] = level
            }
        }
    }
}
