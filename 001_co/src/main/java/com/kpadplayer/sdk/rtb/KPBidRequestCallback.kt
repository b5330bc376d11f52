/*
 * KPBidLoader.requestBid calls one of these on the main thread.
 */
package com.kpadplayer.sdk.rtb

import com.kpadplayer.sdk.KPError

interface KPBidRequestCallback {
    fun onBidResponse(bid: KPBid)
    fun onError(error: KPError)
}
