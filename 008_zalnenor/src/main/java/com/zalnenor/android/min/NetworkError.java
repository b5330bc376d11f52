/*
 * A failure to load the VAST document, reported with the network reason, SDK code 5 and 301 passed
 * to the base.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * The VAST document could not be loaded.
 */
public class NetworkError extends AdPlaybackException {
    public NetworkError(String message, Throwable cause, String placementId, String requestId,
                        Tags$GetNativeTagResponse tagResponse, Collection<String> trackerUrls) {
        super(message, cause, placementId, requestId, tagResponse, trackerUrls, 301);
    }

    @Override
    public ErrorReason getReason() {
        return ErrorReason.ErrorReasonNetwork;
    }

    @Override
    public int getFeedAdErrorCode() {
        // This is the same code ErrorSignal returns, so the code alone doesn't tell the two apart.
        return 5;
    }
}
