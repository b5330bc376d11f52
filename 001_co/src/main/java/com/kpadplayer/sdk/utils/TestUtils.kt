package com.kpadplayer.sdk.utils

import android.content.Context

/**
 * Test switches: a test build turns them on and stores other server addresses in the
 * "kpadplayer_test" preferences (keys env_api_url, override_waterfall_url, waterfall_url).
 */
object TestUtils {
    const val PREFS_NAME = "kpadplayer_test"

    /** Init requests go to the stored env_api_url. */
    @JvmStatic
    var multiEnv = false

    /** Ad requests go to the stored override_waterfall_url, else waterfall_url. */
    @JvmStatic
    var testApp = false

    @JvmStatic
    fun isMultiEnv(): Boolean = multiEnv

    @JvmStatic
    fun isTestApp(): Boolean = testApp

    @JvmStatic
    fun getEnvApiUrl(context: Context, default: String): String =
        prefs(context).getString("env_api_url", default) ?: default

    @JvmStatic
    fun getOverrideWaterfallUrl(context: Context, default: String?): String? =
        prefs(context).getString("override_waterfall_url", default)

    @JvmStatic
    fun getWaterfallUrl(context: Context, default: String): String? =
        prefs(context).getString("waterfall_url", default)

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
