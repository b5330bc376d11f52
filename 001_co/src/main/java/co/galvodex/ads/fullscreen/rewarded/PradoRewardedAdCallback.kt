/*
 * Receives rewarded ad lifecycle events, each tied to its PradoRewardedAd instance, with failures
 * reported as PradoError.
 */
package co.galvodex.ads.fullscreen.rewarded

import co.galvodex.sdk.PradoError

interface PradoRewardedAdCallback {
  fun onAdLoaded(ad: PradoRewardedAd)
  fun onAdFailedToLoad(error: PradoError)
  fun onAdShown(ad: PradoRewardedAd)
  fun onAdFailedToShow(ad: PradoRewardedAd, error: PradoError)
  fun onAdImpression(ad: PradoRewardedAd)
  fun onRewardReceived(ad: PradoRewardedAd)
  fun onAdClosed(ad: PradoRewardedAd)
}
