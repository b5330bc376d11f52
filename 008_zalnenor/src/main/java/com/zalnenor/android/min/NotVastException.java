package com.zalnenor.android.min;

/**
 * The document or a value in it isn't valid VAST (VAST error 100).
 */
public class NotVastException extends VastException {
    public NotVastException(String reason, Throwable cause) {
        super(reason, cause);
    }

    @Override
    public int getErrorCode() {
        return 100;
    }
}
