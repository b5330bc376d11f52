/*
 * Small helpers: opening a URL in an external activity with remote logging of the outcome, lenient
 * integer parsing, and reading the rotation setting and app name from a Context.
 */
package com.zendelia.visx.sdk.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel

internal object Util {
    /** The object itself, for callers that write `Util.instance`. */
    val instance get() = this


    /**
     * Returns false and logs a failure when building or starting the ACTION_VIEW intent throws,
     * for instance when no activity handles the URL. MRAID opens add one extra log line in either
     * case.
     */
    fun openUrl(url: String, visxAdSDKManager: VisxAdSDKManager, isMraid: Boolean): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            visxAdSDKManager.context?.startActivity(intent)
            if (isMraid) {
                logMessage("MraidOpenSuccess" + " Additional info: " + url, visxAdSDKManager, VisxLogLevel.DEBUG)
            }
            logMessage("LandingPageSuccess" + " URL: " + url, visxAdSDKManager, VisxLogLevel.DEBUG)
            true
        } catch (e: Exception) {
            if (isMraid) {
                logMessage("MraidOpenFailed" + " Additional info: " + url + " Exception: " + Log.getStackTraceString(e), visxAdSDKManager, VisxLogLevel.INFO)
            }
            logMessage("LandingPageFailed" + " Additional info: " + url + " Exception: " + Log.getStackTraceString(e), visxAdSDKManager, VisxLogLevel.INFO)
            false
        }
    }

    /**
     * "42" gives 42, while "4.2", "" or an out-of-range number give 0.
     */
    fun parseIntOrZero(stringNumber: String): Int {
        return try {
            stringNumber.toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    /**
     * Auto-rotate on (setting 1) gives "0"; off, or a missing setting, gives "1".
     */
    fun getRotationLockValue(context: Context): String {
        return if (Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            "0"
        } else {
            "1"
        }
    }

    fun getAppName(context: Context?): String? {
        val applicationInfo = context?.applicationInfo
        val label = applicationInfo?.labelRes ?: 0
        // Uses the string resource when labelRes is set, and otherwise the plain label. A null
        // label or a null context gives the text "null".
        return if (label == 0) applicationInfo?.nonLocalizedLabel.toString() else context?.getString(label)
    }

    /**
     * Every message is sent under the Util class name and the method tag "canOpenURLInBrowser()".
     */
    private fun logMessage(message: String, visxAdSDKManager: VisxAdSDKManager, visxLogLevel: VisxLogLevel) {
        VISXLog.logRemote(
            LogType.REMOTE_LOGGING,
            Util::class.java.simpleName,
            message,
            visxLogLevel,
            "canOpenURLInBrowser()",
            visxAdSDKManager
        )
    }
}
