/*
 * Runs each submitted Runnable only when a condition, checked under the instance lock, returns
 * true.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

public class ConditionalExecutor implements ResultCallback<Runnable> {

    /**
     * The counter starts at maxExecutions and drops on every call. With 2, the first two runnables
     * run (counter 1, then 0) and the third sees -1 and is skipped. Zero or less runs nothing.
     */
    public static ConditionalExecutor withLimit(final int maxExecutions) {
        final AtomicInteger limit = new AtomicInteger(maxExecutions);
        return new ConditionalExecutor(() -> limit.decrementAndGet() >= 0);
    }

    public final ValueProvider<Boolean> condition;

    public ConditionalExecutor(@NonNull final ValueProvider<Boolean> condition) {
        this.condition = condition;
    }

    @Override
    synchronized public void onResult(@NonNull final Runnable value) {
        if (condition.get()) {
            value.run();
        }
    }
}
