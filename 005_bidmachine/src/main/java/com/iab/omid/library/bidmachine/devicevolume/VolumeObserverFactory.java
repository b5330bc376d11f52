/*
 * Creates a VolumeObserver from the given handler, context, calculator and listener; nothing is
 * observed until the caller calls register on it.
 */
package com.iab.omid.library.bidmachine.devicevolume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {
    public VolumeObserver createObserver(Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener) {
        return new VolumeObserver(handler, context, calculator, listener);
    }
}
