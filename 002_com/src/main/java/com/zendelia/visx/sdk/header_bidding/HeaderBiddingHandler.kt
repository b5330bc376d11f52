package com.zendelia.visx.sdk.header_bidding

import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * Holds the price and currency the ad server sent with a bidding ad.
 */
class HeaderBiddingHandler(val visxAdSDKManager: VisxAdSDKManager) {

    companion object {
        const val TAG = "HeaderBiddingHandler"
    }

    /** The bid price; NaN until the server sends one. */
    var price: Double = Double.NaN

    /** The bid currency, empty until the server sends one. */
    var currency: String = ""

    /** Whether the price is accepted, so that the ad is rendered. */
    var enabled: Boolean = true

    val bidPrice: Double
        get() = price

    val bidderId: String
        get() = currency

    /** True once a price was received. */
    fun isHeaderBiddingEnabled(): Boolean = !price.isNaN()
}
