/*
 * Native event that reports a raw tag response along with its endpoint, headers and sequence, and
 * has no tracking URLs of its own.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class VerboseTagEvent extends NativeAdData {
	@NonNull
	public final HeaderMap headers;
	@NonNull
	public final URI endpoint;
	public final int sequence;

	public VerboseTagEvent(@NonNull String publisherId, @NonNull String placementId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull HeaderMap headers, @NonNull URI endpoint, int sequence) {
		super(publisherId, placementId, tagResponse, null, 0, 0);
		this.headers = headers;
		this.endpoint = endpoint;
		this.sequence = sequence;
	}

	@Override
	public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
		// The base class fills its fields first, and the lines below then add this event's own
		// values.
		super.sendEvent(builder);
		builder.setKlass("verbose_fa_tag_response");
		builder.setPayloadBytes(tagResponse.toByteString());
		// The sequence value is written into the HTTP status code field.
		builder.setHttpStatusCode(sequence);
		builder.setUrl(endpoint.toString());
		// Headers are converted with AdUtils.toHttpHeaders before being added to the event.
		builder.putAllHttpHeaders(AdUtils.toHttpHeaders(headers));
	}

	@NonNull
	@Override
	public Collection<String> getTrackingUrls() {
		// we don't track this
		return Collections.emptyList();
	}
}
