package com.zalnenor.android.min;

/**
 * Named value carrying an error code under the "ERRORCODE" name.
 */
public class ErrorCodeParam extends NamedValue2 {

    public ErrorCodeParam(final int errorCode) {
        // The code is sent as decimal text, for example 7 becomes "7".
        super("ERRORCODE", String.valueOf(errorCode));
    }
}
