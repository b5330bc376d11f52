/*
 * Builds a new VolumeCalculator on every call to createCalculator.
 */
package com.iab.omid.library.bidmachine.devicevolume;

public class VolumeCalculatorFactory {
    public VolumeCalculator createCalculator() {
        return new VolumeCalculator();
    }
}
