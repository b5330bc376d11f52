/*
 * Singleton that loads rewarded ads through KPFullScreenAdLoader. The base loader calls
 * getNewAdInstance to build each ad. loadAd wraps the app's PradoRewardedAdCallback in a KP
 * callback that casts every ad back to PradoRewardedAd and rebuilds each KPError as a PradoError.
 */
package co.galvodex.ads.fullscreen.rewarded

import android.app.Activity
import co.galvodex.sdk.PradoError
import com.kpadplayer.sdk.KPError
import com.kpadplayer.sdk.ads.fullscreen.KPFullScreenAd
import com.kpadplayer.sdk.ads.fullscreen.KPFullScreenAdLoader
import com.kpadplayer.sdk.ads.fullscreen.KPRewardedAdCallback

class PradoRewardedAdLoader private constructor() : KPFullScreenAdLoader() {

  companion object {
    /**
     * Created once on first access, under a lock, so all load calls share one loader.
     */
    val instance: PradoRewardedAdLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PradoRewardedAdLoader() }
    fun resetSession() {

    }
  }

  /**
   * Every ad built here is a PradoRewardedAd, which keeps the casts in loadAd valid.
   */
  override fun getNewAdInstance(
    activity: Activity,
    instanceId: String,
    rtbResponse: String
  ): KPFullScreenAd {
    return PradoRewardedAd(activity, instanceId, rtbResponse)
  }

  /**
   * The plain load omits rtbResponse and takes the default; bid loads pass the bid's response.
   */
  internal fun loadAd(activity: Activity, instanceId: String, rtbResponse: String = "", callback: PradoRewardedAdCallback) {
    loadFullScreenAd(activity, instanceId, rtbResponse, object : KPRewardedAdCallback<KPFullScreenAd> {
      override fun onAdLoaded(ad: KPFullScreenAd) {
        callback.onAdLoaded(ad as PradoRewardedAd)
      }
      override fun onAdFailedToLoad(error: KPError) {
        callback.onAdFailedToLoad(PradoError(error.code, error.message))
      }
      override fun onAdShown(ad: KPFullScreenAd) {
        callback.onAdShown(ad as PradoRewardedAd)
      }
      override fun onAdFailedToShow(ad: KPFullScreenAd, error: KPError) {
        callback.onAdFailedToShow(ad as PradoRewardedAd, PradoError(error.code, error.message))
      }
      override fun onAdImpression(ad: KPFullScreenAd) {
        callback.onAdImpression(ad as PradoRewardedAd)
      }
      override fun onRewardReceived(ad: KPFullScreenAd) {
        callback.onRewardReceived(ad as PradoRewardedAd)
      }
      override fun onAdClosed(ad: KPFullScreenAd) {
        callback.onAdClosed(ad as PradoRewardedAd)
      }
    })
  }

}
