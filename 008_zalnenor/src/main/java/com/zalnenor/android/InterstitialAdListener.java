package com.zalnenor.android;

/**
 * The interface for interstitial ad listener
 */
public interface InterstitialAdListener {

    /**
     * Called once the ad has been loaded.
     *
     * @param dialog the instance of the dialog holding the ad
     */
    void onAdLoaded(InterstitialAdDialog dialog);

    /**
     * Called when the ad is skipped.
     */
    void onSkipped();

    /**
     * Called when the placement is complete.
     */
    void onPlacementComplete();

    /**
     * Called when an error occurred
     *
     * @param feedAdError error value.
     */
    void onError(FeedAdError feedAdError);

    /**
     * Called when the ad is canceled.
     */
    void onCanceled();

    /**
     * Called when an ad is opened
     */
    void onOpened();

}
