/*
 * Writes SDK messages to the Android log and passes structured log calls on to a remote logger.
 * The plain helpers forward to android.util.Log, either under a fixed tag or under a tag the
 * caller gives. logToConsole picks the Log priority from a VisxLogLevel. logRemote adds label
 * building and a call on the manager's remoteLogger, and LogType chooses between them. The object
 * keeps no state of its own.
 */
package com.zendelia.visx.sdk.logger

import android.util.Log
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.util.Util

object VISXLog {
    /** The object itself, for callers that write `VISXLog.instance`. */
    val instance get() = this

    /**
     * All fixed-tag helpers share the tag "VISX_SDK --->", so filtering logcat by that tag
     * collects them together.
     */
    fun debug(msg: String) {
        Log.d("VISX_SDK --->", msg)
    }

    fun error(msg: String) {
        Log.e("VISX_SDK --->", msg)
    }

    fun errorWithThrowable(msg: String, tr: Throwable) {
        Log.e("VISX_SDK --->", msg, tr)
    }

    fun info(msg: String) {
        Log.i("VISX_SDK --->", msg)
    }

    fun warn(msg: String) {
        Log.w("VISX_SDK --->", msg)
    }

    /**
     * Logs only the throwable with no message; RemoteLoggingAPI calls it when building JSON fails.
     */
    fun warnWithThrowable(tr: Throwable) {
        Log.w("VISX_SDK --->", tr)
    }

    fun errorWithTag(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun infoWithTag(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun verboseWithTag(tag: String, message: String) {
        Log.v(tag, message)
    }
    /**
     * INFO, DEFAULT, NOTICE, WARNING, DEBUG and ERROR each produce two lines. For example, ERROR
     * "x" gives Log.e "x Level: ERROR" and then Log.i "x". CRITICAL, ALERT and EMERGENCY get only
     * the plain info line.
     */
    fun logToConsole(message: String, level: VisxLogLevel) {
        when (level) {
            VisxLogLevel.INFO, VisxLogLevel.DEFAULT -> Log.i("VISX_SDK --->", message + " Level: " + level)
            // NOTICE goes to verbose, the lowest Android priority, below even the DEBUG branch.
            VisxLogLevel.NOTICE -> Log.v("VISX_SDK --->", message + " Level: " + level)
            VisxLogLevel.WARNING -> Log.w("VISX_SDK --->", message + " Level: " + level)
            VisxLogLevel.DEBUG -> Log.d("VISX_SDK --->", message + " Level: " + level)
            VisxLogLevel.ERROR -> {
                Log.e("VISX_SDK --->", message + " Level: " + level)
            }
            VisxLogLevel.CRITICAL -> {}
            VisxLogLevel.ALERT -> {}
            VisxLogLevel.EMERGENCY -> {}
        }
        // The plain message is always logged as well
        Log.i("VISX_SDK --->", message)
    }

    /**
     * Log to the console and/or remotely, depending on the log type
     * @param className the class name of the caller
     */
    fun logRemote(logType: LogType, className: String, message: String, level: VisxLogLevel, methodName: String, visxAdSDKManager: VisxAdSDKManager) {

        // Log to console
        if (logType == LogType.CONSOLE) {
            // With a non-null remoteLogger, CONSOLE reaches the else branch of the when below and
            // sends nothing remotely.
            logToConsole(message, level)
        }

        // A fresh label set on each call, already holding platform, sdkName and sdkVersion, so
        // labels never carry over between calls.
        val labels: VisxLogLabel = VisxLogLabel()

        labels.addLabel("context", className)
        labels.addLabel("adUnitId", visxAdSDKManager.adUnitId)
        // Uses fixed text when Util.getAppName returns null, because labels hold only non-null
        // strings.
        labels.addLabel("appName", Util.getAppName(visxAdSDKManager.context) ?: "App name could not be acquired")


        // When remoteLogger is null, nothing is sent. The CONSOLE_REMOTE_* types then print
        // nothing either, because their console call is inside this block. CONSOLE output above is
        // written either way.
        visxAdSDKManager.remoteLogger?.let { remoteLogger ->
            val labelsMap = labels.labelsMap

            // REMOTE_* types send without console output. CONSOLE_REMOTE_* types log to the
            // console first and then send. Any other LogType does nothing here.
            when(logType){
                LogType.REMOTE_LOGGING -> remoteLogger.logRemotely(
                    visxAdSDKManager,
                    message,
                    level,
                    labelsMap,
                    methodName
                )

                // reportError takes methodName before the labels, unlike logRemotely, and gets no
                // level.
                LogType.REMOTE_ERROR -> remoteLogger.reportError(
                    visxAdSDKManager,
                    message,
                    methodName,
                    labelsMap
                )

                LogType.CONSOLE_REMOTE_LOGGING -> {
                    // Log to console
                    logToConsole(message, level)
                    remoteLogger.logRemotely(
                        visxAdSDKManager,
                        message,
                        level,
                        labelsMap,
                        methodName
                    )
                }

                LogType.CONSOLE_REMOTE_ERROR -> {
                    // Log to console
                    logToConsole(message, level)
                    remoteLogger.reportError(
                        visxAdSDKManager,
                        message,
                        methodName,
                        labelsMap
                    )
                }

                else -> {}
            }
        }
    }
}
