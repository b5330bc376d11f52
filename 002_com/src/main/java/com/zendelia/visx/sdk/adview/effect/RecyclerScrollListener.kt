package com.zendelia.visx.sdk.adview.effect

import androidx.recyclerview.widget.RecyclerView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.util.display.DisplayUtil

/**
 * Scroll listener that reports RecyclerView scroll offsets to the MRAID script
 * @property manager in this case VisxAdSDKManager instance .
 * @property originX originX for ReactiveScrolling
 * @property originY originY  for ReactiveScrolling
 */
class RecyclerScrollListener(
    val manager: VisxAdSDKManager,
    val originX: Int,
    val originY: Int
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)
        // A stopped ad's listener leaves the anchor instead of moving the shared offset.
        if (manager.isStopped) {
            recyclerView.removeOnScrollListener(this)
            return
        }
        val deltaY = DisplayUtil.pxToDp(dy, manager.context!!)
        ReactiveScrollingHandler.scrollOffset += deltaY
        manager.adView?.let {
                manager.anchorView?.run { manager.anchorView !=null }?.apply {
                it.runJs(
                    "mraid.visxOnScroll(" + originX +
                            ", " + originY +
                            ", " + ReactiveScrollingHandler.scrollOffset +
                            ", " + DisplayUtil.pxToDp(dy, manager.context!!) + ");"
                )
            }
        }
    }
}
