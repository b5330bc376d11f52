/*
 * Handles viewability changes for a sticky interscroller ad by holding the list on it. The first
 * time any part is visible, it shifts the footer down by the scroll-to-continue view's height and
 * locks it. Once the ad is fully visible or its bottom shows, it scrolls to the ad and installs a
 * TouchInterceptor. With a positive hold period it also starts a HoldTimer and sets a
 * ContinueClickListener, and either of them releases the ad.
 */
package com.calsavex.ads.containers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;

class ViewabilityListener extends ViewabilityMeasurer.OnViewabilityChangeListener {
    final InterscrollerContainer container;
    final RecyclerView recyclerView;
    final ViewGroup parent;

    ViewabilityListener(InterscrollerContainer container, RecyclerView recyclerView, ViewGroup parent) {
        super();
        this.container = container;
        this.recyclerView = recyclerView;
        this.parent = parent;
    }

    @Override
    public void onViewabilityChange(int visibility, ViewabilityMeasurer.POSISTION position) {
        // isFooterLocked keeps the footer shift from being applied more than once.
        if (visibility > 0 && container.ad.isSticky() && !container.ad.isFooterLocked()) {
            container.ad.getFooterLayout().setTranslationY(container.ad.getScrollToContinue().getMeasuredHeight());
            container.ad.lockFooter(true);
        }

        if (visibility >= 100 || position == ViewabilityMeasurer.POSISTION.BOTTOM_IS_VISIBLE) {
            if (container.ad.isSticky()) {
                TouchInterceptor touchInterceptor = new TouchInterceptor(this);
                recyclerView.smoothScrollToPosition(container.adPosition);
                recyclerView.addOnItemTouchListener(touchInterceptor);

                if (container.ad.getHoldPeriod() > 0) {
                    final ProgressBar progressBar = container.ad.addProgressBar();
                    progressBar.setVisibility(View.VISIBLE);
                    // The hold period is in seconds: 3 becomes a 3000 ms countdown ticking every
                    // 10 ms, with a bar max of 3000.
                    progressBar.setMax(container.ad.getHoldPeriod() * 1000);
                    container.holdTimer = new HoldTimer(this, container.ad.getHoldPeriod() * 1000, 10, progressBar, touchInterceptor);
                    ((AdUnit) container.ad).setOnClickListener(new ContinueClickListener(this));
                    container.holdTimer.start();
                } else {
                    ((RecyclerView) parent).removeOnItemTouchListener(touchInterceptor);
                    container.ad.lockFooter(false);
                }
                // Clearing sticky makes later visibility events skip both branches, so the hold
                // sequence runs at most once per listener.
                container.ad.setSticky(false);
                container.bound = true;
            }
        }
    }
}
