/*
 * Turns a volume level and its maximum into a ratio between 0 and 1.
 */
package com.iab.omid.library.bidmachine.devicevolume;

public class VolumeCalculator {

    public float calculateVolumeRatio(int currentVolume, int maxVolume) {
        // Zero or negative values give 0, and a level of 20 out of 15 is clamped to 1.
        if(maxVolume<=0 || currentVolume<=0) {
            return 0;
        } else {
            float ratio = (float) currentVolume / maxVolume;

            return (ratio > 1) ? 1 : ratio;
        }
    }
}
