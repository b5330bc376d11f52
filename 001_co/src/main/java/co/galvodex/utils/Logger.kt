package co.galvodex.utils

import android.util.Log

/**
 * Debug logging of the Prado layer.
 */
object Logger {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
