package com.zendelia.visx.sdk.adview.tracker

import com.zendelia.visx.sdk.VisxAdManager

/**
 * ActionTracker provides an interface to signalize ad SDK whether ad was composed correctly and ready to display
 */
interface ActionTracker {

    /**
     * Triggered with the start of the ad request.
     */
    fun onAdRequestStarted(visxAdManager: VisxAdManager)

    /**
     * Triggered once a response to the ad request has been received.
     * @param message describes the received response.
     */
    fun onAdResponseReceived(visxAdManager: VisxAdManager, message: String)

    /**
     * - just a signal, no implementation in the SDK
     */
    fun onAdLoadingStarted(visxAdManager: VisxAdManager)

    /**
     * Triggered once an ad view has been successfully initialized and loaded all resource data.
     */
    fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String)

    /**
     * Triggered once an ad view was loaded and resulted in a failure. This could be error from backend,
     * no ad ready to display or network requirements are not met. More concrete information about the specific
     * error code can be set to further specify the actual error.
     */
    fun onAdLoadingFailed(message: String, errorCode: Int, isFinal: Boolean)


    /**
     * Triggered once an ad view requested a certain size of the ad that will be used for display. This could be
     * either be only the size of the container it is embedded into or if requested and allowed can be the size
     * that the ad now needs in order to fully unfold itself and present the ad for the user.
     */
    fun onAdSizeChanged(width: Int, height: Int)

    /**
     * Triggered once an ad has been clicked or any other type of interaction has occurred. Normally used
     * to identify that the user would like to visit the landing page of the ad.
     */
    fun onAdClicked()

    /**
     * Triggered once the ad has been assigned to activate the mobile platforms action if an
     * ad was clicked.
     */
    fun onAdLeftApplication()

    /**
     * Triggered once the ad has returned to the application so it can be expanded or was closed
     */
    fun onAdResumeApplication()

    /**
     * Triggered mostly for rewarded ads once they finished playing
     */
    fun onVideoFinished()

    /**
     * Triggered for custom effects, like e.g. sidebar, that should be passed to the application to handle
     * as is necessary for known/unknown effects. All custom effects need to respect their own set of instructions
     * that can be complied with.
     */
    fun onEffectChange(effect: String)

    /**
     * Triggered once an ad has gotten in viewpath of the user and is now reported to their viewable state.
     */
    fun onAdViewable()

    /**
     * Triggered once a interstitial ad is closing and will be disassembled from the current view state.
     */
    fun onInterstitialWillBeClosed()

    /**
     * Triggered once a interstitial ad is closed and cleared from the viewstate.
     */
    fun onInterstitialClosed()

    /**
     * Triggered once an ad is being closed and the ad view is being disassembled.
     */
    fun onAdClosed()

    /**
     * Triggered once a landingpage in VISX SDK has been opened.
     */
    fun onLandingPageOpened(inExternalBrowser: Boolean)

    /**
     * Nothing happens in this callback in the SDK; it will be removed in future
     */
    @Deprecated("- will be removed in future")
    @Suppress("unused")
    fun onLandingPageClosed()
}
