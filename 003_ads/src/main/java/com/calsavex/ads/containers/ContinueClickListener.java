/*
 * Ends an interscroller hold early on a click: it finishes and cancels any running hold timer,
 * then removes the ad's click listener and clears the ad's sticky state and footer lock.
 */
package com.calsavex.ads.containers;

import com.calsavex.ads.ads.AdUnit;

class ContinueClickListener extends AdUnit.OnClickListener {
    final ViewabilityListener viewabilityListener;

    ContinueClickListener(ViewabilityListener viewabilityListener) {
        super();
        this.viewabilityListener = viewabilityListener;
    }

    @Override
    public void onClick() {
        if (viewabilityListener.container.holdTimer != null) {
            viewabilityListener.container.holdTimer.onFinish();
            viewabilityListener.container.holdTimer.cancel();
        }
        ((AdUnit) viewabilityListener.container.ad).removeOnClickListener();
        viewabilityListener.container.ad.setSticky(false);
        viewabilityListener.container.ad.lockFooter(false);
    }
}
