package com.zendelia.visx.sdk.adview.tracker

import com.zendelia.visx.sdk.VisxAdManager

/**
 * No-op ActionTracker: every callback, including the deprecated onLandingPageClosed, returns
 * without effect. It can fill any place that needs a tracker when no reaction to ad events is
 * wanted, and it keeps no state, so one instance can be shared.
 */
class IdleActionTracker @Suppress("unused") constructor() : ActionTracker {
    override fun onAdRequestStarted(visxAdManager: VisxAdManager) {
        // Nothing to do
    }

    override fun onAdResponseReceived(visxAdManager: VisxAdManager, message: String) {
        // Nothing to do
    }

    override fun onAdLoadingStarted(visxAdManager: VisxAdManager) {
        // Nothing to do
    }

    override fun onAdLoadingFinished(visxAdManager: VisxAdManager, message: String) {
        // Nothing to do
    }

    override fun onAdLoadingFailed(message: String, errorCode: Int, isFinal: Boolean) {
        // Nothing to do
    }

    override fun onAdSizeChanged(width: Int, height: Int) {
        // Nothing to do
    }

    override fun onAdClicked() {
        // Nothing to do
    }

    override fun onAdLeftApplication() {
        // Nothing to do
    }

    override fun onAdResumeApplication() {
        // Nothing to do
    }

    override fun onVideoFinished() {
        // Nothing to do
    }

    override fun onEffectChange(effect: String) {
        // Nothing to do
    }

    override fun onAdViewable() {
        // Nothing to do
    }

    override fun onInterstitialWillBeClosed() {
        // Nothing to do
    }

    override fun onInterstitialClosed() {
        // Nothing to do
    }

    override fun onAdClosed() {
        // Nothing to do
    }

    override fun onLandingPageOpened(inExternalBrowser: Boolean) {
        // Nothing to do
    }

    override fun onLandingPageClosed() {
        // Nothing to do
    }
}
