/*
 * Reports the HTTP response of one VAST tracker call as a native event. It keeps the NativeAdData
 * base fields, whose sendEvent runs first, then sets the event class to
 * verbose_vast_tracker_response. It also adds the tracking URL, headers, status and payload.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class VerboseVastTrackerEvent extends NativeAdData {
    @NonNull
    public final HeaderMap headers;
    @NonNull
    public final URI trackingUri;
    @NonNull
    public final String eventId;
    @NonNull
    public final String responseId;
    @NonNull
    public final byte[] payload;
    public final int sequence;

    public VerboseVastTrackerEvent(@NonNull String placementId, @NonNull String creativeId,
                                   @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull HeaderMap headers,
                                   @NonNull URI trackingUri, @NonNull String eventId,
                                   @NonNull String responseId, @NonNull byte[] payload,
                                   int sequence) {
        super(placementId, creativeId, tagResponse, null, 0, 0);
        this.headers = headers;
        this.trackingUri = trackingUri;
        this.eventId = eventId;
        this.responseId = responseId;
        this.payload = payload;
        this.sequence = sequence;
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        // Returns an empty list whatever the tag response holds.
        return Collections.emptyList();
    }



    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder out) {
        // The base class writes first, so the class set on the next line replaces whatever it
        // wrote.
        super.sendEvent(out);
        out.setKlass("verbose_vast_tracker_response");
        out.setTrackerKlass(responseId);
        out.setUrl(trackingUri.toString());
        // Some fields go into builder slots with other names: eventId becomes the original URL and
        // sequence becomes the HTTP status code. On the line above, responseId becomes the tracker
        // class.
        out.setOriginalUrl(eventId);
        out.putAllHttpHeaders(AdUtils.toHttpHeaders(headers));
        out.setHttpStatusCode(sequence);
        // copyFrom copies the array, so later changes to payload do not reach the built event.
        out.setPayloadBytes(ByteString.copyFrom(payload));
    }
}
