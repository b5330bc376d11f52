/*
 * Runs the timed hold of a sticky interscroller ad: each tick fills the progress bar with elapsed
 * time, and the finish step removes the ad's click listener and the list's touch blocker, hides
 * the bar and shows the scroll hint.
 */
package com.calsavex.ads.containers;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.calsavex.ads.ads.AdUnit;

class HoldCountdown extends CountDownTimer {
    final ProgressBar progressBar;
    final RecyclerView.SimpleOnItemTouchListener touchBlocker;
    final ViewabilityChangeHandler handler;

    HoldCountdown(ViewabilityChangeHandler handler, long holdPeriod, long interval, ProgressBar progressBar, RecyclerView.SimpleOnItemTouchListener touchBlocker) {
        super(holdPeriod, interval);
        this.handler = handler;
        this.progressBar = progressBar;
        this.touchBlocker = touchBlocker;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress is elapsed milliseconds: with a 5 second hold and 3000 ms left, the bar is set
        // to 2000.
        progressBar.setProgress((int) (handler.container.adInterface.getHoldPeriod() * 1000 - millisUntilFinished));
    }

    @Override
    public void onFinish() {
        ((AdUnit) handler.container.adInterface).removeOnClickListener();
        ((RecyclerView) handler.parent).removeOnItemTouchListener(touchBlocker);
        progressBar.setVisibility(View.GONE);
        handler.container.showScrollHint();
        cancel();
    }
}
