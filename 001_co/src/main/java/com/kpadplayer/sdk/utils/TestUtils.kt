package com.kpadplayer.sdk.utils

import android.content.Context

/**
 * Test switches: a test build sets other server addresses here; while one is set, requests go to
 * it instead of the SDK's own server.
 */
object TestUtils {
    /** The API base URL for init requests, or null for the SDK's own. */
    @JvmStatic
    var envApiUrl: String? = null

    /** The URL for ad requests, or null for the SDK's own. */
    @JvmStatic
    var waterfallUrl: String? = null

    @JvmStatic
    fun isMultiEnv(): Boolean = envApiUrl != null

    @JvmStatic
    fun isTestApp(): Boolean = waterfallUrl != null

    @JvmStatic
    fun getEnvApiUrl(context: Context, default: String): String = envApiUrl ?: default

    @JvmStatic
    fun getOverrideWaterfallUrl(context: Context, default: String?): String? = waterfallUrl ?: default

    @JvmStatic
    fun getWaterfallUrl(context: Context, default: String): String? = waterfallUrl ?: default
}
