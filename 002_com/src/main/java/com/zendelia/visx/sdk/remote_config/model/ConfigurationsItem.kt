package com.zendelia.visx.sdk.remote_config.model

/**
 * Holds no fields; RemoteConfig creates one per configurations entry.
 */
class ConfigurationsItem
