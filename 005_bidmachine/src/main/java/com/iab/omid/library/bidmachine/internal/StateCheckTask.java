/*
 * Runs on the monitor's executor, checks foreground status, then posts the result to the main
 * thread as a StateNotifyTask.
 */
package com.iab.omid.library.bidmachine.internal;

class StateCheckTask implements Runnable {

    final ActivityLifecycleMonitor monitor;

    StateCheckTask(ActivityLifecycleMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        boolean isForeground = monitor.isAppForeground();

        monitor.mainHandler.post(
                new StateNotifyTask(this, isForeground)
        );
    }

}
