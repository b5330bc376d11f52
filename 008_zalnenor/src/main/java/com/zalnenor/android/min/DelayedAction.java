/*
 * Runs the action once, ms milliseconds after construction, on a Timer thread that each instance
 * creates.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedAction {
    @NonNull public final Runnable action;
    public final Timer timer;

    public DelayedAction(long ms, @NonNull Runnable action) {
        this.action = action;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    action.run();
                } finally {
                    // Cancelling in finally ends the timer's thread even when the action throws.
                    timer.cancel();
                }
            }
        }, ms);
    }
}
