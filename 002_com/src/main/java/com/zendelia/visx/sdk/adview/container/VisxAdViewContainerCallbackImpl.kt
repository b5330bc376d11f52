/*
 * Implements the container's callbacks by updating the shared VisxAdSDKManager. It records the
 * first laid-out size as the maximum size, hides the keyboard on close, sets the MRAID state when
 * the ad is destroyed or an expanded ad closes, and pushes orientation changes into the ad's
 * JavaScript. onClosed and onRotate use !! on the manager's context, so a null context there
 * throws.
 */
package com.zendelia.visx.sdk.adview.container

import android.content.Context
import android.util.Size
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.util.Util
import com.zendelia.visx.sdk.util.display.SizeManager

class VisxAdViewContainerCallbackImpl(private val sdkManager: VisxAdSDKManager) :
    VisxAdViewContainer.Callback {
    companion object {
        val logTag: String = VisxAdViewContainerCallbackImpl::class.java.simpleName
    }

    override fun onSizeInitialized(width: Int, height: Int) {
        // The first non-zero container size becomes the maximum ad size before SizeManager
        // recalculates the layout from the manager.
        sdkManager.maxSize = Size(width, height)
        SizeManager.instance.updateLayoutSize(sdkManager)
    }

    override fun onClosed() {
        val context = sdkManager.context!!
        val adView = sdkManager.adView!!

        try {
            val view = adView as View
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // Hides the soft keyboard for the ad view's window; any exception here, including a
            // failed cast, is only logged at debug level.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            VISXLog.instance.debug("InputMethodManager is null")
        }
    }

    override fun onDestroy() {
        // interstitial handling
        if (sdkManager.isInterstitial) {
            // Interstitials get HIDDEN in both the manager and the ad view, so the two states stay
            // in step, before stop() runs for every ad type.
            val expanded = MraidProperties.State.HIDDEN
            if (sdkManager.adView != null) {
                sdkManager.mraidState = expanded
                sdkManager.adView?.setState(expanded)
            }
        }

        // ad handling
        sdkManager.stop()
    }

    override fun onCloseExpandedAd() {
        // Closing an expanded ad puts it back to DEFAULT, and for non-interstitial ads both the
        // public and the internal tracker are told the app resumed.
        val expanded = MraidProperties.State.DEFAULT
        if (sdkManager.adView != null) {
            sdkManager.mraidState = expanded
            sdkManager.adView?.setState(expanded)
        }

        if (!sdkManager.isInterstitial) {
            val actionTracker: ActionTracker? = sdkManager.actionTracker
            actionTracker?.onAdResumeApplication()
            sdkManager.internalActionTracker.onAdResumeApplication()
        }
    }

    override fun onRotate(orientation: String?) {
        sdkManager.adView?.apply {
            val rotation = Util.instance.getRotationLockValue(sdkManager.context!!)
            // The orientation and the rotation lock value are placed between single quotes, so
            // both reach the script as string arguments.
            runJs("mraid.setCurrentAppOrientation('$orientation', '$rotation');")
        }
        // Visibility is recalculated even when there is no ad view to receive the script.
        SizeManager.instance.updateVisibility(sdkManager)
    }

    override fun interstitialConsumed() {
        // Only sends a warning to the remote log and changes no state.
        VISXLog.instance.logRemote(
            LogType.CONSOLE_REMOTE_LOGGING,
            logTag,
            "InterstitialAlreadyCalled", VisxLogLevel.WARNING,
            "interstitialConsumed", sdkManager
        )
    }


}
