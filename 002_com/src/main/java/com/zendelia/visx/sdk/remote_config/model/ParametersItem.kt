package com.zendelia.visx.sdk.remote_config.model

/**
 * Holds no fields; getParameters returns lists of this type.
 */
class ParametersItem
