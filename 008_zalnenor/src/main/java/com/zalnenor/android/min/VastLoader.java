package com.zalnenor.android.min;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

import lombok.SneakyThrows;

/**
 * Performs two things: Downloads the VAST content from a URL. Parses the
 * VAST using VastParser into AdResponseData.
 */
public class VastLoader implements TagResolver {

  @NonNull
  public final Marker2 mapper;
  @NonNull
  public final ThrowingConverter<String, InputStream> streamOpener;
  @IntRange(from = 0)
  public final int maxWrapperDepth;
  @NonNull
  public final ThrowingConverter<InputStream, Document> documentParser;

  /**
   * @param mapper           maps VAST to Adresponse
   * @param streamOpener     opens a stream for a given URL
   * @param maxWrapperDepth  allowed depth of wrappers
   * @param documentParser   parses an InputStream into a Document
   */
  public VastLoader(@NonNull Marker2 mapper,
                    @NonNull ThrowingConverter<String, InputStream> streamOpener,
                    @IntRange(from = 0) int maxWrapperDepth,
                    @NonNull ThrowingConverter<InputStream, Document> documentParser) {
    this.mapper = mapper;
    this.streamOpener = streamOpener;
    this.maxWrapperDepth = maxWrapperDepth;
    this.documentParser = documentParser;
  }

  /**
   * Turns each ErrorInfo into its message string.
   */
  public static List extractUrls(List errors) {
    return ListQuery.fromList(errors).map((Mapper<ErrorInfo, String>) ErrorInfo::getUrl).items;
  }

  /**
   * Loads VAST from given url.
   *
   * @param url url to vast endpoint
   * @return ad response return
   */
  @Override
  @WorkerThread
  @NonNull
  @SneakyThrows
  public ResponseData resolveTag(@NonNull String url) {
    ResponseDataImpl response = new ResponseDataImpl();
    try {
      // Loading always starts at depth 0.
      loadInto(url, response, 0);
    } catch (VastException e) {
      // Error URLs collected from every level loaded before the failure are attached to the
      // exception. @SneakyThrows rethrows it unchecked.
      Collection<String> errorUrls = NullSafe.mapOrDefault(response.eventMap.get(TrackingEvent.error),
          VastLoader::extractUrls,
          Collections.emptyList());
      e.errorUrls.addAll(errorUrls);
      // Details already set by a wrapper level are kept.
      if (e.details == null)  //don't overwrite the url set by a deeper wrapper
        e.details = url;
      throw e;
    }
    return response;
  }

  public final void loadInto(@NonNull String url,
                             @NonNull ResponseDataImpl response,
                             int depth) throws VastException {
    InputStream stream;
    try {
      // Any failure to open the URL becomes a NetworkException.
      stream = streamOpener.convert(url);
    } catch (Throwable t) {
      throw new NetworkException(t);
    }
    Document document;
    try {
      document = documentParser.convert(stream);
    } catch (Throwable t) {
      // I/O failures while parsing count as network errors. Every other parser failure means the
      // content is not VAST.
      if (t instanceof IOException)
        throw new NetworkException(t);

      throw new NotVastException("SAX parsing failed", t);
    }

    AdResponseData parsedResponse = ((VastParser) mapper).parse(document);

    // Tracking lists from all wrapper levels are appended under their event.
    for (Map.Entry<TrackingEvent, Collection<ErrorInfo>> entry : parsedResponse.trackingEvents.entrySet()) {
      TrackingEvent key = entry.getKey();
      List<ErrorInfo> previousEntry = response.eventMap.get(key);
      if (previousEntry != null)
        previousEntry.addAll(entry.getValue());
      else
        response.eventMap.put(key, new ArrayList<>(entry.getValue()));
    }
    // Scalar fields are overwritten, so the deepest level wins. Media files, ad verifications and
    // universal ad ids accumulate.
    response.clickThroughUrl = parsedResponse.clickThroughUrl;
    response.mediaFiles.addAll(parsedResponse.mediaFiles);
    response.duration = parsedResponse.duration;
    response.applyResponse(parsedResponse);
    response.adVerifications.addAll(parsedResponse.adVerifications);
    response.adServingId = parsedResponse.adServingId;

    response.universalAdIds.addAll(parsedResponse.universalAdIds);

    String nextUrl = parsedResponse.apiUrl;
    if (nextUrl != null) {
      // there is another vast url to process: wrapper
      if (depth > maxWrapperDepth || !parsedResponse.followAdditionalWrappers) {
        throw new CodedVastError("maximum wrapper depth exceeded: " + depth, 302);
      }

      try {
        loadInto(nextUrl, response, depth + 1);
      } catch (VastException ve) {
        if (ve.details == null)
          ve.details = nextUrl;  //set detailed error url of the deepest wrapper level in which the error occurred
        throw ve;
      }
    }
  }

}
