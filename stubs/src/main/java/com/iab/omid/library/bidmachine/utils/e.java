// Stand-in for the Open Measurement SDK's output device watcher e (outside code that can't be had):
// on connected TV the HDMI plug state decides whether a video output device is there.
package com.iab.omid.library.bidmachine.utils;

import android.content.Context;

import com.iab.omid.library.bidmachine.adsession.OutputDeviceStatus;

public final class e {
    public static OutputDeviceStatus a = OutputDeviceStatus.UNKNOWN;

    private e() {
    }

    public static void a(Context context) {
    }
}
