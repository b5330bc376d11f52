/*
 * Shows an interstitial ad full screen. It takes the ad unit's container out of
 * VisxAdSDKManager.interstitialContainers, moves it into a new RelativeLayout root and makes that
 * root the content view. The background color comes from the remote placement parameter
 * "interstitial.background" when remote config returns parameters for the placement, and from the
 * "color_key" extra otherwise. Closing destroys the container, clears the root and finishes the
 * Activity, whether it comes through the container's ModalViewCallback or from finding no usable
 * container.
 */
package com.zendelia.visx.sdk.adview.modal

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler

class VisxInterstitialActivity : Activity() {

	private var adContainer: VisxAdViewContainer? = null
	private lateinit var rootView: RelativeLayout

	private var modalCallback: VisxAdViewContainer.ModalViewCallback? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// storePicture of an interstitial asks its question in this Activity
		VisxAdSDKManager.contextCache["context.key"] = this
		val adUnitId = intent.extras?.getString("ad_unit_id_key")
		// -1 stands for no color: applyBackgroundColor skips it.
		val backgroundColor = intent.extras?.getInt("color_key") ?: -1

		if (adUnitId == null) {
			VISXLog.debug("VisxInterstitialActivity onCreate failed. AdUnitId is null")
			finish()
		}

		// Set the status bar to be fullscreen based on API level
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
			)
		}

		modalCallback = object : VisxAdViewContainer.ModalViewCallback {
			override fun onClosed() {
				closeInterstitial()
			}
		}

		// Take the container registered for this ad unit out of the shared map
		adContainer =
			(VisxAdSDKManager.interstitialContainers as MutableMap<String?, VisxAdViewContainer?>)
				.remove(adUnitId)
		if (adContainer != null) {
			// A container with no child has nothing to show, so the interstitial is closed and
			// marked consumed instead of displayed.
			if (adContainer!!.getChildAt(0) == null) {
				closeInterstitial()
				adContainer?.interstitialConsumed()
			} else {
				adContainer!!.modalViewCallback = modalCallback
				rootView = RelativeLayout(this)
				if (adContainer!!.parent != null) {
					(adContainer!!.parent as ViewGroup).removeView(adContainer)
				}
				rootView.addView(adContainer)
				rootView.layoutParams = FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT
				)
				this.setContentView(rootView)

				val placementId = adUnitId ?: ""
				// Trace: if config returns a non-empty list that has no String entry named
				// "interstitial.background", neither the remote color nor the extra color is
				// applied.
				if (RemoteConfigHandler.instance != null && placementId.isNotEmpty()) {
					val screenId = RemoteConfigHandler.instance?.getParameters(
						placementId,
						"placement"
					)
					if (!screenId.isNullOrEmpty()) {
						val jsonObject = screenId.find {
							it.name == "interstitial.background" && it.type == "String"
						}

						if (jsonObject != null) {
							val colorHex = jsonObject.value
							try {
								// Color.parseColor throws on an unparsable hex string, so a bad
								// remote value only logs an error.
								applyBackgroundColor(Color.parseColor(colorHex))
							} catch (e: Exception) {
								VISXLog.error("Remote background color for Interstitial Ad cannot be parsed")
							}
						}
					} else {
						// Use default background color if it exists
						applyBackgroundColor(backgroundColor)
					}
				} else {
					applyBackgroundColor(backgroundColor)
				}

				// Hide the status bar if supported
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					val insetsController = window.insetsController
					insetsController?.hide(WindowInsets.Type.statusBars())
				}
			}
		} else {
			VISXLog.debug("Visx AdViewContainer in Interstitial is null. Closing Interstitial Modal")
			closeInterstitial()
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()
		// The first child of the container is the ad view, and only a VisxAdView receives the back
		// event.
		val adView = adContainer?.getChildAt(0)
		if (adView is VisxAdView) {
			adView.fireEvent("visxOnBackPressed")
		}
	}


	private fun closeInterstitial() {
		// rootView is initialized only on the branch that displays an ad, so the check avoids an
		// UninitializedPropertyAccessException when closing from the empty-container or
		// null-container paths.
		adContainer?.onDestroy()
		if (this::rootView.isInitialized) {
			runOnUiThread { clearRootView(this) }
		}
		finish()
	}

	private fun applyBackgroundColor(backgroundColor: Int) {
		val colorResId = backgroundColor
		if (colorResId != -1) {
			try {
				// Negative ints are used as ARGB color values, and non-negative ints as color
				// resource ids. For example, opaque black 0xFF000000 is -16777216 as an Int, so it
				// is applied directly.
				if (backgroundColor < 0) {
					rootView.setBackgroundColor(backgroundColor)
				} else {
					rootView.setBackgroundColor(
						ContextCompat.getColor(
							this,
							colorResId
						)
					)
				}
			} catch (e: Exception) {
				// ContextCompat.getColor throws for an id that is not a color resource, and this
				// catch turns that into a log entry.
				VISXLog.error("Color int resource for Interstitial Ad cannot be applied")
			}
		}
	}

	companion object {
		val TAG: String = VisxInterstitialActivity::class.java.simpleName

		private fun clearRootView(activity: VisxInterstitialActivity) {
			activity.rootView.removeAllViews()
		}

		/**
		 * Reports an interstitial that was interrupted while loading. It logs a remote NOTICE and
		 * tells the action tracker that loading failed with code 503.
		 */
		fun logInterruptedInterstitial(adSdkManager: VisxAdSDKManager) {
			VISXLog.logRemote(
				LogType.CONSOLE,
				TAG,
				"InterstitialInterrupted : VIS.X: Interstitial started to be loaded, " +
						"but it was interrupted to finish properly.",
				VisxLogLevel.NOTICE,
				"start",
				adSdkManager
			)

			// onAdLoadingFailed
			adSdkManager.getActionTracker().onAdLoadingFailed(
				"VIS.X: Interstitial started to be loaded, but was was interrupted to finish properly.",
				503, true
			)
		}
	}
}
