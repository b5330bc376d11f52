package com.kpadplayer.sdk.rtb

import com.kpadplayer.sdk.KPError
import org.json.JSONException
import org.json.JSONObject

/**
 * A bid from the server: {"id", "rtb_response" (the ad markup), "expires_at" (epoch ms)}. It can
 * be loaded once, before it expires.
 */
open class KPBid(bidResponseStr: String) {
    val id: String
    val rtbResponse: String
    private val expiresAt: Long
    private var used = false

    init {
        val json = try {
            JSONObject(bidResponseStr)
        } catch (e: JSONException) {
            JSONObject()
        }
        id = json.optString("id")
        rtbResponse = json.optString("rtb_response")
        expiresAt = json.optLong("expires_at")
    }

    constructor(kpBidManager: KPBidManager) : this(kpBidManager.bidResponse)

    /**
     * Claims the bid for a load: fails with KPError.INVALID_BID if it has no response, has
     * expired or was already used.
     */
    @Synchronized
    fun processLoadFromBid(): Result<Unit> {
        val problem = when {
            rtbResponse.isEmpty() -> "The bid has no response"
            System.currentTimeMillis() >= expiresAt -> "The bid has expired"
            used -> "The bid was already used"
            else -> null
        }
        if (problem != null) return Result.failure(KPError(KPError.INVALID_BID, problem))
        used = true
        return Result.success(Unit)
    }
}
