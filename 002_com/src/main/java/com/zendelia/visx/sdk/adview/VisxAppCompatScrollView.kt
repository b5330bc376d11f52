/*
 * A ScrollView that passes each scroll offset change, after the base handling, to one optional
 * listener set from outside.
 */
package com.zendelia.visx.sdk.adview

import android.content.Context
import android.view.View
import android.widget.ScrollView

/**
 * ScrollView which forwards its scroll changes to an [OnScrollChangeListener].
 */

class VisxAppCompatScrollView(context: Context) : ScrollView(context) {
    /**
     * Only one listener is held: setting another replaces it, and null stops forwarding.
     */
    private var scrollChangeListener: OnScrollChangeListener? = null
    fun setAppCompatOnScrollChangeListener(margaChangeListener: OnScrollChangeListener?) {
        scrollChangeListener = margaChangeListener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Super runs first, so the listener is called only after the base ScrollView has handled
        // the change.
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollChangeListener != null) {
            scrollChangeListener?.onScrollChange(this, l, t, oldl, oldt)
        }
    }

    interface OnScrollChangeListener {
        fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }
}
