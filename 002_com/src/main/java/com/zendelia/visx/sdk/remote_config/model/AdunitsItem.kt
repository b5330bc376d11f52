package com.zendelia.visx.sdk.remote_config.model

/**
 * Holds no fields, so an ad unit keeps none of its JSON.
 */
class AdunitsItem
