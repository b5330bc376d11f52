/*
 * Base for ad events that carry a failure. It keeps the throwable and an ErrorReason next to the
 * common ad data. When the event is serialised, the superclass writes the shared fields first, and
 * then AdUtils.reportError adds the error details to the same builder.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public abstract class ErrorEvent extends NativeAdData
{
    @NonNull
    public final Throwable error;
    @NonNull
    public final ErrorReason errorReporter;

    public ErrorEvent(String placementId,
                      String requestId,
                      Tags$GetNativeTagResponse tagResponse,
                      TagSettings tagSettings,
                      int playheadMs,
                      int durationMs,
                      @NonNull Throwable error,
                      @NonNull ErrorReason errorReporter)
    {
        super(placementId, requestId, tagResponse, tagSettings, playheadMs, durationMs);
        this.error = error;
        this.errorReporter = errorReporter;
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder)
    {
        super.sendEvent(builder);
        AdUtils.reportError(builder, error, errorReporter);
    }
}
