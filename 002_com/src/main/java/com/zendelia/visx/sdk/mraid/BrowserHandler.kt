/*
 * Handles a click on an ad that leads to a URL. handleClick reports the click and a close to both
 * trackers, then either asks the user through a dialog or opens the URL at once. openUrl decodes
 * the URL, hands it to Util.openUrl, reports that the app was left only when that call succeeds,
 * and closes an interstitial or expanded ad.
 */
package com.zendelia.visx.sdk.mraid

import android.app.AlertDialog
import android.content.DialogInterface
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.util.Util
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

internal object BrowserHandler {
    fun handleClick(visxAdSDKManager: VisxAdSDKManager, alertData: EnhancedMraidProperties.AlertData?, url: String, forceSDKBrowser: Boolean) {
        visxAdSDKManager.actionTracker.onAdClicked()
        visxAdSDKManager.internalActionTracker.onAdClicked()
        // The close is reported before any URL opens, even if the user later cancels the alert.
        visxAdSDKManager.internalActionTracker.onAdClosed()
        // create an alert, if available
        if (alertData != null) {
            showAlert(alertData, visxAdSDKManager, url, forceSDKBrowser)
        } else {
            openUrl(visxAdSDKManager, url, forceSDKBrowser)
        }
    }


    private fun showAlert(alertData: EnhancedMraidProperties.AlertData, manager: VisxAdSDKManager, url: String, forceSDKBrowser: Boolean) {
        val builder = AlertDialog.Builder(manager.context)
        builder.setTitle(alertData.title)
        builder.setMessage(alertData.message)
        // Only the positive button reaches openUrl; cancelling just dismisses, so no
        // interstitial-close or landing-page events are sent.
        builder.setPositiveButton(alertData.oKButtonLabel) { _: DialogInterface?, _: Int ->
            openUrl(
                manager,
                url, forceSDKBrowser
            )
        }
        builder.setNegativeButton(alertData.cancelButtonLabel) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun openUrl(visxAdSDKManager: VisxAdSDKManager, url: String, forceInnerBrowser: Boolean) {
        if (visxAdSDKManager.isInterstitial) {
            // This is sent before the URL is tried, so it fires even when opening fails.
            visxAdSDKManager.actionTracker.onInterstitialWillBeClosed()
            visxAdSDKManager.internalActionTracker.onInterstitialWillBeClosed()
        }
        var actualUrl: String? = url
        try {
            actualUrl = URLDecoder.decode(url, "UTF-8")
        } catch (ignored: UnsupportedEncodingException) {
        } catch (ignored: IllegalArgumentException) {
        }

        if (Util.openUrl(actualUrl ?: "", visxAdSDKManager, forceInnerBrowser)) {
            visxAdSDKManager.actionTracker.onAdLeftApplication()
            visxAdSDKManager.internalActionTracker.onAdLeftApplication()
            visxAdSDKManager.actionTracker.onLandingPageOpened(true)
            visxAdSDKManager.internalActionTracker.onLandingPageOpened(true)
        }
        // This runs whether or not the URL actually opened.
        if (visxAdSDKManager.isInterstitial || visxAdSDKManager.mraidState == MraidProperties.State.EXPANDED) {
            visxAdSDKManager.notifyInterstitialClosed()
        }
    }




}
