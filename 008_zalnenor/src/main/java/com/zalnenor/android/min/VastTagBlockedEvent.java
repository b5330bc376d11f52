/*
 * Event recording that a VAST tag URL was blocked. It is sent with a fixed class name, the blocked
 * URL as its original URL, and no tracking URLs.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class VastTagBlockedEvent extends NativeAdData {
    @NonNull
    public final URI blockedUri;

    public VastTagBlockedEvent(
            @NonNull String adId,
            @NonNull String adUnitId,
            @NonNull Tags$GetNativeTagResponse tagResponse,
            @NonNull URI blockedUri) {
        super(adId, adUnitId, tagResponse, null, 0, 0);
        this.blockedUri = blockedUri;
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder event) {
        // The superclass fills the builder first, so the class and original URL set afterwards
        // override any values it wrote.
        super.sendEvent(event);

        event.setKlass("verbose_vast_tag_blocked");
        event.setOriginalUrl(blockedUri.toString());
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }
}
