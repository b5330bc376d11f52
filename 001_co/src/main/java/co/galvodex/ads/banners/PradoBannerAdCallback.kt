/*
 * Defines the events a banner reports: load result, showing, impression and closing, with a
 * PradoError on failures.
 */
package co.galvodex.ads.banners

import co.galvodex.sdk.PradoError

interface PradoBannerAdCallback {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: PradoError)
    fun onAdShown()
    fun onAdFailedToShow(error: PradoError)
    fun onAdImpression()
    fun onAdClosed()
}
