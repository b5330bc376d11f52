/*
 * Turns a failed verification into a playback error. It reuses the wrapped exception's message and
 * cause, adds the ad id, auction id and tag response, and passes an empty list and fixed codes.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collections;

public class RequiredVerificationFailedError extends AdPlaybackException {

    public RequiredVerificationFailedError(
            @NonNull final VerificationException exception,
            final String adId,
            final String auctionId,
            final Tags$GetNativeTagResponse tagResponse) {
        super(exception.getMessage(), exception.getCause(), adId, auctionId, tagResponse,
              Collections.emptyList(), 410);
    }

    @Override
    public ErrorReason getReason() {
        // The reason is fixed, regardless of what the wrapped exception said.
        return ErrorReason.ErrorReasonRequiredVerificationFailed;
    }

    @Override
    public int getFeedAdErrorCode() {
        return 3;
    }
}
