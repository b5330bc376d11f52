/*
 * Public entry points for rewarded ads: a plain load under a fixed instance id, a load from a bid,
 * a bid request and a signal read. Loads go through the PradoRewardedAdLoader singleton and bid
 * requests through PradoBidLoader. KPError results are rebuilt as PradoError with the same code
 * and message before they reach the app's callback.
 */
package co.galvodex.ads.fullscreen.rewarded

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
 * Shared by the plain load and by requestBid, so both use the same instance id.
 */
private const val defaultInstanceId = "PradoRewardedDefaultInstanceId"

class PradoRewardedAd : KPFullScreenAd {

  /**
   * Fixes the ad type to Rewarded and wires in Prado's API manager and measurement service;
   * PradoRewardedAdLoader creates these objects.
   */
  constructor(activity: Activity, instanceId: String, rtbResponse: String) : super(
    activity,
    instanceId,
    rtbResponse,
    Prado.apiManager,
    PradoOMService.instance,
    AdType.Rewarded
  )

  companion object {
    @JvmStatic
    fun load(activity: Activity, callback: PradoRewardedAdCallback) {
      PradoRewardedAdLoader.instance.loadAd(
        activity = activity,
        instanceId = defaultInstanceId,
        callback = callback
      )
    }

    @JvmStatic
    fun load(activity: Activity, bid: PradoBid, callback: PradoRewardedAdCallback) {
      // The bid must pass processLoadFromBid first; on success its id replaces the default
      // instance id and its rtbResponse is forwarded.
      val result = bid.processLoadFromBid()
      if (result.isSuccess) {
        PradoRewardedAdLoader.instance.loadAd(
          activity = activity,
          instanceId = bid.id,
          rtbResponse = bid.rtbResponse,
          callback = callback
        )
      } else {
        val error = result.exceptionOrNull()
        if (error is KPError) {
          callback.onAdFailedToLoad(
            PradoError(
              error.code,
              error.message
            )
          )
        }
      }
    }

    @JvmStatic
    fun requestBid(activity: Activity, callback: PradoBidCallback) {
      PradoBidLoader.instance.requestBid(activity, defaultInstanceId, AdType.Rewarded, object : KPBidRequestCallback {
        override fun onBidResponse(bid: KPBid) {
          callback.onBidResponse(bid as PradoBid)
        }

        override fun onError(error: KPError) {
          callback.onError(PradoError(error.code, error.message))
        }
      })
    }

    @JvmStatic
    fun getSignal(): String? {
      // The signal key is the lowercased enum name, so Rewarded gives "rewarded"; before the SDK
      // is initialized an error is logged and null returned.
      return if (Prado.isInitialized())
        Prado.apiManager
          .getSignalData(AdType.Rewarded.name.lowercase())
      else {
        KPLogger.e("Failed to get Signal. Prado SDK not initialized")
        null
      }
    }
  }
}
