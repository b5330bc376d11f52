package com.zendelia.visx.sdk.adview.effect

import android.graphics.Rect
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.util.display.DisplayUtil
import java.util.TimerTask

/**
 * TimerTask inline ad scroll effect position.
 */
class UpdateViewTask(
    val handler: ManualUnderstitialHandler,
    val manager: VisxAdSDKManager
) : TimerTask() {
    /**
     * Updates the view offset position updated in the VisxAdSDKManager.
     */
    override fun run() {
        // If adview is not visible on screen (exposure 0.0 or no adview), leave the offset unchanged
        if ((manager.adView?.getExposureChange() ?: 0.0) <= 0.0)
            return

        // If adview is fully visible on screen, exposure set as 100.0 then apply a 0 offset
        manager.adView?.getExposureChange()?.let {
            if (it == 100.0)
            {
                handler.applyOffset(0F, manager)
                return
            }
        }

        val adContainerViewChild = manager.adViewContainer

        var visibleRect = Rect()
        adContainerViewChild?.getLocalVisibleRect(visibleRect)
        val visibleTop = visibleRect.top.toFloat()
        val visibleBottom = visibleRect.bottom.toFloat()

        val loc = IntArray(2)
        adContainerViewChild?.getLocationInWindow(loc)
        val bottom = loc[1]

        when {
            visibleTop > 0 -> {
                handler.applyOffset(visibleTop, manager)
            }
            bottom <= DisplayUtil.getGlobalVisibleRect(
                manager.adViewContainer
            ).bottom -> {
                handler.applyOffset(
                    -((manager.adView?.height
                        ?: 0) - visibleBottom), manager
                )
            }
        }
    }
}
