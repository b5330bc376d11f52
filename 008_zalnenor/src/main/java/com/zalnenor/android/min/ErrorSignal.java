package com.zalnenor.android.min;

/**
 * The tag request failed while the device had a network.
 */
public class ErrorSignal extends AdPlaybackException {
    public ErrorSignal(String message, Throwable cause, String placementId, String requestId) {
        super(message, cause, placementId, requestId, null, null, 0);
    }

    @Override
    public ErrorReason getReason() {
        return ErrorReason.ErrorReasonNetwork;
    }

    @Override
    public int getFeedAdErrorCode() {
        return 5;
    }
}
