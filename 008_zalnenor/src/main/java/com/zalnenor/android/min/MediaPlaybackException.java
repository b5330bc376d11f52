/*
 * Wraps a media player failure in an ad playback error with a derived error code.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class MediaPlaybackException extends AdPlaybackException {
    /**
     * Maps the player's extra code to an error code: -1007 and -1010 give 405, -1004 gives 401,
     * -110 gives 402, and anything else gives 400.
     */
    public static int mapErrorCode(int code) {
        switch(code) {
            case -1007:
            case -1010:
                return 405;
            case -1004:
                return 401;
            case -110:
                return 402;
            default:
                return 400;
        }
    }

    public MediaPlaybackException(int what, int extra, String placementId, String requestId, Tags$GetNativeTagResponse info, Collection<String> url) {
        // Only the extra code chooses the error code; the what code appears only in the message.
        super(String.format("exception during media playback: %s, %s", what, extra), null, placementId, requestId, info, url, mapErrorCode(extra));
    }

    @Override
    public ErrorReason getReason() {
        return ErrorReason.ErrorReasonMediaPlaybackFailed;
    }

    @Override
    public int getFeedAdErrorCode() {
        return 3;
    }
}
