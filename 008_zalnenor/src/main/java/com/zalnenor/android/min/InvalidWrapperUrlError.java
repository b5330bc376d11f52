package com.zalnenor.android.min;

/**
 * A wrapper or inline ad with a value that can't be used: an invalid ad tag URL, no duration, no
 * media files.
 */
public class InvalidWrapperUrlError extends AdResolverError {
    public InvalidWrapperUrlError(String reason, Throwable cause, int errorCode) {
        super(reason, cause, errorCode);
    }
}
