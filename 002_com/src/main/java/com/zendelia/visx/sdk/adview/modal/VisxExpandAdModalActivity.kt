package com.zendelia.visx.sdk.adview.modal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.R
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.logger.VISXLog

/**
 * Shows a registered ad container full screen, then returns it to the view it was taken from on
 * close.
 */
class VisxExpandAdModalActivity : Activity() {

	private var adContainer: VisxAdViewContainer? = null
	private lateinit var rootView: RelativeLayout
	private var modalCallback: VisxAdViewContainer.ModalViewCallback? = null
	private var containerWrapper: VisxContainerWrapperView? = null
	private var parentContainer: ViewGroup? = null
	private lateinit var closeButton: Button
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val bundle = intent.extras
		val adUnitId: String? = bundle!!.getString("ad_unit_id_key")

		if (adUnitId == null) {
			VISXLog.debug("VisxExpandAdModalActivity onCreate failed. AdUnitId is null")
			finish()
		}

		// Set the status bar to be fullscreen based on API level
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			// Window features must be requested before setContentView below, or the call throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
			)
		}

		modalCallback = object : VisxAdViewContainer.ModalViewCallback {
			override fun onClosed() {
				closeModal()
			}
		}

		// Take the container registered for this ad unit out of the shared map
		adContainer = (VisxAdSDKManager.expandedContainers as MutableMap<String?, VisxAdViewContainer?>)
			.remove(adUnitId)
		// The remove means a second launch with the same ad unit id finds no container and shows
		// no ad.
		if (adContainer != null) {
			adContainer!!.modalViewCallback = modalCallback
			rootView = RelativeLayout(this)
			// A view can have only one parent, so the container is detached before rootView takes
			// it. A wrapper parent is kept apart because it is restored through addContainerView.
			if (adContainer!!.parent != null) {
				if (adContainer!!.parent is VisxContainerWrapperView) {
					containerWrapper = adContainer!!.parent as VisxContainerWrapperView
				} else {
					parentContainer = adContainer!!.parent as ViewGroup
				}
				(adContainer!!.parent as ViewGroup).removeView(adContainer)
			}
			this.setContentView(rootView)

			// Hide the status bar if supported
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				val insetsController = window.insetsController
				insetsController?.hide(WindowInsets.Type.statusBars())
			}
			if (adContainer != null) {
				rootView.addView(adContainer)
				rootView.setBackgroundColor(Color.parseColor("#33000000"))
			}

			adContainer?.layoutParams = RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
			)

			rootView.layoutParams = FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
			)

			registerLayoutListener(rootView)
		}

		addCloseButton()
	}

	/**
	 * super finishes the activity, and closeModal still hands the container back.
	 */
	override fun onBackPressed() {
		super.onBackPressed()
		closeModal()
	}

	override fun onPause() {
		super.onPause()
		// Disable the animation
		overridePendingTransition(0, 0)
	}

	// Register layout changes to adjust ad position
	private fun registerLayoutListener(layout: RelativeLayout) {
		// Runs on every layout pass, pinning the ad's first child to the container's top.
		layout.viewTreeObserver.addOnGlobalLayoutListener {
			resetAdPosition(this)
		}
	}

	// Add close button to modal
	private fun addCloseButton() {
		closeButton = Button(this).apply {
			text = ""
			background = this@VisxExpandAdModalActivity.getDrawable(R.drawable.ic_grey_close)
			setOnClickListener { handleCloseClick(this@VisxExpandAdModalActivity, it) }
			if (adContainer != null) {
				adContainer!!.addView(this)
			}
		}

		// 30 dp, e.g. density 2.75 gives 82 px.
		val buttonSize =
			(30 * resources.displayMetrics.density).toInt() // Convert dp to pixels
		(RelativeLayout.LayoutParams(
			buttonSize,
			buttonSize
		)).apply {
			// Check if the adContainer has at least one child
			if (adContainer?.getChildAt(0) != null) {
				// Get the ID of the first child in the adContainer
				val childId = adContainer?.getChildAt(0)?.id

				// Set the top parameter to align with the top of the first child
				if (childId != null) {
					// Places the button on the first child's top right corner. With no first child
					// these params are never applied.
					addRule(RelativeLayout.ALIGN_TOP, childId)
					// Align the right edge with the right edge of the first child
					addRule(RelativeLayout.ALIGN_RIGHT, childId)
				}

				// Apply layout parameters to closeButton
				closeButton.layoutParams = this
			}
		}
	}

	private fun resetAdPosition(activity: VisxExpandAdModalActivity) {
		activity.adContainer?.getChildAt(0)?.y = 0f
	}

	private fun handleCloseClick(activity: VisxExpandAdModalActivity, view: View) {
		activity.closeModal()
	}

	private fun closeModal() {
		// When already on the UI thread, this runs at once, before finish().
		runOnUiThread {
			restoreAdContainer(this)
		}

		// let the modal view disappear
		finish()
	}

	private fun restoreAdContainer(activity: VisxExpandAdModalActivity) {
		// Clearing rootView detaches the container so it can be re-added below. rootView is set only
		// when a container was found. At most one of containerWrapper and parentContainer is set.
		if (activity::rootView.isInitialized) activity.rootView.removeAllViews()
		if (activity.adContainer != null) {
			activity.adContainer?.onCloseExpandedAd()

			// Remove the close button from the adContainer
			activity.adContainer?.removeView(activity.closeButton)

			if (activity.adContainer?.parent != null) {
				(activity.adContainer?.parent as ViewGroup).removeView(activity.adContainer)
			}
			if (activity.containerWrapper != null) {
				// add the adContainer to the parent wrapper view
				activity.containerWrapper?.addContainerView(activity.adContainer)
			}

			if (activity.parentContainer != null) {
				// add the adContainer back to its former parent view
				activity.parentContainer!!.addView(activity.adContainer)
			}
		}
	}

	companion object {
		fun createIntent(context: Context, adUnitId: String): Intent {
			val intent = Intent(context, VisxExpandAdModalActivity::class.java)
				.apply {
					putExtra("ad_unit_id_key", adUnitId)
					// Needed when the context is not an Activity.
					flags = Intent.FLAG_ACTIVITY_NEW_TASK
				}
			return intent
		}
	}
}
