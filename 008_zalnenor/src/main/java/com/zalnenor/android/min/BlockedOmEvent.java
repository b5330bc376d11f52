/*
 * Native event for a blocked tracking event: it keeps the tag identity and response of the parent
 * event data, replaces the event class and tracker class when sent, and lists no tracking URLs.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class BlockedOmEvent extends NativeAdData {
    @NonNull
    public final TrackingEvent event;

    public BlockedOmEvent(@NonNull String adtagId, @NonNull String placementId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull TrackingEvent event){
        super(adtagId, placementId, tagResponse, null, 0, 0);
        this.event = event;
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.sendEvent(builder);
        builder.setKlass("verbose_om_event_blocked");
        // The tracker class is the VAST name of the blocked event.
        builder.setTrackerKlass(AdUtils.vastEventName(event));
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }
}
