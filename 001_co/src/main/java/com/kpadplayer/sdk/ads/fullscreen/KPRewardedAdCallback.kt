package com.kpadplayer.sdk.ads.fullscreen

import com.kpadplayer.sdk.ads.KPAdCallback

/**
 * A full-screen ad's events plus the reward, which the creative reports when it is earned.
 */
interface KPRewardedAdCallback<T> : KPAdCallback<T> {
    fun onRewardReceived(ad: T)
}
