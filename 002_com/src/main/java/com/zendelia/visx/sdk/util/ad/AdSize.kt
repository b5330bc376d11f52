/*
 * Pairs an android.util.Size with a placement type to describe an ad slot; width and height read
 * straight through to the wrapped Size, which stays private. The companion holds shared preset
 * instances, exposed to Java as static fields through @JvmField. Presets built with the
 * one-argument constructor are inline, and only the three INTERSTITIAL_ presets carry the
 * interstitial type.
 */
package com.zendelia.visx.sdk.util.ad

import android.util.Size
import kotlin.jvm.JvmField

/**
 * Immutable, because both properties are vals and Size cannot change, so the shared presets can be
 * reused freely.
 */
class AdSize(private val size: Size, val placementType: PlacementType) {
    val width: Int
        get() = size.width

    val height: Int
        get() = size.height

    // default placement type Inline
    constructor(size: Size) : this(size, PlacementType.INLINE)

    companion object {
        // SMARTPHONE
        @JvmField public val SMARTPHONE_300x50 = AdSize(Size(300, 50))

        @JvmField public val SMARTPHONE_300x75 = AdSize(Size(300, 75))

        @JvmField public val SMARTPHONE_300x150 = AdSize(Size(300, 150))

        @JvmField public val SMARTPHONE_320x50 = AdSize(Size(320, 50))

        // BILLBOARD
        @JvmField public val BILLBOARD_970x250 = AdSize(Size(970, 250))

        // LEADERBOARD
        @JvmField public val LEADERBOARD_728x90 = AdSize(Size(728, 90))

        // PUSHDOWN
        @JvmField public val PUSHDOWN_970x90 = AdSize(Size(970, 90))

        // SKYSCRAPER and related
        @JvmField public val HALFPAGE_300x600 = AdSize(Size(300, 600))

        @JvmField public val PORTRAIT_300x1050 = AdSize(Size(300, 1050))

        @JvmField public val SKYSCRAPER_160x60 = AdSize(Size(160, 60))

        // UNDERSTITIAL and related
        @JvmField public val UNDERSTITIAL_320x480 = AdSize(Size(320, 480))

        // Same dimensions as HALFPAGE_300x600 but a separate instance, and with no equals override
        // the two are unequal under ==.
        @JvmField public val UNDERSTITIAL_300x600 = AdSize(Size(300, 600))

        @JvmField public val MEDIUM_RECTANGLE_300x150 = AdSize(Size(300, 150))

        @JvmField public val MEDIUM_RECTANGLE_300x250 = AdSize(Size(300, 250))

        @JvmField public val UNDERSTITIAL_300x250 = AdSize(Size(300, 250))

        // INTERSTITIAL and related
        // Interstitial Virtual Ad Size
        @JvmField public val INTERSTITIAL_1x1 = AdSize(Size(1, 1), PlacementType.INTERSTITIAL)

        // Same 320x480 as UNDERSTITIAL_320x480; only the placement type tells them apart.
        @JvmField public val INTERSTITIAL_320x480 = AdSize(Size(320, 480), PlacementType.INTERSTITIAL)

        @JvmField public val INTERSTITIAL_300x600 = AdSize(Size(300, 600), PlacementType.INTERSTITIAL)
    }

}
