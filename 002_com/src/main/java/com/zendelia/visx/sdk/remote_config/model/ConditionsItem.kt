package com.zendelia.visx.sdk.remote_config.model

/**
 * Holds no fields, so it carries no condition data at all.
 */
class ConditionsItem
