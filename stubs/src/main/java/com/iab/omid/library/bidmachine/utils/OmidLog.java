// Stand-in for the Open Measurement SDK's logger OmidLog (outside code that can't be had):
// writes to android.util.Log under one tag.
package com.iab.omid.library.bidmachine.utils;

import android.util.Log;

public final class OmidLog {
    private static final String TAG = "OMIDLIB";

    private OmidLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message, Throwable t) {
        Log.d(TAG, message, t);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
