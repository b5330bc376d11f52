package com.zendelia.visx.sdk.util.ad

/**
 * Whether an [AdSize] is shown inline in the host layout or as a full-screen interstitial.
 */
enum class PlacementType {
    INLINE,
    INTERSTITIAL
}
