/*
 * Fetches the Google advertising ID on a one-off background thread, stores the tracking flags and
 * the ID on the manager, then returns to the main thread to call its initialize method.
 * startAdvertisingIdFetch creates a single-thread executor and runs fetchAdvertisingId on it. That
 * method looks up the ID only for the Google provider code and logs a remote warning for each kind
 * of failure. After a success, a caught failure or a skipped lookup, it posts finishManager to the
 * main looper and shuts the executor down.
 */
package com.zendelia.visx.sdk.util.id

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object AdvertisingIDTask {
    private const val TAG = "AdvertisingIDTask"

    // Advertisement provider backed by Google Play Services
    private const val GOOGLE_AD_PROVIDER = 1111

    /**
     * A new executor is created for each call. Only a requestCode equal to GOOGLE_AD_PROVIDER
     * (1111) leads to a lookup; any other value just logs a warning before initialization.
     */
    fun startAdvertisingIdFetch(visxAdSDKManager: VisxAdSDKManager, requestCode: Int) {
        val service = Executors.newSingleThreadExecutor()
        service.execute {
            fetchAdvertisingId(requestCode, visxAdSDKManager, service)
        }
    }

    private fun fetchAdvertisingId(
        requestCode: Int,
        visxAdSDKManager: VisxAdSDKManager,
        service: ExecutorService
    ) {
        if (requestCode == GOOGLE_AD_PROVIDER) {
            try {
                // This call blocks and throws IllegalStateException on the main thread, which is
                // why the whole fetch runs on the executor thread.
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(
                    visxAdSDKManager.context!!
                )

                // Only one of the two flags is assigned on each path; the other keeps whatever
                // value the manager already had.
                if (!advertisingIdInfo.isLimitAdTrackingEnabled) {
                    /*
                        Sets the "do not track" option, user allows ad tracking.
                     */
                    visxAdSDKManager.doNotTrack = true
                } else {
                    /*
                          User has limited ad tracking.
                      */
                    logWarning(
                        visxAdSDKManager,
                        "User has limited ad tracking - not using advertiser ID."
                    )
                    visxAdSDKManager.isLimitAdTracking = true
                }
                // A null id is stored as an empty string, and this line runs whether or not
                // tracking is limited.
                visxAdSDKManager.advertiserId = advertisingIdInfo.id ?: ""
            } catch (e: IllegalStateException) {
                /*
                   getAdvertisingIdInfo() must be called on a background thread.
                */
                logWarning(
                    visxAdSDKManager,
                    "Advertiser ID acquisition procedure called from wrong thread - not using advertiser ID. Exception:${e.message}"
                )
            } catch (e: GooglePlayServicesRepairableException) {
                logWarning(
                    visxAdSDKManager,
                    "GooglePlayServicesRepairableException - not using advertiser ID. Exception:${e.message}"
                )
            } catch (e: IOException) {
                logWarning(
                    visxAdSDKManager,
                    "Connection to Google Play Services has failed with IOException - not using advertiser ID. Exception:${e.message}"
                )
            } catch (e: GooglePlayServicesNotAvailableException) {
                logWarning(
                    visxAdSDKManager,
                    "GooglePlayServicesNotAvailableException - not using advertiser ID. Exception:${e.message}"
                )
            } catch (t: Throwable) {
                logWarning(
                    visxAdSDKManager,
                    "Advertiser ID acquisition procedure fails - not using advertiser ID. Exception:${t.message}"
                )
            }
        } else {
            VISXLog.logRemote(
                LogType.CONSOLE_REMOTE_LOGGING,
                TAG,
                "No Advertisement Provider found",
                VisxLogLevel.WARNING,
                "getAdvertisementProvider()",
                visxAdSDKManager
            )
        }

        // The post happens after all the catches, so initialize still runs on the main thread when
        // the lookup failed.
        Handler(Looper.getMainLooper()).post {
            finishManager(visxAdSDKManager)
        }
        // Calling shutdown from inside the running task lets it finish and stops the executor
        // thread from waiting for more work.
        service.shutdown()
    }

    /* Runs [VisxAdSDKManager.initialize] on the main thread.
     */
    private fun finishManager(visxAdSDKManager: VisxAdSDKManager) {
        visxAdSDKManager.initialize()
    }

    /**
     * Every warning from the lookup is sent with the same method label, so only the message text
     * tells the failures apart.
     */
    private fun logWarning(manager: VisxAdSDKManager, s: String) {
        VISXLog.logRemote(
            LogType.CONSOLE_REMOTE_LOGGING,
            TAG,
            s,
            VisxLogLevel.WARNING,
            "initGoogleAdProvider()",
            manager
        )
    }
}
