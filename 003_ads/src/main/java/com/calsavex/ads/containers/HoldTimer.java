/*
 * Counts down an interscroller ad's hold period and fills a progress bar as it goes, then releases
 * the ad. On finish it removes the ad's click listener and the RecyclerView touch interceptor,
 * shows the scroll-to-continue view and hides the bar. It then slides the footer up by that view's
 * measured height and clears the footer lock and stickiness.
 */
package com.calsavex.ads.containers;

import android.os.Build;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.calsavex.ads.ads.AdUnit;

class HoldTimer extends CountDownTimer {
    final ViewabilityListener viewabilityListener;
    final ProgressBar progressBar;
    final RecyclerView.SimpleOnItemTouchListener touchInterceptor;

    HoldTimer(ViewabilityListener viewabilityListener, long millisInFuture, long countDownInterval, ProgressBar progressBar, RecyclerView.SimpleOnItemTouchListener touchInterceptor) {
        super(millisInFuture, countDownInterval);
        this.viewabilityListener = viewabilityListener;
        this.progressBar = progressBar;
        this.touchInterceptor = touchInterceptor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress is elapsed milliseconds. With a 5-second hold and 1200 ms left this gives 5000
        // - 1200 = 3800, on the same scale as the bar's max of holdPeriod * 1000.
        progressBar.setProgress((int) ((viewabilityListener.container.ad.getHoldPeriod() * 1000) - millisUntilFinished));
    }

    @Override
    public void onFinish() {
        ((AdUnit) viewabilityListener.container.ad).removeOnClickListener();
        ((RecyclerView) viewabilityListener.parent).removeOnItemTouchListener(touchInterceptor);
        viewabilityListener.container.ad.getScrollToContinue().setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            viewabilityListener.container.ad.getFooterLayout().animate().translationYBy(-viewabilityListener.container.ad.getScrollToContinue().getMeasuredHeight()).start();
        } else {
            // Same shift as the animated branch, applied at once by subtracting the height from
            // the current translation.
            viewabilityListener.container.ad.getFooterLayout().setTranslationY(viewabilityListener.container.ad.getFooterLayout().getTranslationY() - viewabilityListener.container.ad.getScrollToContinue().getMeasuredHeight());
        }
        viewabilityListener.container.ad.lockFooter(false);
        viewabilityListener.container.ad.setSticky(false);
        // Stops further ticks when onFinish is called directly, as ContinueClickListener does
        // before the countdown ends.
        cancel();
    }
}
