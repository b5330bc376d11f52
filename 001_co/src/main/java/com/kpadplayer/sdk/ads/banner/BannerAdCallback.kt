package com.kpadplayer.sdk.ads.banner

import com.kpadplayer.sdk.KPError

/**
 * The events of a banner, delivered on the main thread.
 */
interface BannerAdCallback {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: KPError)
    fun onAdShown()
    fun onAdFailedToShow(error: KPError)
    fun onAdImpression()
    fun onAdClosed()
}
