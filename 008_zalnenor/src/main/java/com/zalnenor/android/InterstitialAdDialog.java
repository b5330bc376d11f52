package com.zalnenor.android;

/**
 * A handler for an ad dialog, received in
 * {@link InterstitialAdListener#onAdLoaded(InterstitialAdDialog)}.
 */
public interface InterstitialAdDialog extends AdViewConfig {

    /**
     * Shows the dialog for the ad that was previously loaded.
     */
    void show();

    /**
     * Sets whether the dialog is cancelable.
     *
     * @param cancelable whether the dialog is cancelable
     */
    void setCancelable(boolean cancelable);
}
