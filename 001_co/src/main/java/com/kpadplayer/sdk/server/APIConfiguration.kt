package com.kpadplayer.sdk.server

import android.content.ContentValues
import android.content.Context
import java.util.UUID

/**
 * What an SDK built on this core sends: the server addresses and the parameters of each request.
 */
abstract class APIConfiguration {
    abstract fun getInitSDKUrl(context: Context): String
    abstract fun getWaterfallUrl(context: Context): String
    abstract fun getBasicParameters(context: Context): ContentValues
    abstract fun getWaterfallParameters(context: Context): ContentValues
    abstract fun getWebViewParameters(context: Context): ContentValues
    abstract fun getSignalData(context: Context): ContentValues

    /**
     * Sends the SDK's own id for this session in place of an advertising id.
     */
    protected fun setSessionIfa(context: Context, params: ContentValues) {
        params.put("ifa", sessionId)
        params.put("ifa_type", "sessionid")
    }

    private companion object {
        val sessionId: String = UUID.randomUUID().toString()
    }
}
