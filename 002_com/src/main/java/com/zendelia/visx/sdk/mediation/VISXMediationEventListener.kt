/*
 * Bridges callbacks from a mediation adapter back into the SDK. It places the adapter's view in
 * the manager's ad container and forwards load, failure and landing-page events to the trackers.
 * On a no-ad result it asks the manager's current backfilling handler to try its next adapter.
 */
package com.zendelia.visx.sdk.mediation

import android.view.ViewGroup
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel

class VISXMediationEventListener(val internalActionTracker: InternalActionTrackerImpl?,
                                 val actionTracker: ActionTracker,
                                 val visxAdSDKManager: VisxAdSDKManager) {
    /**
     * Captured once at construction, so a container set on the manager later is not seen; a null
     * one makes showAd do nothing.
     */
    val adViewContainer: VisxAdViewContainer? = visxAdSDKManager.visxAdViewContainer

    fun showAd(adView: ViewGroup?) {
        if (adView != null && adViewContainer != null) {
            adViewContainer.addCustomView(adView)
        }
    }

    fun onAdLoaded() {
        // The internal tracker is optional; when it is null, a successful load is not reported
        // anywhere.
        internalActionTracker?.onAdLoadingFinished(visxAdSDKManager, "Ad successfully loaded through the Mediation Manager SDK.")
    }

    fun onAdLeftApplication() {
        // Both trackers receive the landing-page event; the public one is called unconditionally.
        actionTracker.onLandingPageOpened(true)
        internalActionTracker?.onLandingPageOpened(true)
    }

    fun onAdLoadingFailed(errorMessage: String,  mediationAdapterName: String) {
        // Reported with code 303 and false as the last argument, unlike the handler's end-of-list
        // failure, which passes true.
        internalActionTracker?.onAdLoadingFailed("VIS.X: Mediation was activated, but there is no ad to show." +
                "Mediation from : " + mediationAdapterName + " Error Message : " + errorMessage, 303, false)

        VISXLog.instance.logRemote(LogType.CONSOLE, VISXMediationEventListener::class.java.simpleName, "Mediation from : " + mediationAdapterName + " Error Message : " + errorMessage, VisxLogLevel.DEBUG, "onAdLoadingFailed()", visxAdSDKManager)
    }

    /**
     * This raises the manager's handler's index. Past the last found adapter,
     * loadNextMediation resets the index to 0 and reports failure. A null context makes the !!
     * throw.
     */
    fun mediationFailWithNoAd() {
        // The handler is looked up on each call, so the one the manager holds at that moment is
        // advanced.
        val backfillingMediationHandler = visxAdSDKManager.backfillingHandler
        if (null != backfillingMediationHandler) {
            val context = visxAdSDKManager.context!!
            // Move on to the next mediation adapter of the backfilling response
            backfillingMediationHandler.currentIndex++
            backfillingMediationHandler.loadNextMediation(context)
        } else {
            VISXLog.instance.warn(" backfillingMediationHandler object is null, cannot call next mediation adapter from backfilling response")
        }
    }
}
