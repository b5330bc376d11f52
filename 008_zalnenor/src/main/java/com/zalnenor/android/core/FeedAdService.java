/*
 * Runs feed ads for placements as a bound Android service that keeps at most one current
 * RequestDelegate at a time. onCreate builds the player, event queue, loader factory and shared
 * state bindings. requestAd checks support, consent and the placement id, then startRequest opens
 * a new request. The player, the request and the view callbacks report back through
 * handleAdFailure, handleRequestError, onPlaybackComplete and onViewVisibilityChanged. Each of
 * those releases the current request, then either starts a new request when the tag's config has
 * autoreload or tells the listener dispatcher. The IdleState machine in stateHolder decides
 * whether startRequest may begin a request.
 */
package com.zalnenor.android.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.AdRequestOptions;
import com.zalnenor.android.CustomEvent;
import com.zalnenor.android.FeedAd;
import com.zalnenor.android.PlacementContext;
import com.zalnenor.android.min.ListenerDispatcher;
import com.zalnenor.android.min.AdConfig;
import com.zalnenor.android.min.AdBehaviour;
import com.zalnenor.android.min.TrueFlag;
import com.zalnenor.android.min.AdIdManager;
import com.zalnenor.android.min.AdLoaderFactory;
import com.zalnenor.android.min.AdPlaybackException;
import com.zalnenor.android.min.AdPlayerView;
import com.zalnenor.android.min.AdResponse;
import com.zalnenor.android.min.AdStateMachine;
import com.zalnenor.android.min.AdType;
import com.zalnenor.android.min.AdUtils;
import com.zalnenor.android.min.AdViewLayout;
import com.zalnenor.android.min.AdContextRegistry;
import com.zalnenor.android.min.CustomEventRecord;
import com.zalnenor.android.min.ConsentRequiredError;
import com.zalnenor.android.min.DefaultPlayerState;
import com.zalnenor.android.min.DefaultViewState;
import com.zalnenor.android.min.ErrorReason;
import com.zalnenor.android.min.FeedAdErrorImpl;
import com.zalnenor.android.min.FeedAdManager;
import com.zalnenor.android.min.FeedAdMediaPlayer;
import com.zalnenor.android.min.HeaderOverridesMapper;
import com.zalnenor.android.min.HttpExecutor;
import com.zalnenor.android.min.HttpMethod;
import com.zalnenor.android.min.IdleState;
import com.zalnenor.android.min.InstallEvent;
import com.zalnenor.android.min.VersionTracker;
import com.zalnenor.android.min.InstallVersionStore;
import com.zalnenor.android.min.InvalidTagError;
import com.zalnenor.android.min.Log2;
import com.zalnenor.android.min.MainViewTracker;
import com.zalnenor.android.min.Mapper;
import com.zalnenor.android.min.MediaRendererFactory;
import com.zalnenor.android.min.MediaSelector;
import com.zalnenor.android.min.NativeErrorEvent;
import com.zalnenor.android.min.NullSafe;
import com.zalnenor.android.min.Observable;
import com.zalnenor.android.min.PlacementContentInfo;
import com.zalnenor.android.min.PlayerStateHolder;
import com.zalnenor.android.min.PreferenceProvider;
import com.zalnenor.android.min.RequestDelegate;
import com.zalnenor.android.min.RequestQueue;
import com.zalnenor.android.min.ResultCallback;
import com.zalnenor.android.min.ResumeTimeoutException;
import com.zalnenor.android.min.SourceInfo;
import com.zalnenor.android.min.SessionProvider;
import com.zalnenor.android.min.StringFlag;
import com.zalnenor.android.min.SurfaceManager;
import com.zalnenor.android.min.SurfaceUpdate;
import com.zalnenor.android.min.TagResult;
import com.zalnenor.android.min.TagSettings;
import com.zalnenor.android.min.TrackingUrlBuilder;
import com.zalnenor.android.min.UriFactory;
import com.zalnenor.android.min.UuidProvider;
import com.zalnenor.android.min.VastRequestHandler;
import com.zalnenor.android.min.VastRequestTask.RequestParams;
import com.zalnenor.android.min.VastUrlValidator;
import com.zalnenor.android.min.VerificationServiceFactory;
import com.zalnenor.android.min.WeakValueHolder;
import com.zalnenor.android.min.GdprConsentReader;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Clients bind to it and reach this instance through LocalBinder. All public methods expect
 * onCreate to have run, because they use fields that it sets.
 */
public class FeedAdService extends Service
{
    /**
     * onBind returns this same binder for every bind. Callers in the same process can call the
     * service's methods directly through it.
     */
    public LocalBinder binder = new LocalBinder();

    /**
     * The one request in flight. startRequest replaces it, and releaseCurrentRequest closes it and
     * sets it back to null.
     */
    @Nullable
    public RequestDelegate currentRequest;
    /**
     * advanceRequest bumps this on every call, even when no request is active. startRequest passes
     * the current value into each new RequestDelegate.
     */
    public int requestCount = 0;

    /**
     * Shared queue for tracking calls, error events, custom events and install events. onCreate
     * builds it with a lambda that turns a placement id and tag metadata into a GET executor.
     */
    public RequestQueue eventReporter;
    public AdLoaderFactory adTypeHandler;

    public FeedAdMediaPlayer adController;
    public SessionProvider sessionProvider;
    /**
     * Holds the IdleState singleton. Its value is read by startRequest to allow or block new
     * requests, and releaseCurrentRequest sets it to IDLE.
     */
    public AdStateMachine stateHolder;

    /**
     * Its uuid field supplies the cycle id that is kept when startRequest runs with reuse set to
     * true.
     */
    public UuidProvider cycleIdGenerator;
    public AdConfig deviceInfo;
    public GdprConsentReader networkMonitor;

    /**
     * Maps a native tag response to a UriFactory. The media selector and every RequestDelegate
     * share it.
     */
    public Mapper<Tags$GetNativeTagResponse, UriFactory> tagResponseSource;
    /**
     * Holds the last options requestAd built. It is reused for requests triggered by visibility
     * changes and by resume-timeout autoreloads.
     */
    public PlacementContentInfo requestOptions;

    /**
     * Weak holder for the main ad view most recently reported by onViewVisibilityChanged.
     * onDestroy sets it to null, which is why startRequest checks it before reading.
     */
    public WeakValueHolder<AdPlayerView> currentViewRef;

    /**
     * Set to true in onCreate and cleared first in onDestroy.
     */
    public boolean running = false;

    public VerificationServiceFactory lifecycleObserver;

    public AdBehaviour requestStore;
    public ResultCallback<SurfaceUpdate> adEventSink;


    /**
     * The service reference is captured when the binder is built, which happens during field
     * initialisation.
     */
    public class LocalBinder extends Binder
    {
        public final FeedAdService service;

        public LocalBinder()
        {
            this.service = FeedAdService.this;
        }
    }

    /**
     * Builds the objects in dependency order: lambdas and constructors below capture fields and
     * locals that must already be assigned.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();

        this.running = true;

        // Creates the state machine singleton only once. Later service instances reuse the same
        // state, so a fresh service does not reset it.
        if (IdleState.instance == null)
        {
            IdleState.instance = new IdleState();
        }
        this.stateHolder = IdleState.instance;
        this.requestStore = new AdBehaviour();

        this.cycleIdGenerator = new UuidProvider();
        this.networkMonitor = new PreferenceProvider().createPreferences(this);
        this.deviceInfo = FeedAdManager.getInstance().deviceInfo;
        this.sessionProvider = FeedAdManager.getInstance().sessionProvider;

        this.currentViewRef = new WeakValueHolder<>(null);

        // This local is captured by the event queue and tag response lambdas, so it lives as long
        // as they do.
        AdIdManager adIdManager = AdIdManager.create(this, this.deviceInfo);


        // Default options with no content URL. They stay in use until requestAd replaces them.
        this.requestOptions = new AdRequestOptions.Builder().setPlacementContext(PlacementContext.STANDALONE).create();

        this.eventReporter = new RequestQueue(
                this.sessionProvider,
                this.deviceInfo,
                (placementId, nativeTagMetadata) -> {
                    // The tag's custom params become the request headers. The URL comes from the
                    // tracking builder using the placement id and the tag's encoding mode.
                    Map<String, String> headers = nativeTagMetadata.getCustomParams();
                    TrackingUrlBuilder builder = TrackingUrlBuilder.create(nativeTagMetadata,
                            this.deviceInfo::getPackageName,
                            adIdManager::applyAdIdPolicy);
                    return HttpExecutor.create(HttpMethod.GET, builder.create(placementId, nativeTagMetadata.getEncodingMode()), headers);
                });

        // The package name, the ad id policy and the consent reader are passed as method
        // references that stay bound to deviceInfo, adIdManager and networkMonitor.
        this.tagResponseSource = tr -> {
            return TrackingUrlBuilder.createForTag(
                    tr,
                    this.deviceInfo::getPackageName,
                    adIdManager::applyAdIdPolicy,
                    this.networkMonitor::readConsent);
        };

        MediaSelector ms = new MediaSelector(this, this.tagResponseSource);
        MediaRendererFactory mrf = MediaRendererFactory.create(ms);

        // The identity mapping only changes the observed element type so the player can watch the
        // current view as an AdViewLayout.
        Observable<AdViewLayout> observablePresentationTarget = this.currentViewRef.map(s -> { return s; });

        if (TrueFlag.instance == null)
        {
            TrueFlag.instance = new TrueFlag();
        }
        TrueFlag relay = TrueFlag.instance;

        // Assets chosen by the player are forwarded through applyAsset to the current main view.
        ResultCallback<TagSettings> sink = this::applyAsset;

        // Failures are wrapped by mainThreadCallback before reaching handleAdFailure, which is
        // marked @MainThread. Completions go to onPlaybackComplete.
        this.adController = new FeedAdMediaPlayer(
                this,
                observablePresentationTarget,
                AdUtils.mainThreadCallback(this::handleAdFailure),
                relay::setValue,
                this.requestStore,
                this::onPlaybackComplete,
                this.eventReporter,
                DefaultPlayerState.getInstance(),
                sink,
                mrf);

        VastRequestHandler handler = new VastRequestHandler(
                this.eventReporter,
                this.tagResponseSource,
                7,
                new HeaderOverridesMapper(),
                new VastUrlValidator());

        // Passing getRequestOptions as a method reference means the factory gets whatever
        // requestOptions holds at call time, not the value at construction.
        this.adTypeHandler = new AdLoaderFactory(
                this,
                AdType.AdTypeFeed,
                handler,
                adIdManager::applyAdIdPolicy,
                this::getRequestOptions,
                this.eventReporter);

        // The global player and view state holders now follow this player's streams. onDestroy
        // unbinds them before releasing the player.
        PlayerStateHolder.getInstance().bindSource(this.adController.getStateUpdates());
        DefaultViewState.getInstance().bindSource(this.adController.getProgressUpdates());
        // SurfaceManager forwards each surface update into adController.setSurface. onDestroy
        // clears the consumer so no update reaches a released player.
        this.adEventSink = this.adController::setSurface;
        SurfaceManager.getInstance().setSurfaceConsumer(this.adEventSink);

        this.lifecycleObserver = new VerificationServiceFactory(this);

        // Must run last, because it uses eventReporter, deviceInfo and networkMonitor.
        initLoader();
    }

    /**
     * Asks the active request to recompute its playback flags. For example, a delegate whose count
     * is 2 is raised to 3 before getPlaybackFlags reads it. The result goes to its session's
     * handleFlags.
     */
    public void advanceRequest()
    {
        this.requestCount++;

        // When there is no request or its session clock is inactive, only the service counter
        // above changes.
        if (this.currentRequest == null || !this.currentRequest.sessionClock.isActive())
        {
            return;
        }

        Log2.debug("RequestDelegate", "starting " + this.currentRequest.requestCount);

        this.currentRequest.requestCount++;

        int flags = this.currentRequest.viewability.getPlaybackFlags(
                this.currentRequest.requestCount,
                this.currentRequest.adConfig,
                this.currentRequest.muteState,
                AdUtils.getReferent(this.currentRequest.adView),
                this.currentRequest.adResponse,
                this.currentRequest.player.getPausedAt());

        this.currentRequest.session.handleFlags(flags);
    }

    /**
     * Tears down in reverse of onCreate: unbinds the shared state, clears the surface consumer,
     * closes the request and then releases the player.
     */
    @Override
    public void onDestroy()
    {
        this.running = false;
        DefaultViewState.getInstance().unbindSource();
        PlayerStateHolder.getInstance().unbindSource();

        SurfaceManager.getInstance().setSurfaceConsumer(null);

        // Runs before adController.release because releaseCurrentRequest still calls
        // adController.reset.
        releaseCurrentRequest();
        this.adController.release();

        this.currentViewRef = null;

        super.onDestroy();
    }

    /**
     * Three guards each report through the listener dispatcher and stop. Only the invalid
     * placement id guard also queues a NativeErrorEvent and logs the failure.
     */
    @MainThread
    public void requestAd(@NonNull String placementId, @Nullable PlacementContentInfo options)
    {
        if (!FeedAd.isSupported())
        {
            FeedAdManager.getInstance().listenerDispatcher.onError(placementId, new FeedAdErrorImpl(new InvalidTagError(
                    "Feed ads are not supported on Android APIs < 18", placementId, null)));
            return;
        }

        // startRequest repeats this check because the autoreload paths call it directly without
        // passing through here.
        if (!this.networkMonitor.hasConsentForVendors())
        {
            FeedAdManager.getInstance().listenerDispatcher.onError(placementId, new FeedAdErrorImpl(new ConsentRequiredError(placementId)));
            return;
        }

        if (!FeedAd.validatePlacementId(placementId))
        {
            String error = "invalid placement id: " + placementId;
            InvalidTagError ex = new InvalidTagError(error, placementId, null);
            FeedAdManager.getInstance().listenerDispatcher.onError(placementId, new FeedAdErrorImpl(ex));
            this.eventReporter.enqueue(new NativeErrorEvent(
                    ErrorReason.ErrorReasonInvalidArgument,
                    ex,
                    placementId,
                    null,
                    null,
                    null,
                    900,
                    null,
                    0), null);
            String tag = "FeedAdService";
            // The platform log is written only when Log2 is enabled, but the error event above is
            // queued either way.
            if (Log2.enabled)
            {
                Log.e("FeedAd:" + tag, error);
            }
        }
        else
        {
            AdRequestOptions.Builder builder = new AdRequestOptions.Builder()
                    .setPlacementContext(PlacementContext.STANDALONE);

            // Only the content URL is copied from the caller's options. The placement context is
            // always forced to STANDALONE.
            if (options != null && options.getContentURL() != null)
            {
                builder.setContentUrl(options.getContentURL());
            }

            this.requestOptions = builder.create();

            // A null delay flag and reuse set to false mean startRequest generates a new cycle id.
            startRequest(placementId, null, false);
        }
    }

    /**
     * Only the view MainViewTracker reports as main is handled; other views are logged and
     * ignored. Both casts assume the view is a RelativeLayout and an AdViewLayout.
     */
    public void onViewVisibilityChanged(AdPlayerView adView, float percentVisible)
    {
        if (adView != MainViewTracker.getInstance().getMainView())
        {
            Log2.debug("FeedAdService", "visibility of non-main view changed " + percentVisible + " " + ((RelativeLayout) adView).getTag());
            return;
        }

        Log2.debug("FeedAdService", "visibility of main view changed " + percentVisible + " " + ((RelativeLayout) adView).getTag());
        // The view is stored weakly, so holding it does not keep a detached view alive.
        this.currentViewRef.reference.set(new WeakReference<>(adView));

        String placementId = ((AdViewLayout) adView).getPlacementId();

        // A request for the same placement just gets the new view. Otherwise, any visibility above
        // 0 starts a request. At exactly 0, the view is only stored.
        if (this.currentRequest != null && this.currentRequest.matchesPlacement(placementId))
        {
            this.currentRequest.onAdViewChanged(adView);
        }
        else if (percentVisible > 0)
        {
            Log2.debug("FeedAdService", "view entered display -> requesting ad: " + placementId);
            requestAd(placementId, this.requestOptions);
            // requestAd can return at a guard without creating a request, so this check comes
            // before handing over the view.
            if (this.currentRequest != null)
            {
                this.currentRequest.onAdViewChanged(adView);
            }
        }
    }

    /**
     * Resume timeouts with a placement either restart through requestAd, with a new cycle id, or
     * end the placement. Other errors queue an error event, then either restart the same placement
     * keeping the cycle id or report onError.
     */
    @MainThread
    public void handleAdFailure(AdPlaybackException ex)
    {
        String placementId = ex.placementId;

        if (ex instanceof ResumeTimeoutException && placementId != null)
        {
            if (this.currentRequest != null
                    && this.currentRequest.matchesPlacement(placementId)
                    && ex.tagResponse != null
                    && ex.tagResponse.getTag().getConfig().getAutoreload())
            {
                releaseCurrentRequest();
                requestAd(placementId, this.requestOptions);
            }
            else
            {
                releaseCurrentRequest();
                FeedAdManager.getInstance().listenerDispatcher.onPlacementComplete(placementId);
            }
        }
        else
        {
            // Uses the player's current media info, or null when there is no player, so the event
            // records what was playing.
            TagSettings settings = this.adController == null
                    ? null
                    : this.adController.mediaInfo;
            this.eventReporter.enqueue(new NativeErrorEvent(
                    ex.getReason(),
                    ex,
                    ex.getPlacementId(),
                    ex.getRequestId(),
                    ex.getTagResponse(),
                    ex.getTrackerUrls(),
                    ex.getErrorCode(),
                    settings,
                    DefaultViewState.getInstance().value.get().width), null);
            String error = ex.getMessage() + "\n" + Log.getStackTraceString(ex);
            Tags$GetNativeTagResponse response = ex.tagResponse;
            if (this.currentRequest != null
                    && this.currentRequest.matchesPlacement(placementId)
                    && response != null
                    && response.getTag().getConfig().getAutoreload())
            {
                // The placement id is read before releaseCurrentRequest, which sets currentRequest
                // to null.
                String id = this.currentRequest.placementId.get();
                Log2.info("FeedAdService", "requesting next tag because: " + ex.getMessage());
                releaseCurrentRequest();
                // The failed tag's id goes in with flag false and reuse true, so startRequest
                // keeps the current cycle id.
                startRequest(id, new StringFlag(response.getTag().getId(), false), true);
            }
            else
            {
                releaseCurrentRequest();
                FeedAdManager.getInstance().listenerDispatcher.onError(placementId, new FeedAdErrorImpl(ex));
            }
        }
    }

    /**
     * Safe to call with no current request. Resetting to IDLE is what lets the next startRequest
     * create a request.
     */
    public void releaseCurrentRequest()
    {
        NullSafe.ifPresent(this.currentRequest, RequestDelegate::close);
        this.currentRequest = null;

        this.adController.reset();
        this.stateHolder.setValue(AdStateMachine.State.IDLE);
    }

    /**
     * Builds a new RequestDelegate only when the state machine ends up IDLE. For example, a second
     * call for the same placement while the state is REQUESTING releases nothing and returns
     * without a new request.
     */
    @MainThread
    public final void startRequest(@NonNull String placementId, StringFlag delayTagSettings, boolean reuse)
    {
        Log2.debug("FeedAdService", "incoming ad request: " + placementId);

        if (!this.networkMonitor.hasConsentForVendors())
        {
            FeedAdManager.getInstance().listenerDispatcher.onError(placementId, new FeedAdErrorImpl(new ConsentRequiredError(placementId)));
            return;
        }

        SourceInfo consentInfo = this.networkMonitor.readConsent();

        // A request for another placement is replaced, and so is anything in PLAYING or WAITING,
        // even for the same placement. The dispatcher state is reset so listeners start over.
        if ((this.currentRequest != null && !this.currentRequest.matchesPlacement(placementId))
                || this.stateHolder.value.get() == AdStateMachine.State.PLAYING
                || this.stateHolder.value.get() == AdStateMachine.State.WAITING)
        {
            releaseCurrentRequest();
            FeedAdManager.getInstance().listenerDispatcher.state = ListenerDispatcher.State.Uninitialized;
        }

        // Fresh requests always reset the dispatcher state. Reused ones keep it unless the release
        // above already reset it.
        if (!reuse)
        {
            FeedAdManager.getInstance().listenerDispatcher.state = ListenerDispatcher.State.Uninitialized;

        }

        if (this.stateHolder.value.get() == AdStateMachine.State.IDLE)
        {
            // Reuse keeps the previous cycle id so an autoreloaded tag belongs to the same cycle.
            // Otherwise a new id is generated.
            String cycleId = reuse ? this.cycleIdGenerator.uuid : this.cycleIdGenerator.generateUuid();
            // Registers the cycle's context before any loading, so later lookups by cycle id can
            // find the placement and consent.
            AdContextRegistry.getInstance().putAdContext(cycleId, new AdResponse(cycleId, placementId, null, null, null, consentInfo));

            Log2.debug("FeedAdService", "starting new request: " + placementId + " with cycle id: " + cycleId);

            RequestDelegate request = new RequestDelegate(
                    this.stateHolder,
                    placementId,
                    cycleId,
                    this.adController,
                    this.eventReporter,
                    this::handleRequestError,
                    this.adTypeHandler::createLoader, // produces task to handle tag requests
                    DefaultPlayerState.getInstance(),
                    this.lifecycleObserver,
                    DefaultViewState.getInstance(),
                    this.requestStore,
                    this.tagResponseSource,
                    this.requestCount,
                    this.currentViewRef != null ? this.currentViewRef.getValue() : null);
            this.currentRequest = request;

            RequestParams params = new RequestParams(placementId, reuse, cycleId, delayTagSettings, consentInfo);
            // The state becomes REQUESTING before the loader runs, which blocks overlapping starts
            // until release.
            request.adConfig.setValue(AdStateMachine.State.REQUESTING);
            request.loader.onResult(params);
        }
    }

    /**
     * The tag response is used only if the session is still active and the placement matches.
     * Autoreload then starts the next tag in the same cycle; otherwise the placement is reported
     * complete.
     */
    public final void onPlaybackComplete(String placementId)
    {
        Log2.debug("FeedAdService", "playback complete");

        if (this.currentRequest == null)
        {
            return;
        }

        TagResult response = !this.currentRequest.sessionClock.isActive()
                || !this.currentRequest.matchesPlacement(placementId)
                ? null
                : this.currentRequest.adResponse;

        if (response != null && response.getTagResponse().getTag().getConfig().getAutoreload())
        {
            releaseCurrentRequest();
            // This path passes flag true with the finished tag's id, while the error paths pass
            // false.
            startRequest(placementId, new StringFlag(response.getTagResponse().getTag().getId(), true), true);
        }
        else
        {
            releaseCurrentRequest();
            FeedAdManager.getInstance().listenerDispatcher.onPlacementComplete(placementId);
        }

    }

    /**
     * Does nothing when the main view has been collected or was never set.
     */
    public final void applyAsset(@NonNull TagSettings asset)
    {
        NullSafe.ifPresent(this.currentViewRef.getValue(), a -> a.setAsset(asset));
    }

    /**
     * Lazily rebuilds the default STANDALONE options if the field was ever left null.
     */
    public final PlacementContentInfo getRequestOptions()
    {
        if (this.requestOptions == null)
        {
            this.requestOptions = new AdRequestOptions.Builder()
                    .setPlacementContext(PlacementContext.STANDALONE)
                    .create();
        }

        return this.requestOptions;
    }

    /**
     * Handles errors reported by the RequestDelegate with the same branching as handleAdFailure.
     * It reads the exception fields directly rather than through getters.
     */
    public final void handleRequestError(AdPlaybackException ex)
    {
        String placementId = ex.placementId;

        if (ex instanceof ResumeTimeoutException && placementId != null)
        {
            if (this.currentRequest != null
                    && this.currentRequest.matchesPlacement(placementId)
                    && ex.tagResponse != null
                    && ex.tagResponse.getTag().getConfig().getAutoreload())
            {
                releaseCurrentRequest();
                requestAd(placementId, this.requestOptions);
            }
            else
            {
                releaseCurrentRequest();
                FeedAdManager.getInstance().listenerDispatcher.onPlacementComplete(placementId);
            }
        }
        else
        {
            TagSettings settings = this.adController == null ? null : this.adController.mediaInfo;
            this.eventReporter.enqueue(new NativeErrorEvent(
                    ex.getReason(),
                    ex,
                    ex.placementId,
                    ex.requestId,
                    ex.tagResponse,
                    ex.trackerUrls,
                    ex.errorCode,
                    settings,
                    DefaultViewState.getInstance().value.get().width), null);

            String error = ex.getMessage() + "\n" + Log.getStackTraceString(ex);
            Tags$GetNativeTagResponse response = ex.tagResponse;
            if (this.currentRequest != null
                    && this.currentRequest.matchesPlacement(placementId)
                    && response != null
                    && response.getTag().getConfig().getAutoreload())
            {
                String id = this.currentRequest.placementId.get();
                Log2.info("FeedAdService", "requesting next tag because: " + ex.getMessage());
                releaseCurrentRequest();
                startRequest(id, new StringFlag(response.getTag().getId(), false), true);
            }
            else
            {
                releaseCurrentRequest();
                FeedAdManager.getInstance().listenerDispatcher.onError(placementId, new FeedAdErrorImpl(ex));
            }
        }
    }

    /**
     * Without vendor consent the event is dropped silently. Otherwise it carries the current
     * placement and tag response, when there are any, plus the current consent.
     */
    public void reportCustomEvent(CustomEvent event)
    {
        if (!this.networkMonitor.hasConsentForVendors())
        {
            return;
        }

        CustomEventRecord eventRecord;
        if (this.currentRequest == null)
        {
            eventRecord = new CustomEventRecord(event, null, null, this.networkMonitor.readConsent());
        }
        else
        {
            Tags$GetNativeTagResponse adResponse = this.currentRequest.adResponse == null ? null : this.currentRequest.adResponse.getTagResponse();
            eventRecord = new CustomEventRecord(event, this.currentRequest.placementId.get(), adResponse, this.networkMonitor.readConsent());
        }

        this.eventReporter.enqueue(eventRecord, null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        Log2.info("FeedAdService", "service bound");
        return this.binder;
    }

    /**
     * Returns the default Service result; nothing here depends on onRebind.
     */
    @Override
    public boolean onUnbind(Intent intent)
    {
        Log2.info("FeedAdService", "service unbound");
        return super.onUnbind(intent);
    }

    /**
     * Called last in onCreate and only with vendor consent. VersionTracker uses an
     * InstallVersionStore backed by this service, and each InstallEvent is wrapped with the
     * consent read when it is created.
     */
    public final void initLoader()
    {
        if (!networkMonitor.hasConsentForVendors())
        {
            return;
        }

        new VersionTracker(
                eventReporter,
                deviceInfo,
                new InstallVersionStore(this),
                i -> new InstallEvent(i, networkMonitor.readConsent()))
                .checkVersion();
    }
}
