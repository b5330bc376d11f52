/*
 * AppStateMonitor variant that checks foreground status off the calling thread. A stop event or
 * startMonitoring queues a StateCheckTask on a single-thread executor, and its result comes back
 * to updateState on the main looper through a StateNotifyTask.
 */
package com.iab.omid.library.bidmachine.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityLifecycleMonitor extends AppStateMonitor {

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private void dispatchStateCheck() {
        executor.submit(new StateCheckTask(this));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchStateCheck();
    }

    @Override
    public void startMonitoring() {
        // Assumes foreground, so the queued check notifies only if the app is found to be in the
        // background.
        started = true;
        foreground = true;
        dispatchStateCheck();
    }

}
