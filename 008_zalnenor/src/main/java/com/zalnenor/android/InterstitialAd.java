package com.zalnenor.android;

/**
 * A requested interstitial ad; cancel stops loading it or closes it.
 */
public interface InterstitialAd {
    void cancel();
}
