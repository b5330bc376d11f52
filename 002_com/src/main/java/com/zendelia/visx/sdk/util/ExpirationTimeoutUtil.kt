/*
 * Supplies a Runnable that, when run, checks whether the tracker has learned the ad's size. If
 * not, it logs a remote notice that the ad view has expired and asks the manager for a new ad; if
 * the size is known, it does nothing.
 */
package com.zendelia.visx.sdk.util

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel

internal object ExpirationTimeoutUtil {

    var expirationTimeout = -1

    fun onExpirationTimeout(
        internalActionTracker: InternalActionTrackerImpl,
        visxAdSDKManager: VisxAdSDKManager
    ) {
        if (!internalActionTracker.sizeKnown) {
            VISXLog.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "ExpirationTimeoutUtil", "AdViewHasExpired", VisxLogLevel.NOTICE, "startExpirationTimeout", visxAdSDKManager)
            visxAdSDKManager.requestAd()
        }
    }

    fun createExpirationRunnable(internalActionTracker: InternalActionTrackerImpl, visxAdSDKManager: VisxAdSDKManager) = Runnable {
        onExpirationTimeout(internalActionTracker, visxAdSDKManager)
    }
}
