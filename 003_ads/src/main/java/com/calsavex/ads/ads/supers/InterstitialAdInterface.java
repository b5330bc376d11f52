package com.calsavex.ads.ads.supers;

/**
 * Marks ads that are shown full screen through Ad.showAd.
 */
public interface InterstitialAdInterface {
}
