package com.zalnenor.android.min;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * A counter that repeats up to maxRepeats times with the given delay, scheduling successive actions to be run
 * on the handler\'s thread for each tick.
 */
public class RepeatingTimer {

  public final long delayMillis;
  public final int maxRepeats;
  public final Runnable tickAction;
  public final Runnable finishedAction;
  public final Handler handler; // for scheduling actions on correct thread
  public int count;
  public DelayedAction timer;


  public RepeatingTimer(long delayMillis, int maxRepeats, @NonNull Runnable tickActionThread,
                        @NonNull Runnable onFinishedActionThread, Handler handler) {
    this.delayMillis = delayMillis;
    this.maxRepeats = maxRepeats;
    this.tickAction = tickActionThread;
    this.finishedAction = onFinishedActionThread;
    this.handler = handler;
    // The first delay starts at construction.
    scheduleNext();
  }

  /**
   * Stops the pending delay.
   */
  public void cancel() {
    timer.timer.cancel();
    count = Integer.MAX_VALUE;
  }

  public final void scheduleNext() {
    timer = new DelayedAction(delayMillis, this::onTick);
  }

  public final void onTick() {
    // With maxRepeats 3, ticks 1 and 2 post tickAction and tick 3 posts finishedAction. A value of
    // 1 or less posts only finishedAction.
    if (++count >= maxRepeats) {
      handler.post(finishedAction);
    } else {
      handler.post(tickAction);
      scheduleNext();
    }
  }

}
