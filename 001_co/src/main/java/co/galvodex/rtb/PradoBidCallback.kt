/*
 * Receives the result of a bid request: a PradoBid or a PradoError.
 */
package co.galvodex.rtb

import co.galvodex.sdk.PradoError

interface PradoBidCallback {
    fun onBidResponse(bid: PradoBid)
    fun onError(error: PradoError)
}
