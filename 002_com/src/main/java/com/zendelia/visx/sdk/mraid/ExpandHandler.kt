/*
 * Moves an MRAID ad between its default and expanded states. expand closes any resize, then runs
 * doExpand on the UI thread, which enlarges the container, applies orientation, turns the close
 * region on, marks both the ad view and the manager EXPANDED, stores the container in the shared
 * VisxAdSDKManager.containers map and starts VisxExpandAdModalActivity. close stops the viewable
 * thread and queues resetToDefaultState, which reverses the state and close region and reports the
 * close. Failures go to the remote log through logExpandFailure.
 */
package com.zendelia.visx.sdk.mraid

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.ViewGroup
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.modal.VisxExpandAdModalActivity
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.close.CloseHandler
import com.zendelia.visx.sdk.mraid.orientation.OrientationPropertyHandler
import com.zendelia.visx.sdk.mraid.properties.MraidProperties

internal object ExpandHandler {

    fun resetToDefaultState(visxAdView: VisxAdView, visxAdSDKManager: VisxAdSDKManager) {
        // View and manager are both reset so that their MRAID states stay in step.
        visxAdView.setState(MraidProperties.State.DEFAULT)
        visxAdSDKManager.setMraidState(MraidProperties.State.DEFAULT)
        CloseHandler.setCloseRegionActive(false,visxAdSDKManager)
        visxAdSDKManager.notifyInterstitialClosed()
    }

    fun notifyExpandNotSupported(visxAdSDKManager: VisxAdSDKManager, subject: String) {
        // Nothing is sent when the manager has no ad view.
        visxAdSDKManager.adView?.sendWarning("Expand is not supported for $subject", "mraid.expand()")
    }

    fun doExpand(visxAdSDKManager: VisxAdSDKManager, visxAdView: VisxAdView?) {
        val visxAdContainer = visxAdSDKManager.adViewContainer
        if (visxAdContainer != null && visxAdView != null) {
            // If the container has no layout params yet, its size is left as it is.
            visxAdContainer.layoutParams?.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            visxAdContainer.bringToFront()
            visxAdView.isClickable = true
            visxAdView.isLongClickable = true
            //set orientation
            val orientationprops: OrientationPropertyHandler? = visxAdSDKManager.orientationHandler
            orientationprops?.applyOrientation()

            //force set it to true
            orientationprops?.forced = true
            CloseHandler.setCloseRegionActive(true,visxAdSDKManager)
            visxAdView.setState(MraidProperties.State.EXPANDED)
            visxAdSDKManager.setMraidState(MraidProperties.State.EXPANDED)
            // pass the container reference to the modalview
            VisxAdSDKManager.containers[visxAdSDKManager.adUnitId] = visxAdContainer
            val activity = visxAdSDKManager.context
            // A null context throws here through the !! operator.
            val intent: Intent = VisxExpandAdModalActivity.createIntent(activity!!, visxAdSDKManager.adUnitId)
            try {
                // If the context is not an Activity, the cast on the next line throws after
                // startActivity has run, and the catch below only logs it.
                activity.startActivity(intent)
                (activity as Activity).overridePendingTransition(0, 0)
            } catch (e: Exception) {
                Log.d("VISX_SDK --->", "VisxExpandAdModalActivity start failed. ", e)
            }

            // These events and the success log are sent even when the activity failed to start.
            visxAdSDKManager.actionTracker.onAdLeftApplication()
            visxAdSDKManager.internalActionTracker.onAdLeftApplication()
            VISXLog.logRemote(LogType.REMOTE_LOGGING,"ExpandHandler","MraidExpandSuccess", VisxLogLevel.DEBUG,"initExpand",visxAdSDKManager)
        } else {
           logExpandFailure("VisxAdContainer and/or VisxAdView are null", visxAdSDKManager)
        }
    }

    fun expand(visxAdSDKManager: VisxAdSDKManager, visxAdView: VisxAdView?, resizeHandler: ResizeHandler?) {
        // close the resized view, if it was resized
        if (resizeHandler?.resized == true) {
            // The resize is undone first so that expansion starts from the unresized view.
            resizeHandler.closeResize()
        }
        (visxAdSDKManager.context as Activity?)?.runOnUiThread {
            doExpand(visxAdSDKManager, visxAdView)
        }
    }

    fun close(visxAdSDKManager: VisxAdSDKManager, visxAdView: VisxAdView?) {
        if (visxAdView != null) {
            // The thread stops at once on the calling thread, while the state reset waits for the
            // UI thread.
            visxAdView.stopViewableThread()
            // return to default state
            (visxAdSDKManager.context as Activity?)?.runOnUiThread {
                resetToDefaultState(visxAdView,visxAdSDKManager)
            }
        } else {
            logExpandFailure("VisxAdSDKManager and/or VisxAdView are null",visxAdSDKManager)
        }
    }

    fun logExpandFailure(message: String ,visxAdSDKManager: VisxAdSDKManager){
        VISXLog.logRemote(LogType.REMOTE_LOGGING,"ExpandHandler","MraidExpandFailed" + " Error: " + message, VisxLogLevel.NOTICE,"initExpand",visxAdSDKManager)
    }
}
