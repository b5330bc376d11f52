/*
 * Expands a URL template with bracketed tokens into a URI in three passes. First the tag config's
 * placeholder map is applied. Next, each NamedValue with a non-null value replaces every "[key]"
 * with its URL-encoded value. Finally, any bracketed token still left is rewritten according to
 * the EncodingMode. The two factories build the NamedValue list: one from a tag response for
 * request URLs, and one from a NativeAd for event trackers.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrackingUrlBuilder implements UriFactory {
	@NonNull
	public final NamedValue[] placeholders;
	@NonNull
	public final Map<String, String> extraParams;

	public TrackingUrlBuilder(@NonNull Map<String, String> extraParams, @NonNull NamedValue... placeholders) {
		this.extraParams = extraParams;
		this.placeholders = placeholders;
	}

	@NonNull
	public static TrackingUrlBuilder createForTag(@NonNull Tags$GetNativeTagResponse tagResponse, @NonNull ValueProvider<String> bundleId, @NonNull ValueProvider<String> advertisingId, @NonNull ValueProvider<SourceInfo> trackingInfoValueProvider) {
		// Request URLs use the request placeholder map, not the tracker map that create reads.
		Map<String, String> extraParams = tagResponse.getTag().getConfig().getVastRequestPlaceholdersMap();
		// The provider is queried once per GDPR param; when it yields null, both applies flags
		// default to false and the consent string is null.
		return new TrackingUrlBuilder(extraParams,
				new CacheBustingProvider(),
				new StaticParam(),
				new BundleIdProvider(bundleId),
				new AdvertisingIdParam(advertisingId),
				new BreakPositionParam(tagResponse.getTrackingConfig().getPlacementContext()),
				new GdprConsentPair(NullSafe.mapOrDefault(trackingInfoValueProvider.get(), SourceInfo::isGdprApplies, false)),
				new GdprRegulation(NullSafe.mapOrDefault(trackingInfoValueProvider.get(), SourceInfo::isGdprApplies, false)),
				new GdprConsentParam(trackingInfoValueProvider.get() != null ? trackingInfoValueProvider.get().getConsentString() : null)
		);
	}

	@NonNull
	public static TrackingUrlBuilder create(@NonNull NativeAd nativeAd, @NonNull ValueProvider<String> bundleId, @NonNull ValueProvider<String> advertisingId) {
		// A NativeAd without a native tag gets an empty map, so only the later two passes change
		// its URLs.
		Map<String, String> extraParams = NullSafe.mapOrDefault(nativeAd.getNativeTag(), t -> t.getTag().getConfig().getVastTrackerPlaceholdersMap(), new HashMap<>());
		// ReasonInfo receives the verification index only for a VerificationFailedEvent and null
		// for any other ad; the consent fields fall back the same way as in createForTag.
		return new TrackingUrlBuilder(extraParams,
				new ErrorCodeParam(nativeAd.getSequence()),
				new ContentPlayheadEvent(nativeAd.getPlayheadMs()),
				new CacheBustingProvider(),
				new AssetUriException(nativeAd.getUri()),
				new StaticParam(),
				new BundleIdProvider(bundleId),
				new AdvertisingIdParam(advertisingId),
				new AdServingIdParam(nativeAd.getAdServingId()),
				new BreakPositionParam(nativeAd.getPlacementContext()),
				new UniversalAdIdProvider(nativeAd.getUniversalAdIds()),
				new ReasonInfo(nativeAd instanceof VerificationFailedEvent ? ((VerificationFailedEvent) nativeAd).verificationIndex : null),
				new GdprConsentPair(NullSafe.mapOrDefault(nativeAd.getConsent(), SourceInfo::isGdprApplies, false)),
				new GdprRegulation(NullSafe.mapOrDefault(nativeAd.getConsent(), SourceInfo::isGdprApplies, false)),
				new GdprConsentParam(nativeAd.getConsent() != null ? nativeAd.getConsent().getConsentString() : null)
		);
	}

	@Override
	@NonNull
	public URI create(@NonNull String uri, @NonNull final EncodingMode encoding) throws URISyntaxException {
		// Tag-config replacements run first, so any [key] tokens they produce are still filled by
		// the passes below.
		String trackUrl = AdUtils.applyReplacements(uri, extraParams);
		for (NamedValue param : placeholders) {
			String val = param.getValue();
			// A null value leaves its token in place, so the leftover pass below handles it.
			if (val != null) {
				Pattern valuePattern = Pattern.compile("\\[" + param.getKey() + "]");
				Matcher matcher = valuePattern.matcher(trackUrl);
				String encoded;
				try {
					// Encoding turns brackets into %5B and %5D, so an inserted value is never
					// matched as a token by the leftover pass; a space becomes +, so "a b" is
					// inserted as "a+b".
					encoded = URLEncoder.encode(val, "utf-8");
				} catch (UnsupportedEncodingException e) {
					continue;
				}
				trackUrl = matcher.replaceAll(encoded);
			}
		}

		// replace all remaining [placeholder] with -1, -2 or the url-encoded placeholder depending on the encoding
		Pattern p = Pattern.compile("(\\[.+?])");
		// The non-greedy match ends at the first ], so "[A][B]" gives two tokens; under
		// NOT_SUPPORTED, "x=[A]" becomes "x=-1".
		Matcher m = p.matcher(trackUrl);
		StringBuffer buffer = new StringBuffer();
		while (m.find()) {
			String placeholder = m.group(1);
			// If encoding fails or the mode has no case, the placeholder is removed. Under
			// ENCODE, "[X]" becomes "%5BX%5D".
			String replacement = "";
			switch (encoding) {
				case NOT_SUPPORTED:
					replacement = "-1";
					break;
				case VALUE_UNKNOWN:
					replacement = "-2";
					break;
				case ENCODE:
					try {
						replacement = URLEncoder.encode(placeholder, "utf-8");
					} catch (UnsupportedEncodingException ignored) {
					}
					break;
			}
			// appendReplacement copies the text between the previous token and this one, then the
			// replacement; appendTail adds whatever follows the last token.
			m.appendReplacement(buffer, replacement);
		}
		m.appendTail(buffer);
		trackUrl = buffer.toString();
		return UriUtils.toUri(trackUrl);
	}
}
