package com.zalnenor.android;

import android.view.View;

/**
 * Callbacks for a standalone ad request. onAdLoaded receives a View that also implements
 * AdViewConfig, so the caller can both add it to a layout and configure it.
 */
public interface StandaloneAdListener {

    /**
     * Called when the ad is loaded.
     *
     * @param adView the ad view
     */
    <T extends View & AdViewConfig> void onAdLoaded(T adView);

    /**
     * Called when an error occurred
     *
     * @param feedAdError error value.
     */
    void onError(FeedAdError feedAdError);

    /**
     * Called when the placement is complete
     */
    void onPlacementComplete();

    /**
     * Called when the ad has been skipped.
     */
    void onSkipped();

    /**
     * Called when the ad is opened
     */
    void onOpened();
}
