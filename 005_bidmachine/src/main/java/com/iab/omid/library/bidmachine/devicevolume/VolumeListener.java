/*
 * Callback that receives a new volume value each time the observed volume changes.
 */
package com.iab.omid.library.bidmachine.devicevolume;

public interface VolumeListener {
    void onVolumeChanged(float volume);
}
