/*
 * Releases audio focus for a stored context. On API 26 and later it abandons and clears the saved
 * focusRequest, if one is set. On older versions it calls the listener-based abandon with a null
 * listener.
 */
package com.zendelia.visx.sdk.util.media

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

internal class AudioFocusHandler(context: Context) {

    private var appContext: Context = context

    var focusRequest: AudioFocusRequest? = null

    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let {
                audioManager.abandonAudioFocusRequest(it)
                focusRequest = null
            }

        } else {
            audioManager.abandonAudioFocus(null)
        }
    }

    /**
     * The AudioManager is looked up from the context on every access rather than cached.
     */
    val audioManager: AudioManager
        get() = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
