/*
 * Runs on the observer's executor: reads the volume, clears the pending flag, and posts a
 * notification only if the value differs from the cached one.
 */
package com.iab.omid.library.bidmachine.devicevolume;

class VolumeUpdateTask implements Runnable {

    final VolumeObserver volumeObserver;

    VolumeUpdateTask(VolumeObserver volumeObserver) {
        this.volumeObserver = volumeObserver;
    }

    @Override
    public void run() {
        float newVolume = volumeObserver.getCurrentVolume();

        // From this point, a new settings change queues another task.
        volumeObserver.updatePending.set(false);

        float previousVolume = (float) volumeObserver.cachedVolume.getAndSet(newVolume);

        // An equal reading, for example 0.5 followed by 0.5, posts nothing.
        if (previousVolume == newVolume) {
            return;
        }

        volumeObserver.handler.post(
                new VolumeNotifyTask(this, newVolume)
        );
    }
}
