/*
 * Runs a two-step ad load off the main thread: a native tag request, then the VAST document the
 * tag points to. A caller hands RequestParams to onResult, which starts the task; onPreExecute
 * stamps the run with a number from attemptCounter, doInBackground fetches the tag, resolves the
 * VAST and passes the data through a chain of handlers, and onPostExecute delivers the TagResult
 * on the main thread. Failures go to errorCallback from the worker thread and produce a null
 * result. When the tag response asks for reporting sampling, VAST failures and blocked trackers
 * are also reported to eventListener.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads a tag and its VAST response in the background.
 */
public class VastRequestTask extends AsyncTask<VastRequestTask.RequestParams, Void, TagResult> implements ResultCallback<VastRequestTask.RequestParams> {
	private static final String LOG_PREFIX = "RequestHandler";

	public final Context context;
	/**
	 * Receives a TagResult from onPostExecute, so on the main thread, and only for the newest
	 * attempt.
	 */
	@NonNull
	public final ResultCallback<TagResult> responseCallback;
	/**
	 * Called from doInBackground on the worker thread with any failure, including a call with no
	 * request.
	 */
	@NonNull
	public final ResultCallback<AdPlaybackException> errorCallback;
	/**
	 * Builds a fresh TagResolver for each tag response and request pair in fetchVast.
	 */
	@NonNull
	public final BiFunctionLite<Tags$GetNativeTagResponse, RequestParams, TagResolver> vastLoader;
	@NonNull
	public final Provider<Session> tagFactory;
	@NonNull
	public final ResultCallback<NativeAd> eventListener;
	@NonNull
	public final AdConfig deviceConfig;
	@NonNull
	public final AdType sessionConfig;
	/**
	 * Maps a tag ID to its custom parameters; it is invoked through the supplier handed to
	 * NativeTagFetcher.
	 */
	@NonNull
	public final Mapper<String, Map<String, String>> customParamsProvider;
	@NonNull
	public final ValueProvider<PlacementContentInfo> requestContextProvider;
	@NonNull
	public final ClientTokenHolder clock;

	/**
	 * Counts runs started through onPreExecute; its current value marks the newest attempt,
	 * against which finished results are checked.
	 */
	public final AtomicInteger attemptCounter;
	/**
	 * This run's stamp, written in onPreExecute before doInBackground reads it.
	 */
	public int requestId;

	public VastRequestTask(@NonNull Context context, @NonNull ResultCallback<TagResult> responseCallback,
	                       @NonNull ResultCallback<AdPlaybackException> errorCallback,
	                       @NonNull BiFunctionLite<Tags$GetNativeTagResponse, RequestParams, TagResolver> vastLoader,
	                       @NonNull Provider<Session> tagFactory,
	                       @NonNull ResultCallback<NativeAd> eventListener,
	                       @NonNull AdConfig deviceConfig,
	                       @NonNull AdType sessionConfig,
	                       @NonNull Mapper<String, Map<String, String>> customParamsProvider,
	                       @NonNull ValueProvider<PlacementContentInfo> requestContextProvider,
	                       @NonNull ClientTokenHolder clock) {
		// Keeps only the application context, which fetchTag uses for the connectivity lookup.
		this.context = NullSafe.checkNotNull(context).getApplicationContext();
		this.responseCallback = NullSafe.checkNotNull(responseCallback);
		this.errorCallback = NullSafe.checkNotNull(errorCallback);
		this.vastLoader = NullSafe.checkNotNull(vastLoader);
		this.tagFactory = NullSafe.checkNotNull(tagFactory);
		this.eventListener = eventListener;
		this.deviceConfig = NullSafe.checkNotNull(deviceConfig);
		this.sessionConfig = sessionConfig;
		this.customParamsProvider = customParamsProvider;
		this.requestContextProvider = NullSafe.checkNotNull(requestContextProvider);
		this.clock = clock;

		attemptCounter = new AtomicInteger(0);
	}

	@Override
	public void onResult(RequestParams requestParams) {
		// Uses AsyncTask's shared thread pool rather than the default serial executor, with the
		// params as the single argument.
		executeOnExecutor(THREAD_POOL_EXECUTOR, requestParams);
	}


	@Override
	public void onPostExecute(TagResult tagResult) {
		Log2.debug(LOG_PREFIX, "onPostExecute: " + attemptCounter.get());
		// Drops null results, which every failure produces, and results whose tagId no longer
		// equals the counter, for example a run stamped 1 finishing after another run raised the
		// counter to 2.
		if (tagResult != null && tagResult.tagId == attemptCounter.get()) {
			responseCallback.onResult(tagResult);
		}
	}

	@Override
	public void onPreExecute() {
		// Runs on the main thread before doInBackground; incrementAndGet gives 1 for the first
		// run, 2 for the next, and so on.
		requestId = attemptCounter.incrementAndGet();
	}

	@WorkerThread
	@Override
	public TagResult doInBackground(RequestParams... params) {
		// With no params, reports InvalidTagError and returns null, so onPostExecute forwards
		// nothing.
		if (params.length <= 0) {
			errorCallback.onResult(new InvalidTagError("no request supplied", null, null));
			return null;
		}

		// Copied once, so the TagResult carries the stamp this run started with.
		int requestId = this.requestId;

		// Only the last params entry is loaded; earlier entries are ignored.
		RequestParams lastRequest = params[params.length - 1];
		Tags$GetNativeTagResponse response;
		ResponseData responseData;
		try {
			response = fetchTag(lastRequest);
		} catch (AdPlaybackException e) {
			errorCallback.onResult(e);
			return null;
		}
		// Steps run in order: tag fetch, prepareTag, VAST fetch, then the handlers; a failure in
		// either fetch ends the run after sending the error to errorCallback.
		response = prepareTag(response);
		try {
			responseData = fetchVast(lastRequest, response);
		} catch (AdPlaybackException e) {
			errorCallback.onResult(e);
			return null;
		}
		responseData = applyVastHandlers(lastRequest, responseData, response);

		Log2.info(LOG_PREFIX, "vast request complete: " + lastRequest.tagId);

		return new TagResult(requestId, response, responseData);
	}

	/**
	 * Wraps the request in a NativeTagFetcher; the custom-parameter lambda runs only when the
	 * fetcher calls it, mapping by tag ID at that moment.
	 */
	public Provider<Tags$GetNativeTagResponse> createTagRequest(RequestParams requestParams) {
		return new NativeTagFetcher(requestParams.tagId, requestParams.placementId,
				tagFactory,
				requestParams.testMode, deviceConfig,
				clock,
				sessionConfig,
				() -> customParamsProvider.map(requestParams.tagId),
				requestContextProvider, eventListener,
				requestParams.targeting, requestParams.consent);
	}

	public Tags$GetNativeTagResponse fetchTag(RequestParams request) throws AdPlaybackException {
		Provider<Tags$GetNativeTagResponse> tagRequest = createTagRequest(request);
		try {
			Log2.info(LOG_PREFIX, "requesting tag: " + request.tagId);
			return tagRequest.get();
		} catch (Throwable t) {
			// An HTTP 404 from the tag server counts as no fill rather than as a failure.
			if (t instanceof HttpStatusException && ((HttpStatusException) t).statusCode == 404) {
				throw new NoFillError(request.tagId, request.placementId, "ad server returned 404", null, null);
			}

			// could not load the tag, check if we're connected to a network
			boolean active = false;
			// Any other failure is classed by network state: with no active network that is
			// connected or connecting it becomes NoConnectivityException, otherwise an ErrorSignal
			// wrapping the cause.
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
				if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
					active = true;
				}
			}

			if (!active) {
				throw new NoConnectivityException(t, request.tagId, request.placementId, null, null);
			} else {
				throw new ErrorSignal("error requesting tag", t, request.tagId, request.placementId);
			}
		}
	}

	/**
	 * Hook between the tag fetch and the VAST fetch; here the response passes through unchanged.
	 */
	@NonNull
	public Tags$GetNativeTagResponse prepareTag(Tags$GetNativeTagResponse response) {
		return response;
	}

	@NonNull
	public ResponseData fetchVast(RequestParams request, Tags$GetNativeTagResponse response) throws AdPlaybackException {
		String vastUrl = response.getTag().getVastUrl();

		// A new resolver is built for each call from the response and request, then resolves the
		// tag's VAST URL.
		TagResolver vastLoader = this.vastLoader.apply(response, request);
		ResponseData responseData;
		try {
			responseData = vastLoader.resolveTag(response.getTag().getVastUrl());

			// A resolved VAST without media files is rejected with InvalidWrapperUrlError.
			if (responseData.getMediaFiles().isEmpty()) {
				throw new InvalidWrapperUrlError("no media files found!", null, 401);
			}
		} catch (VastException e) {
			// map the VAST error to a playback error
			AdPlaybackException playbackException;

			// NoFillException maps to NoFillError; NetworkException maps to NoFillError when its
			// cause is an HTTP 404 and to NetworkError otherwise; any other VastException maps to
			// VastParseError. Each keeps the exception's errorUrls.
			if (e instanceof NoFillException) {
				playbackException = new NoFillError(request.tagId, request.placementId, e.getMessage(), response, e.errorUrls);
			} else if (e instanceof NetworkException) {
				if (e.getCause() instanceof HttpStatusException && ((HttpStatusException) e.getCause()).statusCode == 404) {
					playbackException = new NoFillError(request.tagId, request.placementId, e.getMessage(), response, e.errorUrls);
				} else {
					playbackException = new NetworkError("error requesting VAST", e, request.tagId, request.placementId, response, e.errorUrls);
				}
			} else {
				playbackException = new VastParseError(e, request.tagId, request.placementId, response, e.errorUrls);
			}

			// Only sampled responses report the failure to eventListener, with the mapped reason;
			// the mapped exception is thrown either way.
			if (response.getReportingShouldSample()) {
				eventListener.onResult(new VastTagFailedEvent(
						request.tagId, request.placementId, response, e, playbackException.getReason(), e.details
				));
			}

			throw playbackException;
		}

		return responseData;
	}

	public ResponseData applyVastHandlers(RequestParams request, ResponseData responseData, Tags$GetNativeTagResponse response) {
		// Each handler receives the previous handler's output, so the order from
		// createVastHandlers matters: VastTrackerFilter, then VastConfigMerger, then
		// SkipOffsetCalculator.
		for (BiFunctionLite<Tags$GetNativeTagResponse, ResponseData, ResponseData> handler : createVastHandlers(request, response)) {
			responseData = handler.apply(response, responseData);
		}

		return responseData;
	}

	public Iterable<BiFunctionLite<Tags$GetNativeTagResponse, ResponseData, ResponseData>> createVastHandlers(RequestParams requestParams, Tags$GetNativeTagResponse response) {
		ResultCallback<ErrorInfo> onVastResponse;
		ResultCallback<ErrorInfo> onVastRequest;

		// Unsampled responses get one callback that discards the ErrorInfo, shared by both
		// handlers, so nothing is reported.
		if (response.getReportingShouldSample() ) {
			onVastResponse = errorInfo -> trackTagResponse(requestParams, response, errorInfo);
			onVastRequest = errorInfo -> trackTagRequest(requestParams, response, errorInfo);
		} else {
			onVastResponse = errorInfo -> AdUtils.discard(errorInfo);
			onVastRequest = onVastResponse;
		}

		ArrayList<BiFunctionLite<Tags$GetNativeTagResponse, ResponseData, ResponseData>> handlers = new ArrayList<>();
		// With sampling on, VastTrackerFilter reports through trackTagResponse and
		// VastConfigMerger through trackTagRequest.
		handlers.add(new VastTrackerFilter(onVastResponse));
		handlers.add(new VastConfigMerger(onVastRequest));
		handlers.add(new SkipOffsetCalculator());

		return handlers;
	}

	public void trackTagResponse(RequestParams request, Tags$GetNativeTagResponse response, ErrorInfo errorInfo) {
		String tagId = request.tagId;
		String placementId = request.placementId;
		String url = errorInfo.getUrl();
		TrackingEvent event = errorInfo.getEvent();
		String placementGroup = response.getPlacementGroupId();
		EncodingMode encodingMode = EncodingMode.fromProto(response.getTag().getConfig().getUnknownMacros());
		PlacementContextType context = response.getTrackingConfig().getPlacementContext();
		long timestamp = System.currentTimeMillis();

		AdData adData = AdContextRegistry.getInstance().getAdContext(placementId);
		SourceInfo trackingInfo;
		Collection<PairKey> universalAdIds;
		String adServingId;

		if (adData != null) {
			ResponseData config = adData.getConfig();
			if (config != null) {
				adServingId = config.getAdServingId();
			} else {
				adServingId = null;
			}

			if (config != null) {
				universalAdIds = config.getUniversalAdIds();
			} else {
				universalAdIds = Collections.emptyList();
			}

			trackingInfo = adData.getTrackingInfo();
		} else {
			universalAdIds = Collections.emptyList();
		}
		try {
			// Reports the ErrorInfo URL as a VastTagBlockedEvent; if the URL is not a valid URI,
			// no event is sent and no error is raised.
			eventListener.onResult(new VastTagBlockedEvent(request.tagId, request.placementId, response, UriUtils.toUri(errorInfo.getUrl())));
		} catch (URISyntaxException ignored) {
		}
	}



	public void trackTagRequest(RequestParams request, Tags$GetNativeTagResponse response, ErrorInfo errorInfo) {
		String tagId = request.tagId;
		String placementId = request.placementId;
		String url = errorInfo.getUrl();
		TrackingEvent event = errorInfo.getEvent();
		String placementGroup = response.getPlacementGroupId();
		EncodingMode encodingMode = EncodingMode.fromProto(response.getTag().getConfig().getUnknownMacros());
		PlacementContextType context = response.getTrackingConfig().getPlacementContext();
		long timestamp = System.currentTimeMillis();

		AdData adData = AdContextRegistry.getInstance().getAdContext(placementId);
		SourceInfo trackingInfo;
		Collection<PairKey> universalAdIds;
		String adServingId;

		if (adData != null) {
			ResponseData config = adData.getConfig();
			if (config != null) {
				adServingId = config.getAdServingId();
			} else {
				adServingId = null;
			}

			if (config != null) {
				universalAdIds = config.getUniversalAdIds();
			} else {
				universalAdIds = Collections.emptyList();
			}

			trackingInfo = adData.getTrackingInfo();
		} else {
			universalAdIds = Collections.emptyList();
		}
		// Reports the ErrorInfo's tracking event as a BlockedOmEvent for this tag and placement.
		eventListener.onResult(new BlockedOmEvent(request.tagId, request.placementId, response, errorInfo.getEvent()));
	}

	/**
	 * Immutable inputs for one load; targeting and consent may be null and are passed unchanged to
	 * NativeTagFetcher.
	 */
	public static class RequestParams {
		public final String tagId;
		public final boolean testMode;
		@NonNull
		public final String placementId;
		@Nullable
		public final StringFlag targeting;
		@Nullable
		public final SourceInfo consent;

		public RequestParams(@NonNull String tagId, boolean testMode, @NonNull String placementId, @Nullable StringFlag targeting, @Nullable SourceInfo consent) {
			this.tagId = tagId;
			this.testMode = testMode;
			this.placementId = placementId;
			this.targeting = targeting;
			this.consent = consent;
		}
	}

}
