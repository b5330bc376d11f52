/*
 * Defines the interstitial full-screen ad and its static entry points. An instance is a
 * KPFullScreenAd bound to Prado.apiManager and the shared PradoOMService, and
 * PradoInterstitialAdLoader creates it, not the caller. Callers can load at once, request a bid
 * and load from it later, or fetch signal data. Results come back through Prado callback types.
 */
package co.galvodex.ads.fullscreen.interstitial

import android.app.Activity
import co.galvodex.omid.PradoOMService
import co.galvodex.rtb.PradoBid
import co.galvodex.rtb.PradoBidCallback
import co.galvodex.rtb.PradoBidLoader
import co.galvodex.sdk.Prado
import co.galvodex.sdk.PradoError
import com.kpadplayer.general.utils.KPLogger
import com.kpadplayer.sdk.KPError
import com.kpadplayer.sdk.ads.AdType
import com.kpadplayer.sdk.ads.fullscreen.KPFullScreenAd
import com.kpadplayer.sdk.rtb.KPBid
import com.kpadplayer.sdk.rtb.KPBidRequestCallback

/**
 * File-private; both the no-bid load and requestBid use it.
 */
private const val defaultInstanceId = "PradoInterstitialDefaultInstanceId"

class PradoInterstitialAd(
    activity: Activity,
    instanceId: String,
    rtbResponse: String,
) : KPFullScreenAd(
    activity, instanceId, rtbResponse,
    Prado.apiManager,
    PradoOMService.instance,
    adType = AdType.Interstitial,
) {
    companion object {

        @JvmStatic
        fun load(activity: Activity, callback: PradoInterstitialAdCallback) {
            PradoInterstitialAdLoader
                .instance.loadAd(activity, defaultInstanceId, callback = callback)
        }

        @JvmStatic
        fun load(activity: Activity, bid: PradoBid, callback: PradoInterstitialAdCallback) {
            // processLoadFromBid yields a Result. On success, the bid's id and rtbResponse drive
            // the load; on failure, only KPError causes reach the callback, rebuilt as PradoError.
            bid.processLoadFromBid().onSuccess {
                PradoInterstitialAdLoader
                    .instance
                    .loadAd(activity, bid.id, bid.rtbResponse, callback)
            }.onFailure {
                if (it is KPError) {
                    callback.onAdFailedToLoad(PradoError(it.code, it.message))
                }
            }
        }

        @JvmStatic
        fun requestBid(activity: Activity, callback: PradoBidCallback) {
            PradoBidLoader.instance.requestBid(activity, defaultInstanceId, AdType.Interstitial,
            object : KPBidRequestCallback {
                override fun onBidResponse(bid: KPBid) {
                    callback.onBidResponse(bid as PradoBid)
                }

                override fun onError(error: KPError) {
                    callback.onError(PradoError(error.code, error.message))
                }

            })
        }

        @JvmStatic
        fun getSignal() : String? {
            return if(Prado.isInitialized())
                Prado.apiManager.getSignalData(AdType.Interstitial.name.lowercase()) else {
                KPLogger.e("Failed to get Signal. Prado SDK not initialized")
                null
            }
        }

    }
}
