/*
 * Playback error for a VAST document that could not be parsed, carrying the placement id, request
 * cycle id, tag response and error URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * Represents a Vast parsing error.
 */
public class VastParseError extends AdPlaybackException {


  public VastParseError(VastException e,
                        String placementId,
                        String clientRequestCycleId,
                        Tags$GetNativeTagResponse nativeTagResponse,
                        Collection<String> errorUrls) {
    // The error code is taken from the wrapped VastException, while getFeedAdErrorCode always
    // reports a fixed 8.
    super("error parsing vast", e, placementId, clientRequestCycleId, nativeTagResponse, errorUrls, e.getErrorCode());
  }

  @Override
  public ErrorReason getReason() {
    return ErrorReason.ErrorReasonVastParsingFailed;
  }

  @Override
  public int getFeedAdErrorCode() {
    return 8;
  }
}
