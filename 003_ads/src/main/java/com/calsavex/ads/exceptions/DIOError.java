/*
 * Error subclass that carries a DioErrorCode, with an optional message; getErrorCode returns the
 * code.
 */
package com.calsavex.ads.exceptions;

public class DIOError extends Error {
    private DioErrorCode errorCode;

    public DIOError(DioErrorCode code) {
        errorCode = code;
    }

    public DIOError(DioErrorCode code, String message) {
        super(message);
        errorCode = code;
    }

    public DioErrorCode getErrorCode() {
        return errorCode;
    }
}
