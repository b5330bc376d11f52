package com.zendelia.visx.sdk.javascriptbridge

import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.util.display.DisplayUtil

/**
 * State shared by the placement calls of the bridge: the last effect and the last reported size.
 */
object VisxBridgeHandler {

    var lastEffect: String = ""

    private var lastWidth = -1
    private var lastHeight = -1

    /**
     * Sends the ad's default position again, relative to the visible part of its anchor.
     */
    fun resetAdPosition(active: Boolean, visxAdSDKManager: VisxAdSDKManager) {
        val context = visxAdSDKManager.context
        val adView = visxAdSDKManager.adView
        if (active && context != null && adView != null) {
            adView.setDefaultPosition(DisplayUtil.getVisibleRect(context, visxAdSDKManager.anchorView))
        }
    }

    /**
     * Stores the size and returns true when it differs from the last one.
     */
    fun updatePositionIfChanged(width: Int, height: Int): Boolean {
        if (width == lastWidth && height == lastHeight) {
            return false
        }
        lastWidth = width
        lastHeight = height
        return true
    }
}
