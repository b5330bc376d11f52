package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;

/**
 * A verification vendor's script was not run: fires the vendor's verificationNotExecuted trackers,
 * with the code as [REASON] (1 rejected, 2 not supported, 3 failed to load).
 */
public class VerificationFailedEvent extends VastEvent {
    public final Integer verificationIndex;

    public VerificationFailedEvent(@NonNull String placementId, @NonNull String requestId,
                                   @NonNull Tags$GetNativeTagResponse tagResponse,
                                   @NonNull AdRequest vendor, int code) {
        super(placementId, tagResponse, TrackingEvent.verificationNotExecuted,
                new ArrayList<>(vendor.slots), null, 0, 0, requestId);
        this.verificationIndex = code;
    }
}
