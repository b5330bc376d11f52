/*
 * Runs on the main thread and applies one computed foreground value through updateState, which
 * notifies only when the value changed.
 */
package com.iab.omid.library.bidmachine.internal;

class StateNotifyTask implements Runnable {

    final StateCheckTask checkTask;

    final boolean foreground;

    StateNotifyTask(StateCheckTask checkTask, boolean foreground) {
        this.checkTask = checkTask;
        this.foreground = foreground;
    }

    @Override
    public void run() {
        checkTask.monitor.updateState(foreground);
    }

}
