package com.kpadplayer.sdk.ads

import com.kpadplayer.sdk.KPError

/**
 * The events of one ad, delivered on the main thread.
 */
interface KPAdCallback<T> {
    fun onAdLoaded(ad: T)
    fun onAdFailedToLoad(error: KPError)
    fun onAdShown(ad: T)
    fun onAdFailedToShow(ad: T, error: KPError)
    fun onAdImpression(ad: T)
    fun onAdClosed(ad: T)
}
