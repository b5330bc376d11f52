/*
 * Base checked exception for ad playback failures. Along with the message and cause, it carries
 * the placement and request ids, the tag response, the tracker URLs and a numeric error code.
 * Subclasses must supply getFeedAdErrorCode and may override getReason, which otherwise reports
 * ErrorReasonUnknown.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import com.zalnenor.android.FeedAdErrorCode;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * Thrown by media players
 */
public abstract class AdPlaybackException extends Exception {
    public String placementId;
    public String requestId;
    public int errorCode;
	public Tags$GetNativeTagResponse tagResponse;
	public Collection<String> trackerUrls;

    public AdPlaybackException(String message, Throwable cause, String placementId, String requestId, Tags$GetNativeTagResponse tagResponse, Collection<String> trackerUrls, int errorCode) {
        super(message, cause);
        this.placementId = placementId;
        this.requestId = requestId;
		this.tagResponse = tagResponse;
		this.trackerUrls = trackerUrls;
        this.errorCode = errorCode;
    }

	public ErrorReason getReason() {
		return ErrorReason.ErrorReasonUnknown;
	}

	@Nullable
    public String getPlacementId() {
		return placementId;
	}

	@Nullable
	public Tags$GetNativeTagResponse getTagResponse() {
        return tagResponse;
	}

	@Nullable
	public Collection<String> getTrackerUrls() {
		return trackerUrls;
	}

	/**
	 * Appends the placement id on its own line when it is set, so message "timeout" with placement
	 * "p1" becomes "timeout\nplacementId: p1". A null base message is appended as the text null.
	 */
	@Override
	public String getMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.getMessage());
        if  ( placementId != null ) {
            sb.append("\nplacementId: ").append(placementId);
		}
        return sb.toString();
    }

	@FeedAdErrorCode
	public abstract int getFeedAdErrorCode();
    public int getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }
}
