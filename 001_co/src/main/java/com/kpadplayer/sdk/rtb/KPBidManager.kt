package com.kpadplayer.sdk.rtb

/**
 * The server's answer to one bid request, from which the SDK's bid is built.
 */
class KPBidManager(val bidResponse: String)
