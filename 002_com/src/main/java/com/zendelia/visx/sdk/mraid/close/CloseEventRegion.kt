package com.zendelia.visx.sdk.mraid.close

import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.R
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties.AdPosition
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties.CloseButtonPosition

/**
 * This class comprises a close button.
 * It captures clicks on its region and provides the possibility to show a close button.
 */
class CloseEventRegion : RelativeLayout {
    @JvmField
    var applyMargins = false
    @JvmField
    var closeButtonPosition: CloseButtonPosition? = null
    @JvmField
    val closeButton: ImageButton
    @JvmField
    var anchorId = 0
    @JvmField
    var density = 0f
    @JvmField
    var adPosition: AdPosition? = null

    constructor(context: Context?) : super(context) {
        // Create the close button
        closeButton = ImageButton(context)
        closeButton.setBackgroundColor(Color.TRANSPARENT)
        setBackgroundColor(Color.TRANSPARENT)
        closeButton.setImageResource(R.drawable.ic_grey_close)
        closeButton.visibility = INVISIBLE
        addView(closeButton)
        // By default, make close region without close button
        layoutParams = LayoutParams(30, 30)
    }

    /**
     * Update the close button's visibility.
     */
    fun setCloseButtonVisible(visible: Boolean) {
        if (visible) {
            // Showing the button also re-activates the region. Hiding it leaves the region as it
            // is, so clicks on the empty region are still captured.
            setCloseRegionActive(true)
            closeButton.visibility = VISIBLE
            // Draws the region above sibling views such as the ad it is aligned to.
            bringToFront()
        } else {
            closeButton.visibility = INVISIBLE
        }
    }

    /**
     * Update the close button's region state.
     * The region is either shown or removed from the layout.
     *
     * @param active whether we should use a region or not.
     */
    fun setCloseRegionActive(active: Boolean) {
        // GONE also removes the region from layout, so it no longer takes space or catches clicks.
        this.visibility = if (active) VISIBLE else GONE
    }

    /**
     * Position the close region relative to the anchor view
     */
    fun layoutCloseButton() {
        // With either value unset, the current layout params are left unchanged.
        if (closeButtonPosition == null || adPosition == null) {
            return
        }
        // Resets the size to raw 30x30 pixels, so callers run resize() after this.
        val layoutParams = LayoutParams(30, 30)
        if (closeButtonPosition == CloseButtonPosition.TOP_RIGHT) {
            layoutParams.addRule(ALIGN_RIGHT, anchorId)
            layoutParams.addRule(ALIGN_TOP, anchorId)
        } else if (closeButtonPosition == CloseButtonPosition.TOP_LEFT) {
            layoutParams.addRule(ALIGN_LEFT, anchorId)
            layoutParams.addRule(ALIGN_TOP, anchorId)
        } else if (closeButtonPosition == CloseButtonPosition.BOTTOM_LEFT) {
            layoutParams.addRule(ALIGN_LEFT, anchorId)
            layoutParams.addRule(ALIGN_BOTTOM, anchorId)
        } else {
            // closeButtonPostion == BOTTOM_RIGHT
            layoutParams.addRule(ALIGN_RIGHT, anchorId)
            layoutParams.addRule(ALIGN_BOTTOM, anchorId)
        }
        if (applyMargins) {
            if (closeButtonPosition == CloseButtonPosition.TOP_RIGHT
                || closeButtonPosition == CloseButtonPosition.TOP_LEFT
            ) {
                // The top margin applies only when the button is at the top and the ad sits at the
                // bottom. For example, density 2 gives 30 px.
                if (adPosition == AdPosition.BOTTOM) {
                    layoutParams.topMargin = (15 * density).toInt()
                }
            } else if (closeButtonPosition == CloseButtonPosition.BOTTOM_RIGHT
                || closeButtonPosition == CloseButtonPosition.BOTTOM_LEFT
            ) {
                if (adPosition == AdPosition.TOP) {
                    layoutParams.bottomMargin = (15 * density).toInt()
                }
            }
        }
        setLayoutParams(layoutParams)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Both the region and the image button get the listener, so a tap on either one fires it.
        closeButton.setOnClickListener(l)
    }

    /**
     * Resize the region to make it as small as possible.
     *
     * @param actualHeight the height of the portion of the ad that remains visible
     * @param density      the density
     */
    fun resize(actualHeight: Int, density: Float) {
        val closeButtonDimension = (30 * density).toInt()
        // For example, actualHeight 40 and density 2 give a button size of 60 and a limit of 40 -
        // 30 = 10, so the region becomes 10x10.
        val maxOverlayDimension = (actualHeight - 15 * density).toInt()
        layoutParams.height =
            if (closeButtonDimension > maxOverlayDimension) maxOverlayDimension else closeButtonDimension
        // The region is always square.
        layoutParams.width = layoutParams.height
    }

    companion object {
        fun createCloseButton(manager: VisxAdSDKManager, webView: WebView?): Button {
            val closeRegion = Button(manager.context)
            closeRegion.text = ""
            closeRegion.background = manager.context?.getDrawable(R.drawable.ic_grey_close)
            // Attach the view to the top-right corner of the web view
            webView?.let {
                // Alignment rules only take effect inside a RelativeLayout. For other parents the
                // button keeps default layout params.
                if (webView.parent is RelativeLayout) {
                    // Scaled by density; for example, density 3 gives 90 px.
                    val closeRegionWidth = (30 * manager.getDensity()).toInt()
                    val layoutParams = RelativeLayout.LayoutParams(closeRegionWidth, closeRegionWidth)
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, webView.id)
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, webView.id)
                    closeRegion.layoutParams = layoutParams
                }
            }
            return closeRegion
        }
    }
}
