/*
 * Runs tick on its own single-thread scheduler at a fixed delay. Each tick adds wall-clock time
 * into a SizeState.Size, where the width is the elapsed milliseconds and the height is the
 * duration. The timer starts with stopped set to true, so ticks only refresh lastTickMillis until
 * something clears stopped. Once the width reaches the duration, onComplete runs and the executor
 * is shut down, which ends all further ticks.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Tracks elapsed time up to a duration and runs a callback once it is reached.
 */
public class ProgressTimer
{
    public final int durationMs;
    public final Runnable onComplete;
    public final ScheduledExecutorService executor;
    public final AtomicReference < SizeState.Size > progress;
    public long lastTickMillis;
    public volatile boolean stopped;

    public ProgressTimer(int durationMs, int tickMs, @NonNull Runnable onComplete)
    {
        this.durationMs = durationMs;
        this.onComplete = onComplete;
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.progress = new AtomicReference <> ();
        this.stopped = true;
        this.executor.scheduleWithFixedDelay(this::tick, 0, tickMs, TimeUnit.MILLISECONDS);
    }

    public void stop()
    {
        this.stopped = true;
        this.executor.shutdownNow();
    }

    public SizeState.Size getProgress()
    {
        // Before the first counted tick, this reports 0 of 0 rather than null.
        return NullSafe.firstNonNull(progress.get(), new SizeState.Size(0, 0));
    }

    public final void tick()
    {
        if (!stopped)
        {
            SizeState.Size size = progress == null ? null : progress.get();
            if (size == null)
            {
                // The first active tick only sets the duration and counts no elapsed time.
                progress.set(new SizeState.Size(0, durationMs));
            }
            else
            {
                int elapsed = (int) (System.currentTimeMillis() - lastTickMillis);
                // Example: width 400, 250 ms since the last tick and a duration of 500 give
                // min(500, 650) = 500, so completion fires.
                int newValue = Math.min(durationMs, size.width + elapsed);
                progress.set(new SizeState.Size(newValue, durationMs));
                if (newValue == durationMs)
                {
                    onComplete.run();
                    stop();
                }
            }
        }
        // Refreshed even while stopped, so a tick after resuming counts only the time since the
        // previous tick, not the paused time.
        lastTickMillis = System.currentTimeMillis();
    }
}
