/*
 * Opens a video URL from an MRAID ad in an outside player. playVideo first checks for hardware
 * acceleration in the window flags, then in the activity's manifest entry, and turns it on through
 * the UI thread if neither has it. It then makes a network request to read the URL's Content-Type
 * and starts an ACTION_VIEW intent only for exactly "video/mp4". Every failure is written to the
 * remote log at INFO level through logPlayVideoFailure.
 */
package com.zendelia.visx.sdk.mraid

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal object PlayVideoHandler {

    /**
     * Enables hardware acceleration for the activity window
     *
     * @param visxAdSDKManager SDK view comntroller
     */
    fun enableHardwareAcceleration(visxAdSDKManager: VisxAdSDKManager) {
        (visxAdSDKManager.context as Activity?)?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }


    fun playVideo(visxAdSDKManager: VisxAdSDKManager, url: String?) {

        // The context must be a non-null Activity; otherwise this line throws.
        val activity: Activity = (visxAdSDKManager.context as Activity?)!!

        var isHardwareAccelerated = false
        val window = activity.window
        if (window != null) {
            // Bitwise test: any non-zero result means the window flag is set.
            if (window.attributes.flags and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED != 0) {
                isHardwareAccelerated = true
            }
        } else {
            VISXLog.info("Hardware acceleration not found in Activity")
        }

        if (!isHardwareAccelerated) {
            try {
                // Falls back to the hardwareAccelerated setting on this activity's manifest entry.
                val info = activity.packageManager.getActivityInfo(activity.componentName, 0)
                if (info.flags and ActivityInfo.FLAG_HARDWARE_ACCELERATED != 0) {
                    isHardwareAccelerated = true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                VISXLog.info("Hardware accelerated not found in MANIFEST")
            }
        }

        if (!isHardwareAccelerated) {
            (visxAdSDKManager.context as Activity?)?.runOnUiThread {
                enableHardwareAcceleration(visxAdSDKManager)
            }
        }


        if (!TextUtils.isEmpty(url)) {
            val mimeType: String = try {
                // The request runs on the calling thread; a malformed URL throws
                // MalformedURLException, an IOException caught below.
                val connection = URL(url).openConnection()
                try {
                    // A missing header gives "", which then fails the video check.
                    connection.getHeaderField("Content-Type") ?: ""
                } finally {
                    (connection as? HttpURLConnection)?.disconnect()
                }
            } catch (e: IOException) {
                val sStackTrace = Log.getStackTraceString(e)
                logPlayVideoFailure(sStackTrace,visxAdSDKManager)
                ""
            }

            // The match is exact: "video/webm" or "video/mp4; codecs=avc1" fail. After an
            // IOException both failure messages get logged.
            val isVideo = if ("video/mp4" == mimeType) {
                true
            } else {
                logPlayVideoFailure("Provided URL is not a video.",visxAdSDKManager)
                false
            }

            if (isVideo) {
                val intent = Intent(Intent.ACTION_VIEW)
                // The type is set explicitly so that the system picks a video player for the URI.
                intent.setDataAndType(Uri.parse(url), "video/mp4")
                visxAdSDKManager.context?.startActivity(intent)
                VISXLog.logRemote(LogType.REMOTE_LOGGING,"PlayVideoHandler","MraidPlayVideoStarted", VisxLogLevel.DEBUG,"play",visxAdSDKManager)
            }
        } else {
            logPlayVideoFailure("URI String for video is NULL or empty. Native video player not called.",visxAdSDKManager)
        }

    }

    private fun logPlayVideoFailure(message: String, visxAdSDKManager: VisxAdSDKManager){
        VISXLog.logRemote(LogType.REMOTE_LOGGING,"PlayVideoHandler","MraidPlayVideoFailed" + " : " + message , VisxLogLevel.INFO,"play", visxAdSDKManager)
    }
}
