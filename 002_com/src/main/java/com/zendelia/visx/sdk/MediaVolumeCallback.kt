package com.zendelia.visx.sdk

import com.zendelia.visx.sdk.util.media.MediaVolumeHelper

/**
 * Tells the creative the device's media volume whenever a system setting changes.
 */
internal class MediaVolumeCallback(private val visxAdSDKManager: VisxAdSDKManager) :
    MediaVolumeHelper.MediaChangeCallback {

    override fun onVolumeChange() {
        val context = visxAdSDKManager.context ?: return
        val volume = MediaVolumeHelper.getDeviceVolumePercent(context, visxAdSDKManager)
        visxAdSDKManager.adView?.runJs("mraid.audioVolumeChange($volume);")
    }
}
