/*
 * Reports the media-stream volume as a percentage and provides a ContentObserver that passes
 * change notifications on to a callback. If reading the volume throws, the error is logged
 * remotely and -1.0 is returned instead of a percentage.
 */
package com.zendelia.visx.sdk.util.media

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.util.Log
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel

internal object MediaVolumeHelper {

    private const val TAG = "MediaVolumeHelper"

    class SettingsContentObserver(
        handler: Handler?,
        private val callback: MediaChangeCallback
    ) : ContentObserver(handler) {
        /**
         * Every notification is passed to the callback, whatever the selfChange value.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            callback.onVolumeChange()
        }
    }

    interface MediaChangeCallback {
        fun onVolumeChange()
    }

    var handler: Handler? = null
    fun getDeviceVolumePercent(context: Context, visxAdSDKManager: VisxAdSDKManager): Double {
        return try {
            //Get AudioManager Instance from system service
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val audioStream = AudioManager.STREAM_MUSIC

            //Get Current volume
            val currentVolume = audio.getStreamVolume(audioStream)

            //Get Max volume
            val maxVolume = audio.getStreamMaxVolume(audioStream)

            (currentVolume.toDouble() / maxVolume * 100)
        } catch (e: Exception) {
            // The full stack trace is added to the message, and it is logged at NOTICE level with
            // REMOTE_LOGGING.
            VISXLog.logRemote(
                LogType.REMOTE_LOGGING,
                TAG,
                "AudioManagerFailed".plus(" : ").plus(Log.getStackTraceString(e)),
                VisxLogLevel.NOTICE,
                "getDeviceVolume",
                visxAdSDKManager,
            )
            -1.0
        }
    }
}
