package com.zalnenor.android.min;

/**
 * A VAST ad that can't be resolved, with the VAST error code to report.
 */
public class AdResolverError extends VastException {
    public final int errorCode;

    public AdResolverError(String reason, Throwable cause, int errorCode) {
        super(reason, cause);
        this.errorCode = errorCode;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }
}
