/*
 * Checked exception that logs itself as it is built. Each constructor passes a message, a stack
 * trace string and an ErrorLevel to Controller's logError before returning; one variant also
 * passes JSON data.
 */
package com.calsavex.ads.exceptions;

import android.util.Log;

import com.calsavex.ads.Controller;

import org.json.JSONObject;

public class DioSdkInternalException extends Exception {
    public DioSdkInternalException(String message, ErrorLevel level) {
        super(message);
        Controller.getInstance().logError(message, Log.getStackTraceString(this), level);
    }

    public DioSdkInternalException(String message, JSONObject data, ErrorLevel level) {
        super(message);
        Controller.getInstance().logError(message, Log.getStackTraceString(this), data, level);
    }

    public DioSdkInternalException(Throwable cause, ErrorLevel level) {
        super(cause);
        // The cause's message and the cause's stack trace are logged, so the logged trace points
        // to where the cause was thrown, not to this wrapper.
        Controller.getInstance().logError(cause.getMessage(), Log.getStackTraceString(cause), level);
    }

    public DioSdkInternalException(String message, Throwable cause, ErrorLevel level) {
        super(message, cause);
        // The caller's message is logged, paired with the cause's trace.
        Controller.getInstance().logError(message,Log.getStackTraceString(cause), level);
    }
}
