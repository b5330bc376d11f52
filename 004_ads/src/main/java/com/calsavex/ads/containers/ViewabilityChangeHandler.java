/*
 * Listens for viewability changes of a sticky interscroller ad and, when the ad is fully visible
 * or its bottom shows, locks the list onto it. It scrolls to the ad position and adds a touch
 * blocker. It then either starts the impression and HoldCountdown timers with a progress bar, or
 * finishes at once when there is no hold.
 */
package com.calsavex.ads.containers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;

class ViewabilityChangeHandler extends ViewabilityMeasurer.OnViewabilityChangeListener {
    final RecyclerView recyclerView;
    final ViewGroup parent;
    final InterscrollerContainer container;

    ViewabilityChangeHandler(InterscrollerContainer container, RecyclerView scrollableContainer, ViewGroup scrollContainer) {
        super();
        this.container = container;
        this.recyclerView = scrollableContainer;
        this.parent = scrollContainer;
    }

    @Override
    public void onViewabilityChange(int viewPercent, ViewabilityMeasurer.POSISTION position) {
        // stickyPending is cleared at the end, so this branch runs once per bind.
        if ((viewPercent >= 100 || position == ViewabilityMeasurer.POSISTION.BOTTOM_IS_VISIBLE)
                && container.adInterface.isSticky() && container.stickyPending) {

            TouchBlocker touchBlocker = new TouchBlocker(this);
            recyclerView.smoothScrollToPosition(container.adPosition);

            recyclerView.addOnItemTouchListener(touchBlocker);
            int holdPeriod = container.adInterface.getHoldPeriod();
            // Hold is in seconds and converted to milliseconds: 4 gives a bar max of 4000 and a
            // countdown of 4000 ms ticking every 10 ms.
            if (holdPeriod > 0) {
                container.startHoldCountdown(holdPeriod);
                ProgressBar bar = container.adInterface.addProgressBar();

                bar.setVisibility(View.VISIBLE);
                bar.setMax(holdPeriod * 1000);
                container.holdTimer = new HoldCountdown(this, holdPeriod * 1000, 10, bar, touchBlocker);
                ((AdUnit) container.adInterface).setOnClickListener(new AdClickListener(this));
                container.holdTimer.start();

            } else {
                ((AdUnit) container.adInterface).markImpressed();
                container.showScrollHint();
                ((RecyclerView) this.parent).removeOnItemTouchListener(touchBlocker);
            }
            container.stickyPending = false;
            container.boundToParent = true;
        }
    }
}
