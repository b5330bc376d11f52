/*
 * AdPlaybackException for a reached resume timeout; it passes a fixed message, a new
 * RuntimeException as cause and the number 304 to the superclass, and getFeedAdErrorCode returns
 * 3.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class ResumeTimeoutException extends AdPlaybackException {

    public ResumeTimeoutException(String placementId,
                                  String sessionId,
                                  Tags$GetNativeTagResponse tag,
                                  Collection<String> failedTracker) {
        super("resume timeout reached", new RuntimeException(),
                placementId, sessionId, tag, failedTracker, 304);
    }

    @Override
    public int getFeedAdErrorCode() {
        return 3;
    }
}
