/*
 * Decorates an AdRenderer: attach and release go straight to the wrapped renderer, while onAdEvent
 * decides for each event whether it reaches the delegate or is diverted. The response tag supplies
 * both the on/off switch and the blacklist, and the sink receives the reports.
 */
package com.zalnenor.android.min;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * In case the verification events should be blacklisted, filter events according to the vastEventBlacklist
 * and send a {@link BlockedOmEvent} to the callback (after sampling).
 */
public class EventBlacklistFilter implements AdRenderer {

    @NonNull
    public final AdRenderer delegate;
    @NonNull
    public final ResultCallback<NativeAd> sink;
    @NonNull
    public final Tags$GetNativeTagResponse tag;

    public EventBlacklistFilter(@NonNull AdRenderer delegate, @NonNull Tags$GetNativeTagResponse tag, @NonNull ResultCallback<NativeAd> sink) {
        this.delegate = delegate;
        this.tag = tag;
        this.sink = sink;
    }

    @Override
    public void attach(@Nullable View view) {
        delegate.attach(view);
    }

    @Override
    public void onAdEvent(@NonNull NativeAd ad) {
        // An event counts as blocked only if the tag enables verification filtering, the event has
        // a type, and that type's enum name is an exact entry in the blacklist; with a list
        // holding "impression", impression events are blocked, while an event with a null type
        // always passes through.
        boolean isBlocked = tag.getTag().getVerificationFilterEvents()
                && ad.getEventType() != null
                && tag.getTag().getConfig().getVastEventBlacklistList().contains(ad.getEventType().name());
        if (isBlocked) {
            // A blocked event never reaches the delegate; a report goes out only when the tag asks
            // for sampling and both placement and creative IDs are present, otherwise the event is
            // simply dropped.
            if (tag.getReportingShouldSample() && ad.getPlacementId() != null && ad.getCreativeId() != null) {
                sink.onResult(new BlockedOmEvent(ad.getPlacementId(), ad.getCreativeId(), tag, ad.getEventType()));
            }
        } else {
            delegate.onAdEvent(ad);
        }
    }

    @Override
    public void release() {
        delegate.release();
    }
}
