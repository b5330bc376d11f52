/*
 * Requests the App Set ID from Play services without blocking and calls the manager's initialize
 * when the returned Task either succeeds or fails. On success the ID is first stored as the
 * manager's fallbackUserId. A null context makes fetchAdvertisingId's caller here throw before any
 * listener is added.
 */
package com.zendelia.visx.sdk.util.id

import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel

internal object AppSetIDTask {
    private const val TAG = "AppSetIDTask"

    fun fetchAppSetId(visxAdSDKManager: VisxAdSDKManager) {
        val context = visxAdSDKManager.context!!
        val task = AppSet.getClient(context).appSetIdInfo
        task.addOnSuccessListener(AppSetIdSuccessHandler(visxAdSDKManager))
        task.addOnFailureListener { exception -> logAppSetIdFailure(visxAdSDKManager, exception) }
    }

    private fun logAppSetIdFailure(visxAdSDKManager: VisxAdSDKManager, exception: Exception) {
        VISXLog.logRemote(
            LogType.CONSOLE_REMOTE_LOGGING,
            TAG,
            "App Set ID acquisition procedure fails - not using appSetId. Exception:${exception.message}",
            VisxLogLevel.WARNING,
            "acquireAppSetId",
            visxAdSDKManager
        )
        // Initialization also goes ahead on failure, just without a fallback user ID.
        visxAdSDKManager.initialize()
    }

    /**
     * An instance of this function type is passed where the Task expects a success listener.
     */
    private class AppSetIdSuccessHandler(
        private val visxAdSDKManager: VisxAdSDKManager
    ) : (AppSetIdInfo) -> Unit {
        override fun invoke(info: AppSetIdInfo) {
            visxAdSDKManager.fallbackUserId = info.id
            visxAdSDKManager.initialize()
        }
    }
}
