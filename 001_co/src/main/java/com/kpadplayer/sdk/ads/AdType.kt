package com.kpadplayer.sdk.ads

/**
 * The ad formats; the lowercased name is the ad_type sent to the server.
 */
enum class AdType {
    Banner, Interstitial, Rewarded
}
