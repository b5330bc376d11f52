/*
 * Runnable that is posted to the observer's handler and hands one computed volume to the
 * observer's listener on that handler's thread.
 */
package com.iab.omid.library.bidmachine.devicevolume;

class VolumeNotifyTask implements Runnable {
    final VolumeUpdateTask updateTask;
    final float volume;

    VolumeNotifyTask(VolumeUpdateTask updateTask, float volume) {
        this.updateTask = updateTask;
        this.volume = volume;
    }

    @Override
    public void run() {
        updateTask.volumeObserver.listener.onVolumeChanged(volume);
    }
}
