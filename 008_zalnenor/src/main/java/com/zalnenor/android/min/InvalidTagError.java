package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * A request that can't be made or a tag that can't be used: a bad client token, an SDK that
 * isn't initialized, no request.
 */
public class InvalidTagError extends AdPlaybackException {
    public InvalidTagError(String message, String placementId, Tags$GetNativeTagResponse tagResponse) {
        super(message, null, placementId, null, tagResponse, null, 0);
    }

    @Override
    public ErrorReason getReason() {
        return ErrorReason.ErrorReasonInvalidArgument;
    }

    @Override
    public int getFeedAdErrorCode() {
        return 1;
    }
}
