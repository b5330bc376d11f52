package com.zendelia.visx.sdk

import android.content.Context
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler

object VisxSDK {

    /**
     * Initializes the SDK; calls after the first one have no effect.
     *
     * @param context the context to use during initialization of the SDK
     * @param siteId the site identifier passed to the remote configuration
     */
    fun initialize(context: Context, siteId: String) {
        // Only the first call creates the handler; later calls, even with another context or
        // siteId, change nothing.
        if (RemoteConfigHandler.instance == null) {
            RemoteConfigHandler.instance = RemoteConfigHandler(context, siteId)
        }
    }
}
