/*
 * b(task) registers itself as the task's listener and queues the task, starting it at once only
 * when none is running. When a task finishes, a(task) clears the running slot and starts the next
 * queued task. d holds the running task, so at most one task is handed to the executor at a time.
 */
package com.iab.omid.library.bidmachine.walking.async;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs queued tasks one after another on a single worker thread
public class c implements b.a {
    private final ThreadPoolExecutor b;
    private final ArrayDeque<b> c = new ArrayDeque<>();
    private b d = null;
    private final BlockingQueue<Runnable> a;

    public c() {
        LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
        this.a = linkedBlockingQueue;
        // One core and one maximum thread over an unbounded queue, so work given to this executor
        // runs on a single thread.
        this.b = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, linkedBlockingQueue);
    }

    private void a() {
        // On an empty queue d becomes null, so the next b(task) starts its task right away.
        b pending = this.c.poll();
        this.d = pending;
        if (pending != null) {
            pending.a(this.b);
        }
    }

    public void b(b task) {
        task.a(this);
        this.c.add(task);
        if (this.d == null) {
            a();
        }
    }

    @Override
    public void a(b task) {
        this.d = null;
        a();
    }
}
