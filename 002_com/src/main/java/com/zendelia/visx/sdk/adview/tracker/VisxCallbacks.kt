package com.zendelia.visx.sdk.adview.tracker

import com.zendelia.visx.sdk.VisxAdManager

/**
 * Base class with empty bodies for every ActionTracker callback, so an app subclass overrides only
 * the events it needs. Nothing here forwards, logs or keeps state. onAdLoadingStarted is marked
 * deprecated, and onLandingPageClosed stays deprecated through the interface.
 */
abstract class VisxCallbacks : ActionTracker {

    /**
     * This saves the started ad request. It can be used as a signal to show a loading animation etc., until either
     * onAdResponseReceived is triggered/called or the ad request has been failed.
     * @param visxAdManager - the instance of the VisxAdManger
     */
    override fun onAdRequestStarted(visxAdManager: VisxAdManager) {
        // Has no implementation
    }
    /**
     * Triggered once a response to the ad request has been received.
     * @param visxAdManager instance of the initialized VisxAdManager
     * @param message describes the received response.
     */
    override fun onAdResponseReceived(visxAdManager: VisxAdManager, message: String) {
        // Has no implementation
    }

    /**
     * - just a signal, no implementation in the SDK
     * @param visxAdManager instance of the initialized VisxAdManager
     */
    @Deprecated("- just a signal, no implementation in the SDK")
    override fun onAdLoadingStarted(visxAdManager: VisxAdManager) {
        // Has no implementation
    }

    /**
     * Triggered once an ad view has been successfully initialized and loaded all resource data.
     * @param visxAdManager instance of the initialized VisxAdManager
     */
    override fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String) {
        // Has no implementation
    }

    /**
     * Triggered once an ad view was loaded and resulted in a failure. This could be error from backend,
     * no ad ready to display or network requirements are not met. More concrete information about the specific
     * error code can be set to further specify the actual error.
     *  @param message debug message on the error
     * @param errorCode code of the error
     * @param isFinal if true no further ad request is starting
     * */
    override fun onAdLoadingFailed(message: String, errorCode: Int, isFinal: Boolean) {
        // Has no implementation
    }

    /**
     * This signals the size of the loaded ad so it can adjust its dimensions on the screen
     * @param width Width of the ad
     * @param height Height of the ad
     */
    override fun onAdSizeChanged(width: Int, height: Int) {
        // Has no implementation
    }

    /**
     * Triggered once an ad view was clicked. Usually this is related to the opening of a landingpage for the VISX ad
     */
    override fun onAdClicked() {
        // Has no implementation
    }

    /**
     * Usually fired when an ad will be opened in any of the external app handlers.
     * This could be browser or any other application that handles an url or just any kind of application specific not compliant
     * action.
     */
    override fun onAdLeftApplication() {
        // Has no implementation
    }

    /**
     * Triggered once an ad has been left to any other app state that is exposing the application to an inactive state
     */
    override fun onAdResumeApplication() {
        // Has no implementation
    }

    /**
     * Triggered once a video ad ended.
     */
    override fun onVideoFinished() {
        // Has no implementation
    }

    /**
     * Triggered once an add has been serving an effect. This can be any unique effect defined from the campaigns.
     * @param effect Name of the effect that is triggered
     */
    override fun onEffectChange(effect: String) {
        // Has no implementation
    }

    /**
     * Triggered once the ad has become viewable
     */
    override fun onAdViewable() {
        // Has no implementation
    }

    /**
     * Triggered once the interstitial will be closed
     */
    override fun onInterstitialWillBeClosed() {
        // Has no implementation
    }

    /**
     * Triggered once the interstitial has been closed
     */
    override fun onInterstitialClosed() {
        // Has no implementation
    }

    /**
     * Triggered once the ad has been closed
     */
    override fun onAdClosed() {
        // Has no implementation
    }

    /**
     * Triggered once the landingpage has been opened. This can be either in the same application that has been
     * instantiated with the [com.zendelia.visx.sdk.VisxAdManager] or in an external application
     */
    override fun onLandingPageOpened(inExternalBrowser: Boolean) {
        // Has no implementation
    }

    /**
     * Triggered once the landingpage has been closed. This is only the case when the landingpage has been loaded
     * inside the application that has been instantiated with the [com.zendelia.visx.sdk.VisxAdManager].
     */
    override fun onLandingPageClosed() {
        // Has no implementation
    }
}
