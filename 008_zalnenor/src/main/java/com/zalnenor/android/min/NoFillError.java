/*
 * Signals that no ad was available, building the message from the given reason with no cause, and
 * reports the no-fill reason and error code 7.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class NoFillError extends AdPlaybackException {
  public NoFillError(String placementId, String sessionId, String reason, Tags$GetNativeTagResponse nativeTag, Collection<String> failTrackers) {
    super("no fill: " + reason, null, placementId, sessionId, nativeTag, failTrackers, 303);
  }

  @Override
  public ErrorReason getReason() {
    return ErrorReason.ErrorReasonNoFill;
  }

  @Override
  public int getFeedAdErrorCode() {
    return 7;
  }
}
