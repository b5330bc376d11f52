/*
 * Runs one standalone video ad placement from request to teardown. The constructor wires the
 * request queue, VAST loader, media player and ad session, then checks the placement id, consent
 * and cooldown before it requests the first tag. A resolved tag is stored, may open a cooldown
 * cycle and gets verification services. The player's READY state hands a new view to the listener,
 * and progress, visibility and skip callbacks become flags for the ad session. An error reloads a
 * new tag when the tag allows autoreload; otherwise shutdown releases everything. Most callbacks
 * run through the cancellation token, which shutdown cancels.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.FeedAd;
import com.zalnenor.android.StandaloneAd;
import com.zalnenor.android.StandaloneAdListener;
import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.GeneratedMessageLite;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class StandaloneAdHandler implements StandaloneAd {
    /**
     * Cycle id source: a fresh request generates a new id, reloads keep the current one, and the
     * cycle's events and errors carry it.
     */
    public final UuidProvider cycleCounter;
    public final Mapper<Tags$GetNativeTagResponse, UriFactory> tagResponseMapper;
    public final RequestQueue requestSender;
    public final FeedAdMediaPlayer session;
    public final Observable<SizeState.Size> progressObservable;
    public final Observable<FeedAdMediaPlayer.PlayerState> stateObservable;
    /**
     * Latest resolved tag, stored as a PreparedTagResponse; the ad session, the visibility checks
     * and the skip handling read it.
     */
    public final AtomicReference<TagResult> currentTag;
    public final AdStateMachine state;
    public final AudioStateController volumeSource;
    /**
     * Gates callbacks through runIfActive and isActive; shutdown cancels it.
     */
    public final CancellationToken mainThreadExecutor;
    @NonNull
    public final GdprConsentReader eligibilityChecker;
    @NonNull
    public final VerificationServiceFactory overlayFactory;
    @NonNull
    public final PlacementCache cooldownManager;
    @NonNull
    public final PlacementContentInfo adProvider;
    public final AdLoaderFactory adRequester;
    /**
     * Holds the visible ad view weakly; onAdViewChanged fills and clears it, and the player and ad
     * session read it.
     */
    public final WeakValueHolder<VideoAdView> adViewRef;
    public final ObservableValue<Boolean> enabledFlag;
    public final AdSession adSession;
    public final StandaloneAdListener adListener;
    @NonNull
    public final String placementId;
    @NonNull
    public Context context;
    public final FeedAdManager.ActivityStateListener lifecycleListener;
    public final AdBehaviour visibilityChecker;

    @Nullable
    public AdRenderer adOverlay;
    /**
     * Set on the first READY state and never reset, so onAdLoaded receives only one view, also
     * across reloads.
     */
    public boolean loaded;
    @Nullable
    public ResultCallback<NativeAd> overlayConsumer;

    /**
     * Recreated with a limit of 1 for each resolved tag; onProgress hands it the
     * cooldown-impression action.
     */
    public ConditionalExecutor impressionTimer;

    @NonNull
    public AdType getTagMeta() {
        return AdType.AdTypeStandalone;
    }

    public StandaloneAdHandler(@NonNull Context context,
                               @NonNull final String placementId,
                               @NonNull final PlacementCache cooldownManager,
                               @NonNull final StandaloneAdListener adListener,
                               @NonNull final PlacementContentInfo adProvider) {
        this.loaded = false;
        this.context = context;
        this.placementId = placementId;
        this.cooldownManager = cooldownManager;
        this.adListener = adListener;
        this.adProvider = adProvider;

        this.visibilityChecker = new AdBehaviour();
        this.mainThreadExecutor = new RequestTokenFactory().nextToken();
        this.state = new AdStateMachine(AdStateMachine.State.IDLE);
        this.enabledFlag = new ObservableValue<>(true);
        this.volumeSource = new AudioStateController();
        this.currentTag = new AtomicReference<>(null);
        this.adViewRef = new WeakValueHolder<>(null);
        this.cycleCounter = new UuidProvider();

        overlayFactory = new VerificationServiceFactory(context);

        eligibilityChecker = new PreferenceProvider().createPreferences(context);

        final AdConfig deviceInfo = FeedAdManager.getInstance().getDeviceInfo();
        final AdIdManager deviceIds = AdIdManager.create(context, deviceInfo);
        // Builds the URL factory for a tag response from the package name, the ad id policy and
        // the stored consent; the loader, player, overlay and ad session all share it.
        tagResponseMapper = response -> TrackingUrlBuilder.createForTag(
                response,
                deviceInfo::getPackageName,
                deviceIds::applyAdIdPolicy,
                eligibilityChecker::readConsent);

        this.requestSender = new RequestQueue(
                FeedAdManager.getInstance().getSessionProvider(),
                deviceInfo,
                (endpoint, request) -> {
                    // The request's custom params become the headers of the GET request.
                    Map headers = request.getCustomParams();

                    TrackingUrlBuilder url = TrackingUrlBuilder.create(
                            request,
                            deviceInfo::getPackageName,
                            deviceIds::applyAdIdPolicy);

                    return HttpExecutor.create(HttpMethod.GET, url.create(endpoint, request.getEncodingMode()), headers);
                }
        );
        final VastRequestHandler vastHandler = VastRequestHandler.create(requestSender, tagResponseMapper);

        this.adRequester = new AdLoaderFactory(
                context,
                getTagMeta(),
                vastHandler,
                deviceIds::applyAdIdPolicy,
                () -> this.adProvider,
                this.requestSender);

        // Player callbacks: errors are moved to the main thread before they reach onError, and tag
        // completion, media-file changes and the enabled flag feed back into this handler.
        this.session = new FeedAdMediaPlayer(
                context,
                adViewRef.map(view -> view),
                AdUtils.mainThreadCallback(error -> onError(error)),
                value -> enabledFlag.set(value),
                this.visibilityChecker,
                tagId -> onTagComplete(tagId),
                this.requestSender,
                volumeSource,
                mediaFile -> onMediaFileChanged(mediaFile),
                MediaRendererFactory.create(new MediaSelector(context, tagResponseMapper)));

        stateObservable = session.getStateUpdates();
        // Player state drives view creation, and progress drives the cooldown impression.
        stateObservable.addListener(playerState -> onPlayerStateChanged(playerState));

        progressObservable = session.getProgressUpdates();
        progressObservable.addListener(progress -> onProgress(progress));

        // The session reads the tag and the view through method references, so it sees the values
        // current at each call.
        this.adSession = new SkipAwareAdController(
                () -> placementId,
                state,
                volumeSource,
                progressObservable,
                currentTag::get,
                requestSender,
                adViewRef::get,
                session,
                tagResponseMapper);

        lifecycleListener = new PlaybackListener(this);

        // Checks run in order: placement id, consent, cooldown. A failure reports an error to the
        // listener and makes no request. Only when all checks pass is the lifecycle listener
        // registered and the first tag requested. An invalid id is also queued as a native error
        // event with code 900.
        if (!FeedAd.validatePlacementId(placementId)) {
            String message = "invalid placement id: " + placementId;
            final InvalidTagError info = new InvalidTagError(
                    message,
                    placementId,
                    null);
            adListener.onError(new FeedAdErrorImpl(info));
            requestSender.onResult(new NativeErrorEvent(ErrorReason.ErrorReasonInvalidArgument, info, placementId, null, null, null, 900, null, 0));
            Log2.error("StandaloneHandler", message);
        } else if (!eligibilityChecker.hasConsentForVendors()) {
            adListener.onError(new FeedAdErrorImpl(new ConsentRequiredError(placementId)));
        } else if (cooldownManager.isUnderCooldown(placementId)) {
            adListener.onError(new FeedAdErrorImpl(
                    new NoFillError(
                            placementId, cycleCounter.getUuid(), "cooldown active", null, null)));
            Log2.warn("StandaloneHandler", String.format("requested an ad for placement '%s' while a cooldown was still active.", placementId));
        } else {
            FeedAdManager.getInstance().addListener(lifecycleListener);
            requestAd(null, false);
        }
    }

    @Override
    public void cancel() {
        shutdown();
    }

    public final void requestAd(@Nullable final StringFlag intendedTagId, final boolean isReload) {
        // Consent is checked on every request, reloads included; without consent the handler
        // reports an error and shuts down.
        if (eligibilityChecker.hasConsentForVendors() == false) {
            adListener.onError(new FeedAdErrorImpl(new ConsentRequiredError(placementId)));
            shutdown();

        } else if (mainThreadExecutor.isActive()) {
            // Only the IDLE state issues a request; resetForReload sets IDLE before each reload,
            // so a request during playback is ignored.
            if (state.value.get() == AdStateMachine.State.IDLE) {
                // Reloads keep the cycle id of the first request.
                if (!isReload) {
                    cycleCounter.generateUuid();
                }
                Log2.info("StandaloneHandler", "requesting standalone ad: " + placementId + " with cycle id: " + cycleCounter.uuid);
                // Success goes through onTagResolved; errors are moved to the main thread and go
                // to onError.
                adRequester
                        .createLoader(
                                response -> onTagResolved(response),
                                AdUtils.mainThreadCallback(error -> onError(error)))
                        .onResult(
                                new VastRequestTask.RequestParams(
                                        placementId,
                                        isReload,
                                        cycleCounter.uuid,
                                        intendedTagId,
                                        eligibilityChecker.readConsent()));
            }
        }
    }

    public final void onTagResolved(TagResult response) {
        // Runs only while the token is active, so a late response after shutdown does not revive
        // the placement.
        mainThreadExecutor.runIfActive(() -> onVastRequestComplete(response));
    }

    private void reportVerification(TagResult tagResult, VerificationException error) {
        if (mainThreadExecutor.isActive()) {
            if (currentTag != null) {
                // Every verification failure is queued as an event, whether or not it ends the ad.
                requestSender.enqueue(
                        new VerificationFailedEvent(
                                this.placementId,
                                this.cycleCounter.uuid,
                                tagResult.getTagResponse(),
                                error.vendor,
                                error.errorCode),
                        null);

                // a failed verification ends the ad when the tag requires it, except for error code 1
                if (tagResult.getTagResponse().getTag().getVerificationRequired() &&
                        error.errorCode != 1) {
                    onError(new RequiredVerificationFailedError(error, placementId, cycleCounter.uuid, tagResult.getTagResponse()));
                }
            }
        }
    }

    public final void createOverlay(@NonNull final TagResult tagResponse) {
        // Creates one set of verification services per tag; they get the volume as 1 or 0 and
        // report failures back through reportVerification.
        adOverlay = overlayFactory.createVerificationServices(
                () -> placementId,
                cycleCounter.uuid,
                tagResponse,
                this::getVolumeLevel,
                tagResponseMapper.map(tagResponse.getTagResponse()),
                error -> reportVerification(tagResponse, (VerificationException) error),
                requestSender);
        overlayConsumer = adOverlay::onAdEvent;
        // Adding the consumer to the queue's listeners lets the overlay see the events sent
        // through requestSender; releaseOverlay removes it again.
        requestSender.listeners.add(overlayConsumer);
    }

    public final void releaseOverlay() {
        if (adOverlay != null) {
            if (overlayConsumer != null) {
                // The listener is removed before release, so no event reaches a released overlay;
                // nulling both fields makes a second call do nothing.
                requestSender.listeners.remove(overlayConsumer);
                overlayConsumer = null;
            }
            adOverlay.release();
            adOverlay = null;
        }
    }

    private Float getVolumeLevel() {
        // A missing audio state counts as not audible, which gives a level of 0.
        final boolean audible = ((Boolean) NullSafe.mapOrDefault(volumeSource.value.get(), AudioStateController.AudioState::isAudible, Boolean.FALSE)).booleanValue();
        return audible ? 1.0f : 0.0f;
    }

    public final VideoAdView createAdView() {
        final VideoAdView videoAdView = new VideoAdView(
                context,
                (adView, visibility) -> onAdViewUpdate(adView, visibility.floatValue()),
                volumeSource,
                progressObservable,
                stateObservable,
                state,
                enabledFlag,
                placementId,
                event -> session.setSurface(event));
        // A skip click acts only once the skip offset is reached; see refreshRenderer.
        videoAdView.getBtnSkip().setOnClickListener(this::onSkipClicked);
        return videoAdView;
    }

    public final void onPlayerStateChanged(FeedAdMediaPlayer.PlayerState playerState) {
        // The view is created on READY rather than when the tag resolves, so the listener receives
        // it only after the player reports READY.
        if (playerState == FeedAdMediaPlayer.PlayerState.READY && !loaded) {
            VideoAdView videoView = createAdView();
            adListener.onAdLoaded(videoView);
            loaded = true;
        }
    }

    public final void onProgress(SizeState.Size progress) {
        // A position above zero marks the start of playback; the timer is null until the first tag
        // resolves.
        if (progress.width > 0 && impressionTimer != null) {
            impressionTimer.onResult(this::recordCooldownImpression);
        }
    }

    public final void onAdViewUpdate(VideoAdView adView, float visibility) {
        mainThreadExecutor.runIfActive(() -> onAdViewChanged(adView));
    }

    private void onVastRequestComplete(TagResult tagResult) {
        Log2.debug("StandaloneHandler", "vast request complete: " + tagResult.getTagResponse().getTag().getId());

        final FeedAdManager manager = FeedAdManager.getInstance();
        // Registered with the manager here and removed again in shutdown; a running service is
        // told that an ad was added.
        manager.trackedObjects.add(this);
        final FeedAdService service = manager.service;
        if (service != null && service.running) {
            service.adController.onAdAdded();
        }

        // Stored in wrapped form so every reader sees the overridden config: pause in background,
        // retained audio and no autoplay.
        currentTag.set(new PreparedTagResponse(tagResult));

        // start a cooldown cycle unless one is still running
        NullSafe.checkNotNullWithMessage(placementId, "argument is null");
        NullSafe.checkNotNullWithMessage(tagResult, "argument is null");
        final Models$TagConfig config = tagResult.getTagResponse().getTag().getConfig();
        final boolean cooldown = config.getCooldown();
        final int cooldownImpressions = config.getCooldownImpressions();
        final int cooldownDuration = config.getCooldownDuration();
        PlacementRecord existing;
        int status;
        // A new cycle is saved when cooldown is on with positive limits and either no record
        // exists or the record is neither counting (status 0) nor an unexpired cooldown (status
        // 1). E.g. a limit of 3 and a duration of 60000 save (60000, 3, 0, 0); expiresAt holds the
        // duration until the cooldown starts.
        if (cooldown && cooldownImpressions > 0 && cooldownDuration > 0
                && ((existing = ((CooldownPrefsStore) cooldownManager.storage).loadState(placementId)) == null
                || (status = existing.status) != 0 && (status != 1 || existing.expiresAt <= System.currentTimeMillis()))) {
            ((CooldownPrefsStore) cooldownManager.storage).saveState(placementId, new PlacementRecord(cooldownDuration, cooldownImpressions, 0, 0));
        }

        impressionTimer = ConditionalExecutor.withLimit(1);

        // The response event is queued with the unwrapped tag response, not the overridden copy.
        requestSender.enqueue(new NetworkResponseEvent(placementId, cycleCounter.uuid, tagResult.getTagResponse()), null);
        adSession.handleFlags(16);

        createOverlay(tagResult);
    }

    public final void onTagComplete(final String tagId) {
        mainThreadExecutor.runIfActive(() -> {
            // Only logged; the placement ends whether or not a cooldown is active.
            if (cooldownManager.isUnderCooldown(tagId)) {
                Log2.debug("StandaloneHandler", "tag completion triggered cooldown");
            }
            Log2.debug("StandaloneHandler", "placement complete -> shutting down");
            // Resources are released before the listener learns that the placement is complete.
            shutdown();
            adListener.onPlacementComplete();
        });
    }

    public final void onMediaFileChanged(TagSettings mediaFile) {
        // The new media file reaches the view only while one is held.
        mainThreadExecutor.runIfActive(() -> NullSafe.ifPresent(adViewRef.get(), view -> view.setAsset(mediaFile)));
    }

    public final void onSkipClicked(View skipButton) {
        mainThreadExecutor.runIfActive(this::refreshRenderer);
    }

    public final void onError(AdPlaybackException e) {
        mainThreadExecutor.runIfActive(() -> handleError(e));
    }

    private void handleError(AdPlaybackException e) {
        String errorPlacementId;
        // A resume timeout for this placement is not queued as an error. It either reloads a fresh
        // tag, with no intended tag id, when the tag allows autoreload, or it ends the placement
        // as complete rather than failed.
        if ((e instanceof ResumeTimeoutException) && (errorPlacementId = e.placementId) != null && errorPlacementId.equals(placementId)) {
            final Tags$GetNativeTagResponse tagResponse = e.tagResponse;
            if (tagResponse != null && tagResponse.getTag().getConfig().getAutoreload()) {
                resetForReload();
                requestAd(null, true);
            } else {
                shutdown();
                adListener.onPlacementComplete();
            }
        } else {
            // Reported with the current media file and the playback position, so the error event
            // records where playback stopped.
            final TagSettings currentMediaFile = (session == null)
                    ? null
                    : session.mediaInfo;
            requestSender.enqueue(
                    new NativeErrorEvent(e.getReason(), e, e.placementId, e.requestId, e.tagResponse, e.trackerUrls, e.errorCode, currentMediaFile, progressObservable.getValue().width),
                    null);
            final String errorDetails = e.getMessage() + "\n" + Log.getStackTraceString(e);
            final Tags$GetNativeTagResponse tagResponse = e.tagResponse;
            // A reload needs a tag response, the same placement, autoreload on that tag and no
            // active cooldown, and the failed tag's id goes to the next request; any other case
            // ends the placement and reports the error.
            if (tagResponse != null &&
                    placementId.equals(e.placementId)
                    && tagResponse.getTag().getConfig().getAutoreload()
                    && !cooldownManager.isUnderCooldown(placementId)) {
                Log2.debug("StandaloneHandler", "requesting next tag because: " + e.getMessage());
                resetForReload();
                requestAd(new StringFlag(tagResponse.getTag().getId(), false), true);
            } else {
                Log2.warn("StandaloneHandler", "placement completed due to error: " + e.getMessage());
                shutdown();
                adListener.onError(new FeedAdErrorImpl(e));
            }
        }
    }

    /**
     * Lets the inner ad session read the cycle counter while the outer constructor is still
     * running.
     */
    public static UuidProvider getCycleCounter(StandaloneAdHandler adm) {
        return adm.cycleCounter;
    }

    private void onAdViewChanged(VideoAdView newView) {
        int viewFlags = 0;

        final TagResult tagResponse = currentTag.get();
        // A view is adopted only when it is visible enough and none is held; the weak reference
        // leaves the view's lifetime to the view hierarchy.
        if (AdBehaviour.isVisibleEnough(newView, tagResponse)) {
            if (adViewRef.get() == null) {
                adViewRef.reference.set(new WeakReference<>(newView));
                viewFlags = visibilityChecker.getAppearedFlags(state, tagResponse, session.getPausedAt());
                Log2.debug("StandaloneHandler", "ad view appeared");
            }
        } else if (adViewRef.get() != null) {
            // A held view that drops below the threshold is released, and the background flags for
            // the current audio state are computed.
            adViewRef.set(null);
            viewFlags = visibilityChecker.getBackgroundFlags(state, volumeSource, tagResponse);
            Log2.debug("StandaloneHandler", "ad view disappeared");
        }

        // The overlay is attached to the reported view on every update, visible or not.
        if (adOverlay != null) {
            adOverlay.attach(newView);
        }

        // viewFlags stays 0 when the visibility state did not change.
        adSession.handleFlags(viewFlags);
    }

    private void refreshRenderer() {
        final TagResult tagResponse = currentTag.get();
        int action = 0;
        // the skip offset has been reached
        if (tagResponse != null && tagResponse.tagMeta.getSkipOffset() != -1L
                && progressObservable.getValue().width >= tagResponse.tagMeta.getSkipOffset()) {
            action = 512;
        }
        // E.g. a skip offset of 5000 with position 6000 passes 512; position 4000, or an offset of
        // -1, passes 0.
        adSession.handleFlags(action);
    }

    public final void resetForReload() {
        // Unlike shutdown, this keeps the token active and resets the player instead of releasing
        // it, so the next requestAd can proceed.
        NullSafe.ifPresent(session, player -> ((FeedAdMediaPlayer) player).reset());
        state.setValue(AdStateMachine.State.IDLE);
        releaseOverlay();
    }

    /**
     * Shutdown ad-resources and state machine
     */
    public final void shutdown() {
        // Cancelled first, so callbacks that arrive during teardown are not run.
        mainThreadExecutor.cancel();
        NullSafe.ifPresent(session, player -> ((FeedAdMediaPlayer) player).release());
        state.setValue(AdStateMachine.State.IDLE);
        // Undoes the registration from the constructor and the tracking from
        // onVastRequestComplete.
        FeedAdManager.getInstance().listeners.remove(lifecycleListener);
        final FeedAdManager manager = FeedAdManager.getInstance();
        manager.trackedObjects.remove(this);
        final FeedAdService service = manager.service;
        if (service != null && service.running) {
            service.adController.onAdRemoved();
        }
        releaseOverlay();
    }

    private void recordCooldownImpression() {
        Log2.debug("StandaloneHandler", "cooldown impression");
        NullSafe.checkNotNullWithMessage(placementId, "argument is null");
        final PlacementRecord cooldown = ((CooldownPrefsStore) cooldownManager.storage).loadState(placementId);
        // Impressions count only while status is 0; an active cooldown ignores them.
        if (cooldown != null && cooldown.status == 0) {
            // E.g. with a limit of 3, counts 1 and 2 keep status 0 and the stored duration; the
            // third count sets status 1 and sets expiresAt to now plus that duration.
            final int impressions = cooldown.priority + 1;
            final int status;
            final long time;
            // reaching the impression limit activates the cooldown until now + duration
            if (impressions == cooldown.adType) {
                status = 1;
                time = System.currentTimeMillis() + cooldown.expiresAt;
            } else {
                status = 0;
                time = cooldown.expiresAt;
            }
            ((CooldownPrefsStore) cooldownManager.storage).saveState(placementId, new PlacementRecord(time, cooldown.adType, impressions, status));
        }
    }

    /**
     * Copy of a tag result with an overridden response config; getTagResponse returns the copy and
     * leaves the original unchanged.
     */
    public static class PreparedTagResponse extends TagResult {
        public final Tags$GetNativeTagResponse response;

        public PreparedTagResponse(TagResult tagResult) {
            super(tagResult);
            final Tags$GetNativeTagResponse original = tagResult.getTagResponse();
            response = (Tags$GetNativeTagResponse) ((GeneratedMessageLite.Builder) Tags$GetNativeTagResponse.newBuilder(original)
                    .setTag(Models$Tag.newBuilder(original.getTag())
                            .setConfig(Models$TagConfig.newBuilder(original.getTag().getConfig())
                                    .setBackgroundMode(BackgroundMode.BackgroundModePause)
                                    .setAudioResetMode(AudioResetMode.AudioResetModeRetain)
                                    .setAutoplay(false))))
                    .build();
        }

        @Override
        @NonNull
        public Tags$GetNativeTagResponse getTagResponse() {
            return response;
        }
    }

    /**
     * Adds listener notifications to the ad session: a skip tells the listener and ends the
     * placement, and a click-through tells it that the ad was opened.
     */
    public class SkipAwareAdController extends AdSession {
        public SkipAwareAdController(
                @NonNull final ValueProvider<String> placementId,
                @NonNull final AdStateMachine stateMachine,
                @NonNull final AudioStateController audioStateController,
                @NonNull final Observable<SizeState.Size> progressObservable,
                @NonNull final ValueProvider<TagResult> tagResult,
                @NonNull final ResultCallback<NativeAd> tagEventConsumer,
                @NonNull final ValueProvider<AdViewLayout> adViewLayout,
                @NonNull final FeedAdMediaPlayer session,
                @NonNull final Mapper<Tags$GetNativeTagResponse, UriFactory> uriBuilder
        ) {
            // The cycle id is read once, when the session is built inside the outer constructor.
            super(placementId,
                    stateMachine,
                    audioStateController,
                    progressObservable,
                    tagResult,
                    tagEventConsumer,
                    adViewLayout,
                    session,
                    uriBuilder,
                    getCycleCounter(StandaloneAdHandler.this).getUuid());
        }

        @Override
        public void skip() {
            super.skip();
            adListener.onSkipped();
            // Shutdown follows the notification, so the listener hears of the skip before
            // teardown.
            shutdown();
        }

        @Override
        public void openClickUrl(String vastClickUrl, ResponseData vastResponse, Tags$GetNativeTagResponse tagResponse) {
            super.openClickUrl(vastClickUrl, vastResponse, tagResponse);
            adListener.onOpened();
        }
    }
}
