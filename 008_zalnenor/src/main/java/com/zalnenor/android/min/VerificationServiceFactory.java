/*
 * Builds the verification renderers for one tag result. Verifications are grouped by service, and
 * groups whose service the tag does not enable are dropped. A request that fails the vendor
 * whitelist is reported with code 1, and one with no renderer is reported with code 2. The
 * surviving renderers are combined into one composite inside an event blacklist filter.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VerificationServiceFactory {
  @NonNull public final Context context;

  public VerificationServiceFactory(@NonNull Context context) {
    this.context = context;
  }

  @NonNull
  public AdRenderer createVerificationServices(
      @NonNull ValueProvider<String> userAgent,
      @NonNull String contentUrl,
      @NonNull TagResult tagResult,
      @NonNull ValueProvider<Float> volume,
      @NonNull UriFactory uriFactory,
      @NonNull ResultCallback<VerificationException> errorCallback,
      @NonNull ResultCallback<NativeAd> onTrackingEventListener) {
    List<AdRenderer> list = new ArrayList<>();
    Set<Map.Entry<VerificationService, Collection<AdRequest>>> entries =
        AdUtils.groupByVerificationService(tagResult.tagMeta.getAdVerifications()).entrySet();

    for (Map.Entry<VerificationService, Collection<AdRequest>> verificationServiceEntry : entries) {
      VerificationService verificationService = verificationServiceEntry.getKey();
      Collection<AdRequest> requests = verificationServiceEntry.getValue();

      // Skips the whole service group without reporting an error, unlike the vendor and framework
      // failures below.
      if (!tagResult.getTagResponse().getTag().getVerificationServicesList().contains(verificationService)) {
        continue;
      }

      for (AdRequest request : requests) {
        // The request id is checked against the tag's vendor whitelist by containsAny. A failure
        // skips only this request.
        if (!AdUtils.containsAny(request.requestId, tagResult.getTagResponse().getTag().getVerificationVendorWhitelistList())) {
          errorCallback.onResult(new VerificationException("Vendor not whitelisted", request, 1, null));
          continue;
        }

        // The tracking config's content URL is passed as the custom data argument, separately from
        // the contentUrl parameter.
        AdRenderer renderer = createVerificationService(
            userAgent,
            contentUrl,
            verificationService,
            request,
            tagResult,
            volume,
            uriFactory,
            errorCallback,
            onTrackingEventListener,
            tagResult.getTagResponse().getTrackingConfig().getContentUrl());

        if (renderer == null) {
          errorCallback.onResult(new VerificationException("Framework not implemented", request, 2, null));
          continue;
        }

        list.add(renderer);
      }
    }
    // Even with no renderers the result is a non-null composite, so callers need no null check.
    return new EventBlacklistFilter(new CompositeVerificationService(list), tagResult.getTagResponse(), onTrackingEventListener);
  }

  @Nullable
  public final AdRenderer createVerificationService(
      @NonNull ValueProvider<String> userAgent,
      @NonNull String contentUrl,
      @NonNull VerificationService verificationService,
      @NonNull AdRequest request,
      @NonNull TagResult tagResult,
      @NonNull ValueProvider<Float> volume,
      @NonNull UriFactory uriFactory,
      @NonNull ResultCallback<VerificationException> errorCallback,
      @NonNull ResultCallback<NativeAd> onTrackingEventListener,
      @Nullable String customData) {
    // Only the open measurement service is handled, and only when firstOmidResource finds a
    // resource in the request's targetings. Every other case returns null, which the caller
    // reports as not implemented.
    if (verificationService == VerificationService.VerificationServiceOpenMeasurement) {
      return AdUtils.firstOmidResource(request.targetings) == null
          ? null
          : new OmidVerificationSession(
              context,
              userAgent,
              contentUrl,
              request,
              tagResult,
              volume,
              url -> createUri(uriFactory, tagResult, url),
              errorCallback,
              onTrackingEventListener,
              customData);
    }

    return null;
  }

  /**
   * The encoding mode comes from the tag config's unknown-macros setting. A URISyntaxException
   * from the factory propagates to the caller.
   */
  public static URI createUri(UriFactory uriFactory, TagResult tagResult, String assetUrl) throws URISyntaxException {
    return uriFactory.create(assetUrl, EncodingMode.fromProto(tagResult.getTagResponse().getTag().getConfig().getUnknownMacros()));
  }
}
