/*
 * Removes the finished ad's cover layout from its parent ViewGroup, either as the animation's end
 * action or when run directly.
 */
package com.calsavex.ads.ads;

import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {
    final OutStreamVideoCompletionListener listener;

    RemoveViewRunnable(OutStreamVideoCompletionListener l) {
        listener = l;
    }

    @Override
    public void run() {
        ((ViewGroup) listener.ad.coverLayout.getParent()).removeView(listener.ad.coverLayout);
    }
}
