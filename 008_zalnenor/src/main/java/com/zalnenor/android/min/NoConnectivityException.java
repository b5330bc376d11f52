/*
 * A failure because the device was offline, with a fixed message, SDK code 2, the no-connectivity
 * reason and 0 as the base's last argument.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * The tag request failed while the device had no network.
 */
public class NoConnectivityException extends AdPlaybackException {
    public NoConnectivityException(Throwable cause, String placementId, String requestId,
                                   Tags$GetNativeTagResponse tagResponse, Collection<String> trackerUrls) {
        // Unlike NetworkError, this passes 0 as the last base argument while still carrying
        // tracker URLs.
        super("no network connection", cause, placementId, requestId, tagResponse, trackerUrls, 0);
    }

    @Override
    public ErrorReason getReason() {
        return ErrorReason.ErrorReasonNoConnectivity;
    }

    @Override
    public int getFeedAdErrorCode() {
        return 2;
    }
}
