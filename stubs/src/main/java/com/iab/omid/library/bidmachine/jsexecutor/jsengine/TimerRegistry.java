// Stand-in for the Open Measurement SDK's TimerRegistry (outside code that can't be had): the timers behind the
// setTimeout/setInterval messages of JsEngineExecutor.
package com.iab.omid.library.bidmachine.jsexecutor.jsengine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Timers by the id the script was given, all on one scheduler thread that ends when no timer is left.
 */
public class TimerRegistry {
    private final Map<Integer, ScheduledFuture<?>> timers = new ConcurrentHashMap<>();
    private final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "OmidTimers");
        thread.setDaemon(true);
        return thread;
    });

    public TimerRegistry() {
        scheduler.setRemoveOnCancelPolicy(true);
        scheduler.setKeepAliveTime(1, TimeUnit.SECONDS);
        scheduler.allowCoreThreadTimeOut(true);
    }

    /**
     * A one-shot timer forgets itself when it fires; a repeating one runs every delayMs (at least 1 ms)
     * until cancelled. A timer under the same id is replaced.
     */
    public void schedule(int id, long delayMs, boolean repeat, Runnable task) {
        ScheduledFuture<?> timer;
        if (repeat) {
            long period = Math.max(delayMs, 1);
            timer = scheduler.scheduleAtFixedRate(task, period, period, TimeUnit.MILLISECONDS);
        } else {
            timer = scheduler.schedule(() -> {
                timers.remove(id);
                task.run();
            }, delayMs, TimeUnit.MILLISECONDS);
        }
        ScheduledFuture<?> previous = timers.put(id, timer);
        if (previous != null) {
            previous.cancel(false);
        }
    }

    public void cancel(int id) {
        ScheduledFuture<?> timer = timers.remove(id);
        if (timer != null) {
            timer.cancel(false);
        }
    }

    public void cancelAll() {
        for (Integer id : timers.keySet()) {
            cancel(id);
        }
    }
}
