/*
 * Prado bid type that extends KPBid and is built from either a bid manager or a raw bid response
 * string.
 */
package co.galvodex.rtb

import com.kpadplayer.sdk.rtb.KPBid
import com.kpadplayer.sdk.rtb.KPBidManager

@Suppress("unused")
class PradoBid : KPBid {
    constructor(kpBidManager: KPBidManager) : super(kpBidManager)
    constructor(bidResponseStr: String) : super(bidResponseStr)
}
