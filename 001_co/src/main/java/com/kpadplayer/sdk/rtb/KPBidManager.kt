package com.kpadplayer.sdk.rtb

import com.kpadplayer.sdk.ads.AdType

/**
 * One bid request (ad type and instance id) and the server's answer to it.
 */
class KPBidManager(val adType: AdType, val instanceId: String, val bidResponse: String)
