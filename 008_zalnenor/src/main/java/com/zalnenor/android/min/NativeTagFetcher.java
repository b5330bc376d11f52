/*
 * Fetches a native ad tag from the server. get builds a request from the session, device info,
 * placement context, previous-tag override and consent data, then posts it as protobuf. Any
 * unrecognized enum fields in the returned tag config are rewritten to their zero value. When the
 * response asks for sampling, the request and the response are each reported to the tracking
 * listener before the cleaned response is returned.
 */
package com.zalnenor.android.min;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zalnenor.android.PlacementContext;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagRequest;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Map;

public class NativeTagFetcher implements Provider {
  @NonNull public final String tagId;
  @NonNull public final String placement;
  @NonNull public final Provider<Session> clientStateProvider;
  @NonNull public final String publisherId;
  @NonNull public final AdConfig deviceInfo;
  @NonNull public final AdType requestContext;
  @NonNull public final ValueProvider<Map<String, String>> headersProvider;
  @NonNull public final ValueProvider<PlacementContentInfo> placementContextProvider;
  public final boolean limitAdTracking;
  @NonNull public final ResultCallback<NativeAd> trackingEventListener;
  /**
   * When present, its name and flag are sent as the previous tag id and previous tag success.
   */
  @Nullable public final StringFlag tagOverride;
  @Nullable public final SourceInfo userData;

  public NativeTagFetcher(
      @NonNull String tagId,
      @NonNull String placement,
      @NonNull Provider<Session> clientIdProvider,
      boolean limitAdTracking,
      @NonNull AdConfig deviceInfo,
      @NonNull ClientTokenHolder clientToken,
      @NonNull AdType requestContext,
      @NonNull ValueProvider<Map<String, String>> customParameters,
      @NonNull ValueProvider<PlacementContentInfo> placementContext,
      @NonNull ResultCallback<NativeAd> trackingEventListener,
      @Nullable StringFlag tagOverride,
      @Nullable SourceInfo userData) {
    // tagId, the session provider, the client token and the parameter provider are checked for
    // null here. The other arguments are stored unchecked.
    this.tagId = NullSafe.checkNotNull(tagId);
    this.placement = placement;
    this.clientStateProvider = NullSafe.checkNotNull(clientIdProvider);
    // Only the publisher id is kept from the client token.
    this.publisherId = NullSafe.checkNotNull(clientToken).getClientToken().getPublisherId();
    this.deviceInfo = deviceInfo;
    this.requestContext = requestContext;
    this.headersProvider = NullSafe.checkNotNull(customParameters);
    this.placementContextProvider = placementContext;
    this.limitAdTracking = limitAdTracking;
    this.tagOverride = tagOverride;
    this.trackingEventListener = trackingEventListener;
    this.userData = userData;
  }

  /**
   * Each call creates a new POST request to the native tags endpoint, which parses the body as a
   * tag response.
   */
  public ProtoRequest<Tags$GetNativeTagResponse> createFetchCall() {
    return new ProtoRequest<>(
        HttpMethod.POST,
        AdUtils.buildApiUri("1/native/tags"),
        Tags$GetNativeTagResponse::parseFrom);
  }

  /**
   * Sends the request and waits for the response inside this call, hence the worker-thread
   * annotation.
   */
  @WorkerThread
  @Override
  public Object get() {
    Tags$GetNativeTagRequest request = buildTagRequest();

    ProtoRequest.ProtoResponse<Tags$GetNativeTagResponse> response = createFetchCall()
        .sendRequest(request);

    // replace unrecognized enum values with the default value
    Tags$GetNativeTagResponse r = response.value;
    Models$Tag t = r.getTag();
    Models$TagConfig c = t.getConfig();
    // Each of these six config enums becomes the constant numbered 0 when the client could not map
    // it. Example: an audio mode sent with a number this build lacks arrives as UNRECOGNIZED and
    // leaves as AudioMode number 0. Other config fields pass through unchanged.
    Models$TagConfig.Builder cb = Models$TagConfig.newBuilder(c)
        .setAudibilityTrackingMode(c.getAudibilityTrackingMode() == AudibilityTrackingMode.UNRECOGNIZED
            ? AudibilityTrackingMode.forNumber(0)
            : c.getAudibilityTrackingMode())
        .setAudioMode(c.getAudioMode() == AudioMode.UNRECOGNIZED
            ? AudioMode.fromNumber(0)
            : c.getAudioMode())
        .setAudioResetMode(c.getAudioResetMode() == AudioResetMode.UNRECOGNIZED
            ? AudioResetMode.fromNumber(0)
            : c.getAudioResetMode())
        .setBackgroundMode(c.getBackgroundMode() == BackgroundMode.UNRECOGNIZED
            ? BackgroundMode.forNumber(0)
            : c.getBackgroundMode())
        .setPrimaryClickAction(c.getPrimaryClickAction() == PrimaryClickAction.UNRECOGNIZED
            ? PrimaryClickAction.forNumber(0)
            : c.getPrimaryClickAction())
        .setSkippableMode(c.getSkippableMode() == SkippableMode.UNRECOGNIZED
            ? SkippableMode.fromNumber(0)
            : c.getSkippableMode());
    // Protobuf messages are immutable, so the response and the tag are rebuilt around the patched
    // config.
    r = Tags$GetNativeTagResponse.newBuilder(r)
        .setTag(Models$Tag.newBuilder(t)
            .setConfig(cb))
        .build();

    if (r.getReportingShouldSample()) {
      // report the tag request and response with http metadata
      FaTagRequestEvent requestEvent = new FaTagRequestEvent(this.tagId, placement, r,
          response.response.requestHeaders, response.response.requestUri, request.toByteArray());
      VerboseTagEvent responseEvent = new VerboseTagEvent(this.tagId, placement, r, response.response.responseHeaders,
          response.response.responseUri, response.response.statusCode);

      trackingEventListener.onResult(requestEvent);
      trackingEventListener.onResult(responseEvent);
    }
    // Callers receive the cleaned response, not the raw one.
    return r;
  }

  public Tags$GetNativeTagRequest buildTagRequest() {
    // The session is read fresh for every request.
    Session clientState = clientStateProvider.get();

    // Get Geo Location if available
    Location coordinates = deviceInfo.getLocation();

    // Stays Unknown when the provider gives no placement context or a value the switch does not
    // map.
    PlacementContextType context = PlacementContextType.PlacementContextUnknown;
    PlacementContext placementContext = placementContextProvider.get().getPlacementContext();
    if (placementContext != null) {
      switch (placementContext) {
        case PRE_ROLL:
          context = PlacementContextType.PlacementContextPreRoll;
          break;
        case MID_ROLL:
          context = PlacementContextType.PlacementContextMidRoll;
          break;
        case POST_ROLL:
          context = PlacementContextType.PlacementContextPostRoll;
          break;
        case STANDALONE:
          context = PlacementContextType.PlacementContextStandalone;
          break;
        default:
          context = PlacementContextType.PlacementContextUnknown;
          break;
      }
    }

    Tags$GetNativeTagRequest.Builder b = Tags$GetNativeTagRequest.newBuilder()
        .setAdType(requestContext)
        .setAppId(clientState.appId)
        .setAutoreload(limitAdTracking)
        .setConnectivity(deviceInfo.getConnectivity());

    if (coordinates != null) {
      // Only send Geo Location if available
      b
          .setGeolocationAccuracy(coordinates.getAccuracy())
          .setGeolocationLatitude(coordinates.getLatitude())
          .setGeolocationLongitude(coordinates.getLongitude());
    }

    // The placement id field carries tagId, while the placement string goes into the client
    // request cycle id.
    b.setPlacementId(this.tagId);

    if (tagOverride != null) {
      b
          .setPreviousTagId(tagOverride.name)
          .setPreviousTagSuccess(tagOverride.enabled);
    }

    // Custom parameters are read from their provider each time a request is built.
    b.setPublisherId(publisherId)
        .setSessionId(clientState.id)
        .putAllCustomParameters(headersProvider.get()).setClientRequestCycleId(placement)
        .setDeviceOrientation(deviceInfo.getDeviceOrientation()).setPlacementContext(context);

    // The consent string and GDPR flag are sent only when user data was supplied.
    if (userData != null) {
      b.setConsentIabtcf(userData.getConsentString())
        .setGdpr(userData.isGdprApplies());
    }

    return b.build();
  }
}
