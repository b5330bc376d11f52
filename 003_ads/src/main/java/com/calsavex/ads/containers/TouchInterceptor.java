/*
 * While installed, it intercepts every touch on the RecyclerView and jumps the list back to the
 * interscroller ad's position, so the user cannot scroll away during a hold.
 */
package com.calsavex.ads.containers;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class TouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {
    final ViewabilityListener viewabilityListener;

    TouchInterceptor(ViewabilityListener viewabilityListener) {
        super();
        this.viewabilityListener = viewabilityListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        rv.scrollToPosition(viewabilityListener.container.adPosition);
        return true;
    }
}
