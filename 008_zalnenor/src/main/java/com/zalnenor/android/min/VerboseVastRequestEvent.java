/*
 * Native event that describes a VAST tag request in detail, carrying the request URL, the request
 * id and extra parameters that are sent as HTTP headers.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Sent with extended request information (url and any additional headers)
 */
public class VerboseVastRequestEvent extends NativeAdData {
	@NonNull
	public final String vastUrl;
	@NonNull
	public final String requestId;
	@NonNull
	public final Map<String, String> extraParams;

	public VerboseVastRequestEvent(
			@NonNull String url,
			@NonNull String placementId,
			@NonNull Tags$GetNativeTagResponse tag,
			@NonNull String vastUrl,
			@NonNull String requestId,
			@NonNull Map<String, String> extraParams) {
		super(url, placementId, tag, null, 0, 0);
		this.vastUrl = vastUrl;
		this.requestId = requestId;
		this.extraParams = extraParams;
	}
	@Override
	public void sendEvent(Models$NativeEvent.NativeEventBuilder builder) {
		// Base fields are filled first. The class name, the URL, the request id (placed in the
		// original-URL field) and the headers built from extraParams are set after them.
		super.sendEvent(builder);
		builder.setKlass("verbose_vast_tag_request");
		builder.setUrl(vastUrl);
		builder.setOriginalUrl(requestId);
		builder.putAllHttpHeaders(AdUtils.toHttpHeaders(extraParams));
	}

	@NonNull
	@Override
	public Collection<String> getTrackingUrls() {
		// Returns an empty list, so this event contributes no tracking URLs.
		return Collections.emptyList();
	}
}
