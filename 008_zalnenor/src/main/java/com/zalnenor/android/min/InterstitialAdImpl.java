/*
 * StandaloneAdHandler that reports its ad type as interstitial; the constructor passes every
 * argument except adImpl to the superclass and does not keep adImpl.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalnenor.android.StandaloneAdListener;

public class InterstitialAdImpl extends StandaloneAdHandler {

    public InterstitialAdImpl(InterstitialAdImpl2 adImpl, Context context, String placementId, PlacementCache currentTag, StandaloneAdListener adListener, PlacementContentInfo placementMeta) {
        super(context, placementId, currentTag, adListener, placementMeta);
    }

    @Override
    public @NonNull
    AdType getTagMeta() {
        return AdType.AdTypeInterstitial;
    }
}
