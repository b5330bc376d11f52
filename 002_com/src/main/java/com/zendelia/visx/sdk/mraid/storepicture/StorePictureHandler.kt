/*
 * Asks the user in a dialog whether a picture from a URL may be saved, and on consent starts a
 * StorePictureTask that reports back through onTaskFinished. The whole flow runs from the
 * constructor, so creating a handler shows the prompt at once. Failures after the URL parses, as
 * well as a user refusal, reach the ad view as an error for "storePicture" and are also logged
 * remotely. An empty URL and an unsupported feature are only logged remotely.
 */
package com.zendelia.visx.sdk.mraid.storepicture

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import java.net.MalformedURLException
import java.net.URL

//Is responsible to SHOW the UI to the user and start the Task
class StorePictureHandler(
    val manager: VisxAdSDKManager,
    val url: String?,
    message: String?,
    okLabel: String?,
    cancelLabel: String?,
    supportedFeatures: Map<String, Boolean>,
    private val adView: VisxAdView?
    ): StorePictureTask.Callback {

    /**
     * These fields are mutable because promptToStore replaces null texts with defaults.
     */
    private var message: String? = null
    private var okLabel: String? = null
    private var cancelLabel: String? = null
    private val supportedFeatures: Map<String, Boolean>


    /**
     * The assignments must come before promptToStore, which reads these fields right away.
     */
    init {
        this.message = message
        this.okLabel = okLabel
        this.cancelLabel = cancelLabel
        this.supportedFeatures = supportedFeatures
        promptToStore()
    }

    //ask the user whether the picture from the URL may be stored and start the download on consent
    private fun promptToStore() {

        // An empty URL is only logged remotely; the ad view gets no error for it.
        if (url == null || url.isEmpty()) {
            logFailure("URL String null or empty")
            return
        }

        // Check if storePicture is supported
        val isSupported: Boolean = supportedFeatures["storePicture"]!!
        if (!isSupported) {
            val error = "Device does not supports the MRAID storePicture method"
            logFailure(error)
            return
        }

        // Parsing happens before the dialog, so a malformed URL is reported without asking the
        // user.
        val picture: URL = try {
            URL(url)
        } catch (e: MalformedURLException) {
            val error = "Image URL is malformed."
            adView?.sendError(error, "storePicture")
            logFailure(Log.getStackTraceString(e))
            return
        }

        // Defaults replace only null values; an empty string passed in is kept as it is.
        if (message == null) message = "Do you want to save this picture to your device?"
        if (okLabel == null) okLabel = "yes"
        if (cancelLabel == null) cancelLabel = "no"

        // For interstitials the context is read from the cache, where it must have been put under
        // "context.key" beforehand; it stays there, so a second prompt finds it too.
        val context: Context =
            if(manager.isInterstitial) VisxAdSDKManager.contextCache["context.key"]
                ?: run { reportFailure("Context for storing the picture is not available."); return }
            else manager.context!!

        // Prompt user
        val alertDialog = AlertDialog.Builder(context).create()
        alertDialog.setMessage(message)
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE, okLabel)
        { _, _ -> startPictureTask(picture, context, this) }
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE, cancelLabel)
        { _, _ -> denyStore(this) }
        // Dismissing the dialog with back or by touching outside it counts as a refusal.
        alertDialog.setOnCancelListener { denyStore(this) }
        alertDialog.show()

        // Both trackers fire as soon as the dialog is shown, before the user answers.
        manager.actionTracker.onAdLeftApplication()
        manager.internalActionTracker.onAdLeftApplication()
    }

    /**
     * SUCCESS is reported with sendSuccess. Any other outcome is reported with its message. A null
     * outcome has no message, so it produces only a local warning.
     */
    override fun onTaskFinished(outcome: StorePictureTaskOutcome?) {
        if (outcome === StorePictureTaskOutcome.SUCCESS) {
            adView?.sendSuccess("storePicture")
        } else {
            val errorMessage = outcome?.message
            if (errorMessage != null) {
                reportFailure(errorMessage)
            } else {
                VISXLog.warn("Error message in onTaskFinished for PictureStoring is null")
            }
        }
    }

    /**
     * Unlike logFailure, this also informs the ad view.
     */
    private fun reportFailure(errorMessage: String) {
        adView?.sendError(errorMessage, "storePicture")
        logFailure(errorMessage)
    }

    private fun logFailure(errorMessage: String) {
        // Report error remote
        VISXLog.logRemote(
            LogType.REMOTE_LOGGING, "StorePictureHandler", "MraidStorePictureFailed" + " " + errorMessage,
            VisxLogLevel.INFO, "storePicture", manager)
    }

    /**
     * These helpers live in the companion object, so they receive the handler explicitly.
     */
    companion object {
        /**
         * Creating the task is enough to start it, because its init launches the download.
         */
        private fun startPictureTask(picture: URL, context: Context, handler: StorePictureHandler) {
            //this runs in background asynchronous
            StorePictureTask(picture, context, handler)
        }

        private fun denyStore(handler: StorePictureHandler) {
            // Report error
            val error = "User does not permit storing this picture."
            handler.adView?.sendError(error, "storePicture")

            // Report error remote
            handler.logFailure(error)
        }
    }

}
