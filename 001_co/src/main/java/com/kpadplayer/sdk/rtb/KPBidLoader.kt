package com.kpadplayer.sdk.rtb

import android.app.Activity
import com.kpadplayer.sdk.KPError
import com.kpadplayer.sdk.ads.AdType
import com.kpadplayer.sdk.server.APIManager

/**
 * Asks the server for a bid and hands it on, as the SDK's own bid class, on the main thread.
 */
abstract class KPBidLoader(private val apiManager: APIManager) {
    abstract fun getNewBidInstance(bidManager: KPBidManager): KPBid

    fun requestBid(activity: Activity, instanceId: String, adType: AdType, callback: KPBidRequestCallback) {
        apiManager.async({ apiManager.requestBid(adType, instanceId) }) { result ->
            result.onSuccess { callback.onBidResponse(getNewBidInstance(KPBidManager(it))) }
                .onFailure { callback.onError(KPError.from(it)) }
        }
    }
}
