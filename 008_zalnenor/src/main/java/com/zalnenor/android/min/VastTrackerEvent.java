/*
 * Reporting record for a single VAST tracker request: the tag data plus the tracker's URI, id and
 * headers.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class VastTrackerEvent extends NativeAdData {
    @NonNull
    public final Map<String, String> headers;

    @NonNull
    public final URI trackerUri;

    @NonNull
    public final String trackerId;

    /**
     * Holds the tracker request id given to the constructor, not the requestId passed to the
     * superclass.
     */
    @NonNull
    public final String requestId;

    public VastTrackerEvent(@NonNull String placementId, @NonNull String requestId, @NonNull Tags$GetNativeTagResponse info, @NonNull Map<String, String> headers, @NonNull URI trackerUri, @NonNull String trackerId, @NonNull String trackerRequestId) {
        // Passes a null URI and zero values to the base record; the tracker details live in this
        // subclass's fields.
        super(placementId, requestId, info, null, 0, 0);

        this.headers = headers;
        this.trackerUri = trackerUri;
        this.trackerId = trackerId;
        this.requestId = trackerRequestId;
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
        // The superclass fills the builder first, so the klass and other fields set below
        // overwrite any values it wrote.
        super.sendEvent(builder);

        builder.setKlass("verbose_vast_tracker_request");
        builder.setTrackerKlass(requestId);
        builder.setUrl(trackerUri.toString());
        builder.setOriginalUrl(trackerId);
        builder.putAllHttpHeaders(AdUtils.toHttpHeaders(headers));
    }
}
