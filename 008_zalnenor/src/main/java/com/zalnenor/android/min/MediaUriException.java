/*
 * Playback error for a media URI whose message always starts with "error in media URI: " followed
 * by the URI.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class MediaUriException extends AdPlaybackException {
    public MediaUriException(Exception cause, String uri, String placementId, String creativeId,
                             Tags$GetNativeTagResponse tagResponse,
                             Collection<String> trackingUrls)
    {
        // Without an explicit code, 401 is passed to AdPlaybackException.
        super("error in media URI: " + uri, cause, placementId, creativeId,
                tagResponse, trackingUrls, 401);
    }

    public MediaUriException(Exception cause, String uri, String placementId, String creativeId,
                             Tags$GetNativeTagResponse tagResponse,
                             Collection<String> trackingUrls, int errorCode) {
        super("error in media URI: " + uri, cause, placementId, creativeId,
                tagResponse, trackingUrls, errorCode);
    }

    /**
     * Whatever code was given, the reason is always ErrorReasonMediaPlaybackFailed and
     * getFeedAdErrorCode always returns 4.
     */
    @Override
    public ErrorReason getReason() {
        return ErrorReason.ErrorReasonMediaPlaybackFailed;
    }

    @Override
    public int getFeedAdErrorCode() {
        return 4;
    }
}
