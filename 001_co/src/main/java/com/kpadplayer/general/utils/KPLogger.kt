/*
 * Writes error and debug lines to the Android log; the one-argument e always uses the fixed tag
 * below.
 */
package com.kpadplayer.general.utils

import android.util.Log

/**
 * The core's logger.
 */
object KPLogger {
    private const val TAG = "KPAdPlayer"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
