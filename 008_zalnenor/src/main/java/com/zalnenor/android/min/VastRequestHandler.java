/*
 * For each tag response and set of request parameters, builds a VastLoader that fetches VAST
 * documents through an inner fetcher. The fetcher expands the macros in each VAST URL and checks
 * the resulting URI against an optional validator. It then runs a GET with optional header
 * overrides, checks the URI the response came from, and returns the body as a stream. When the tag
 * response asks for sampled reporting, the fetcher emits events to responseSource for the request,
 * the response and any blocked URI. Fetchers are inner instances that read the handler's mapper,
 * header provider, validator and callback.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes a tag response and produces a VAST loading operation object (VastLoader) whose requested
 * URLs are validated.
 */
public class VastRequestHandler implements BiFunctionLite<Tags$GetNativeTagResponse,
        VastRequestTask.RequestParams, TagResolver> {
  @NonNull public final ResultCallback<NativeAd> responseSource;
  @NonNull public final Mapper<Tags$GetNativeTagResponse, UriFactory> tagMapper;
  /**
   * Passed to every VastLoader that apply builds; create() sets it to 7.
   */
  public final int maxRedirects;
  @Nullable public final Mapper<Tags$GetNativeTagResponse, Map<String, String>> headerProvider;
  @Nullable public final VastUrlValidator listener;
  @NonNull public final DocumentParserProvider connectionPool;

  public VastRequestHandler(
          @NonNull ResultCallback<NativeAd> responseSource,
          @NonNull Mapper<Tags$GetNativeTagResponse, UriFactory> tagMapper, int maxRedirects,
          @Nullable Mapper<Tags$GetNativeTagResponse, Map<String, String>> headerProvider,
          @Nullable VastUrlValidator listener) {
    this.responseSource = responseSource;
    this.tagMapper = tagMapper;
    this.headerProvider = headerProvider;
    this.listener = listener;
    this.maxRedirects = maxRedirects;
    // Created once per handler; apply asks it for a document parser on every call.
    connectionPool = new DocumentParserProvider();
  }

  public static VastRequestHandler create(
          @NonNull ResultCallback<NativeAd> responseSource,
          @NonNull Mapper<Tags$GetNativeTagResponse, UriFactory> tagMapper) {
    // Default wiring: header overrides come from the tag config and URL validation is on.
    return new VastRequestHandler(responseSource, tagMapper, 7, new HeaderOverridesMapper(),
            new VastUrlValidator());
  }

  @Override
  public VastLoader apply(final Tags$GetNativeTagResponse tagResponse,
                          VastRequestTask.RequestParams requestParams) {
    DocumentParserProvider connectionProvider = connectionPool;
    // A fresh fetcher per call binds this tag response and these request parameters; its macro
    // mapper is built at once from tagMapper.
    VastUrlFetcher urlFetcher = new VastUrlFetcher(tagResponse, requestParams);
    VastParser vastParser = new VastParser();

    VastLoader loader = new VastLoader(vastParser,
            urlFetcher,
            maxRedirects,
            connectionProvider.documentParser.get());
    return loader;
  }

  /**
   * Loads a VAST URL, validates the initial and final URI, and reports events when sampled.
   */
  public class VastUrlFetcher implements ThrowingConverter<String, InputStream> {
    public final Tags$GetNativeTagResponse tagResponse;
    public final UriFactory macroMapper;
    public final VastRequestTask.RequestParams requestInfo;

    public VastUrlFetcher(Tags$GetNativeTagResponse tagResponse,
                          VastRequestTask.RequestParams requestParams) {
      this.tagResponse = tagResponse;
      // tagMapper runs once per fetcher, so every URL this fetcher converts uses the same macro
      // mapper.
      macroMapper = tagMapper.map(tagResponse);
      this.requestInfo = requestParams;
    }

    @Override
    public InputStream convert(String vastUrl) throws URISyntaxException {
      // Expands the macros in the VAST URL.
      URI initialUri;
      try {
        // The unknown-macro setting in the tag config chooses the encoding mode for macro
        // expansion.
        initialUri = macroMapper.create(
                vastUrl, EncodingMode.fromProto(tagResponse.getTag().getConfig().getUnknownMacros()));
      } catch (URISyntaxException e) {
        // Rethrown with the original input and index but with the reason prefixed by Invalid VAST
        // URL, so callers see which stage failed.
        throw new URISyntaxException(e.getInput(), "Invalid VAST URL: " + e.getReason(),
                e.getIndex());
      }

      // Calls the URL using the specified headers (if any).
      checkUri(initialUri, "initial URI");
      // With no header provider the request goes out with null headers, while the reporting event
      // below gets an empty map instead.
      Map<String, String> requestHeaders =
          headerProvider == null ? null : headerProvider.map(tagResponse);
      // Reported before the request runs, so a sampled request is logged even if the GET then
      // fails.
      if (tagResponse.getReportingShouldSample()) {
        responseSource.onResult(new VerboseVastRequestEvent(requestInfo.tagId,
            requestInfo.placementId, tagResponse,
                                                            initialUri.toString(), vastUrl,
                                                            requestHeaders != null ?
                                                            requestHeaders : new HashMap<String,
                                                                    String>()));
      }
      // The call returns the full response, body included, before any of the steps below run.
      HttpResponse vastDocument = HttpExecutor.create(HttpMethod.GET, initialUri,
              requestHeaders).execute(null);
      // Logs the raw response, with status, headers and body, before the final URI is checked, so
      // a response that is then rejected is still reported.
      if (tagResponse.getReportingShouldSample()) {
        responseSource.onResult(new TrackingUrlEvent(
            requestInfo.tagId, requestInfo.placementId, tagResponse,
                                                     vastDocument.responseHeaders,
                                                     vastDocument.responseUri, vastUrl,
                                                     vastDocument.statusCode, vastDocument.body));
      }

      // Validates the URI the request finally ended at.
      checkUri(vastDocument.responseUri, "final URI");

      // Reached only if the final URI passed; for a rejected final URI the body was already
      // fetched and is dropped when the exception is thrown.
      return new ByteArrayInputStream(vastDocument.body);
    }

    /**
     * With no validator every URI passes. Otherwise a rejected URI first emits a blocked event
     * when sampling is on. It then throws an IllegalArgumentException naming the stage and the
     * URI, which leaves convert unchecked beside its declared URISyntaxException.
     */
    public final void checkUri(URI url, String msg) {
      // If we have a listener set, check the URI is allowed.
      if (listener != null) {
        if (!listener.isAllowed(url, tagResponse)) {
          if (tagResponse.getReportingShouldSample()) {
            responseSource.onResult(new VastTagBlockedEvent(requestInfo.tagId,
                requestInfo.placementId, tagResponse, url));
          }
          throw new IllegalArgumentException(String.format("%s failed validation: %s", msg,
                                                           url.toString()));
        }
      }
    }
  }
}
