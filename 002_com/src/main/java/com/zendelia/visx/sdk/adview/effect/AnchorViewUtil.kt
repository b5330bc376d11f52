/*
 * Walks up the view hierarchy from a given view to find the nearest enclosing ScrollView,
 * NestedScrollView or RecyclerView, which can serve as the auto-detected anchor view.
 */
package com.zendelia.visx.sdk.adview.effect

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.visx.sdk.logger.VISXLog
import kotlin.jvm.JvmStatic

object AnchorViewUtil {

    @JvmStatic
    fun findScrollAncestor(view: View?): View? {
        // Returns null with a warning when there is no view or it is not attached to a parent.
        if (view == null || view.parent == null) {
            VISXLog.warn("Initial ViewGroup for auto-detect anchorView is null")
            return null
        }
        var viewGroup = view.parent as ViewGroup
        while (viewGroup != null) {
            if (
                viewGroup is ScrollView ||
                viewGroup is NestedScrollView ||
                viewGroup is RecyclerView
            ) {
                return viewGroup
            }
            // Climbing stops once a parent is not a ViewGroup, such as the root's parent, and then
            // null is returned.
            viewGroup = if (viewGroup.parent is ViewGroup) {
                viewGroup.parent as ViewGroup
            } else {
                break
            }
        }
        return null
    }

}
