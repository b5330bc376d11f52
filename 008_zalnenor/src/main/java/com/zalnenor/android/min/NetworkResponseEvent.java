/*
 * Native event of class "network_response" built from a tag response, with no asset, zero playhead
 * and duration, and no tracking URLs.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class NetworkResponseEvent extends NativeAdData {

    public NetworkResponseEvent(@NonNull String pid, @NonNull String clientToken, @NonNull Tags$GetNativeTagResponse response) {
        super(pid, clientToken, response, null, 0, 0);
    }

    @Override
    public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.sendEvent(builder);
        // Set after the parent has filled the builder, so this class name replaces any set
        // earlier.
        builder.setKlass("network_response");
    }

    @NonNull
    @Override
    public Collection<String> getTrackingUrls() {
        return Collections.emptyList();
    }
}
