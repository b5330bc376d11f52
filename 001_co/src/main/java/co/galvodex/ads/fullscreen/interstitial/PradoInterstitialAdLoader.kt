/*
 * Loads interstitial ads through the base full-screen loader and turns its generic results into
 * Prado types. The getNewAdInstance override supplies PradoInterstitialAd objects, which is what
 * the casts in loadAd's callback rely on. One shared loader exists, reached through instance.
 */
package co.galvodex.ads.fullscreen.interstitial

import android.app.Activity
import com.kpadplayer.sdk.KPError
import com.kpadplayer.sdk.ads.KPAdCallback
import com.kpadplayer.sdk.ads.fullscreen.KPFullScreenAd
import com.kpadplayer.sdk.ads.fullscreen.KPFullScreenAdLoader
import co.galvodex.sdk.PradoError

/**
 * The constructor is private; use the shared instance.
 */
class PradoInterstitialAdLoader private constructor(
) : KPFullScreenAdLoader() {
    override fun getNewAdInstance(
        activity: Activity,
        instanceId: String,
        rtbResponse: String
    ): KPFullScreenAd {
        return PradoInterstitialAd(activity, instanceId, rtbResponse)
    }

    companion object {
        /**
         * Created once on first access; SYNCHRONIZED stops concurrent first calls from building
         * two loaders.
         */
        val instance: PradoInterstitialAdLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PradoInterstitialAdLoader() }

        fun resetSession() {
        }
    }

    /**
     * Internal entry used by PradoInterstitialAd.load; the no-bid path omits rtbResponse.
     */
    internal fun loadAd(
        activity: Activity,
        instanceId: String, rtbResponse: String ="",
        callback: PradoInterstitialAdCallback
    ) {
        loadFullScreenAd(activity, instanceId, rtbResponse, object : KPAdCallback<KPFullScreenAd> {
            // Each base event is relayed with the ad cast to PradoInterstitialAd and any KPError
            // rebuilt as a PradoError from its code and message.
            override fun onAdLoaded(ad: KPFullScreenAd) {
                callback.onAdLoaded(ad as PradoInterstitialAd)
            }

            override fun onAdFailedToLoad(error: KPError) {
                callback.onAdFailedToLoad(PradoError(error.code, error.message))
            }

            override fun onAdShown(ad: KPFullScreenAd) {
                callback.onAdShown(ad as PradoInterstitialAd)
            }

            override fun onAdFailedToShow(ad: KPFullScreenAd, error: KPError) {
                callback.onAdFailedToShow(ad as PradoInterstitialAd, PradoError(error.code, error.message))
            }

            override fun onAdImpression(ad: KPFullScreenAd) {
                callback.onAdImpression(ad as PradoInterstitialAd)
            }

            override fun onAdClosed(ad: KPFullScreenAd) {
                callback.onAdClosed(ad as PradoInterstitialAd)
            }

        })
    }
}
