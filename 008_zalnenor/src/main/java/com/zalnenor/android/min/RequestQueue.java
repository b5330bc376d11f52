/*
 * Sends NativeAd events one at a time. Each enqueue adds to a concurrent queue, and processNext
 * starts an EventSendTask only when it can switch the busy flag from false to true. The completion
 * wrapper clears the flag, tells the caller's callback and starts the next item. Example: enqueue
 * A then B; A starts and B waits, and when A completes, B starts. Registered listeners also see
 * every enqueued event.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class RequestQueue implements ResultCallback<NativeAd>, PairCallback<NativeAd, ResultCallback<Boolean>> {
    public final Queue<Pair<NativeAd, ResultCallback<Boolean>>> pending;
    public final AtomicBoolean busy;
    @NonNull public final Set<ResultCallback<NativeAd>> listeners;
    @NonNull public final AdConfig requestSink;
    @NonNull public final ThrowingBiFunction<String, NativeAd, HttpExecutor> requestFactory;
    @NonNull public final Provider<Session> configSource;

    public RequestQueue(@NonNull Provider<Session> configSource, @NonNull AdConfig sink, @NonNull
            ThrowingBiFunction<String, NativeAd, HttpExecutor> req) {
        this.configSource = NullSafe.checkNotNull(configSource);
        this.requestSink = sink;
        this.requestFactory = req;
        pending = new ConcurrentLinkedQueue<>();
        busy = new AtomicBoolean(false);
        listeners = new HashSet<>();
    }

    public void enqueue(NativeAd req) {
        enqueue(req, null);
    }

    public void enqueue(NativeAd req, @Nullable ResultCallback<Boolean> onAdFinished) {
        // The completion callback may be null. wrapCompletion skips it in that case.
        pending.add(new Pair(req, onAdFinished));
        processNext();
        for (ResultCallback listener : listeners) {
            listener.onResult(req);
        }
    }

    public void processNext() {
        // compareAndSet lets only one caller start a task. Items arriving while busy wait for the
        // current completion to call processNext.
        if (pending.isEmpty() || !this.busy.compareAndSet(false, true)) {
            return;
        }
        Pair<NativeAd, ResultCallback<Boolean>> next = pending.poll();
        // Another thread can drain the queue between isEmpty and poll. The flag is released and
        // the check retried so the queue never stays locked.
        if (next == null) {
            busy.set(false);
            processNext();
            return;
        }
        (new EventSendTask(configSource, requestSink, requestFactory, wrapCompletion(next.second), this))
                .onResult(next.first);
    }

    /**
     * busy is cleared before the caller is told, so a callback that enqueues can start its item at
     * once. The trailing processNext then finds the flag taken and returns.
     */
    public ResultCallback<Boolean> wrapCompletion(ResultCallback<Boolean> listener) {
        return isSuccess -> {
            busy.set(false);
            if (listener != null) {
                listener.onResult(isSuccess);
            }
            processNext();
        };
    }
    /**
     * Both interface methods route into enqueue, so the queue can be passed wherever a NativeAd
     * callback is expected.
     */
    @Override
    public void onResult(NativeAd result) {
        enqueue(result, null);
    }

    @Override
    public void accept(NativeAd first, ResultCallback<Boolean> second) {
        enqueue(first, second);
    }
}
