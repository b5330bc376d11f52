/*
 * Owns one ad request for a placement. It starts the VAST loader, accepts the tag response, and
 * then drives the ad session with flags as the ad view appears or disappears and as playback
 * starts. Along the way it queues visibility, network and verification events on the request
 * queue. sessionGuard, created as a child of sessionClock, is cancelled on the first accepted
 * response, which ends response and loader-error handling. sessionClock gates view, player and
 * verification handling until close, or until a required verification fails. A view reported
 * before the response is parked in pendingAdView and replayed once the response arrives.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class RequestDelegate implements Closeable
{
    private static final String TAG = "RequestDelegate";
    public final AdSession session;
    @NonNull
    public final AdStateMachine adConfig;
    @NonNull
    public final AtomicReference<String> placementId;
    @NonNull
    public final String requestId;
    @NonNull
    public final FeedAdMediaPlayer player;
    @NonNull
    public final ResultCallback<AdPlaybackException> eventSink;
    @NonNull
    public final VastRequestTask loader;
    @NonNull
    public final AudioStateController muteState;
    @Nullable
    public AdRenderer renderer;
    @Nullable
    public ResultCallback < NativeAd > renderListener;
    public ResultCallback < FeedAdMediaPlayer.PlayerState > playerStateListener;
    @NonNull
    public final AdBehaviour viewability;
    @NonNull
    public final Mapper<Tags$GetNativeTagResponse, UriFactory > converter;
    public int requestCount;
    /**
     * Null until onAdResponseReceived accepts a response; most handlers do nothing while it is
     * null.
     */
    @Nullable
    public TagResult adResponse;
    /**
     * Weak, so the delegate does not keep a view alive. It is set when a matching view is shown
     * and cleared when that view becomes invisible.
     */
    @Nullable
    public WeakReference<AdPlayerView > adView;
    /**
     * Holds a view reported before any response existed, so it can be replayed later.
     */
    @Nullable
    public WeakReference<AdPlayerView > pendingAdView;
    @NonNull
    public final CancellationToken sessionClock;
    @NonNull
    public final CancellationToken sessionGuard;
    @NonNull
    public final VerificationServiceFactory viewFactory;
    @NonNull
    public final RequestQueue eventBus;

    public RequestDelegate(
            @NonNull final AdStateMachine adConfig,
            @NonNull final String placementId,
            @NonNull final String requestId,
            @NonNull final FeedAdMediaPlayer player,
            @NonNull final RequestQueue eventBus,
            @NonNull final ResultCallback < AdPlaybackException > eventSink,
            @NonNull final BiFunctionLite < ResultCallback < TagResult >, ResultCallback < AdPlaybackException >, VastRequestTask > loaderFactory,
            @NonNull final AudioStateController muteState,
            @NonNull final VerificationServiceFactory viewFactory,
            @NonNull final Observable < SizeState.Size > sizeObservable,
            @NonNull final AdBehaviour viewability,
            @NonNull final Mapper<Tags$GetNativeTagResponse, UriFactory > converter,
            final int requestCount,
            @Nullable final AdPlayerView adView)
    {
        this.adConfig = adConfig;
        this.placementId = new AtomicReference <> (placementId);
        this.requestId = requestId;
        this.player = player;
        this.eventSink = eventSink;
        // Responses go straight to onAdResponseReceived, while loader errors reach forwardEvent
        // through AdUtils.mainThreadCallback.
        this.loader = loaderFactory.apply(this::onAdResponseReceived, AdUtils.mainThreadCallback(this::forwardEvent));
        this.muteState = muteState;
        this.viewFactory = viewFactory;
        this.viewability = viewability;
        this.converter = converter;
        this.requestCount = requestCount;
        this.eventBus = eventBus;
        this.sessionClock = new RequestTokenFactory().nextToken();
        // A child token, so the response phase can end through sessionGuard.cancel while
        // sessionClock stays active.
        this.sessionGuard = this.sessionClock.createChild();
        this.pendingAdView = null;
        // Stored in a field so the same listener instance can be removed later in
        // onPlayerStateChanged and close.
        this.playerStateListener = this::dispatchPlayerState;
        ((ObservableValue < FeedAdMediaPlayer.PlayerState >) player.getStateUpdates()).addListener(this.playerStateListener);
        if (adView != null)
        {
            this.adView = new WeakReference <> (adView);
        }
        // The session reads placement, response and view through suppliers. Later changes to
        // placementId, adResponse and adView are therefore seen without rebuilding it.
        session = new OpenAwareAdView(this.placementId::get, adConfig, muteState, sizeObservable, this::getAdResponse, eventBus, () -> AdUtils.getReferent(this.adView), player, converter, requestId);
    }

    private void reportAdEvent(TagResult tagResult, AdData adContext)
    {
        // Rebuilds this request's registry context with the tag response and video config added.
        AdContextBuilder builder = new AdContextBuilder(adContext);
        builder.tagResponse = tagResult.getTagResponse();
        builder.videoConfig = tagResult.tagMeta;
        AdContextRegistry.getInstance().putAdContext(requestId, builder.build());
    }

    private void onPlayerStateChanged(FeedAdMediaPlayer.PlayerState state)
    {
        if (state == FeedAdMediaPlayer.PlayerState.PLAYING)
        {
            // Only the first PLAYING state is reported. The listener is detached so later PLAYING
            // updates send nothing more.
            player.stateHolder.removeListener(playerStateListener); //remove event listener
            boolean isOnScreen = AdUtils.getReferent(adView) != null;
            sendAdEvent(isOnScreen);
        }
    }

    private void reportPlacementEvent(AdData adContext)
    {
        // Rebuilds the registry context with the placement id the request now uses.
        AdContextBuilder builder = new AdContextBuilder(adContext);
        builder.adUnitId = placementId.get();
        AdContextRegistry.getInstance().putAdContext(requestId, builder.build());
    }

    @Override
    public void close()
    {
        // Detaches from player updates first, then cancels the clock so any queued handlers become
        // no-ops, and only then closes the session and the renderer.
        player.stateHolder.removeListener(playerStateListener);
        sessionClock.cancel();
        session.close();
        if (renderer != null)
        {
            if (renderListener != null)
            {
                eventBus.listeners.remove(renderListener);
                renderListener = null;
            }
            renderer.release();
            // Nulled after release, so a second close skips the renderer branch.
            renderer = null;
        }
    }

    public boolean matchesPlacement(@Nullable final String currentPlacementId)
    {
        // Example: with placement "a" and a response whose group ids are ["b"], "b" matches;
        // before any response exists, only "a" matches.
        return currentPlacementId != null && ((placementId.get().equals(currentPlacementId))
                || (adResponse != null && adResponse.getTagResponse().getGroupPlacementIdsList().contains(currentPlacementId)));
    }

    @Nullable
    public TagResult getAdResponse()
    {
        return adResponse;
    }

    public void onAdViewChanged(AdPlayerView view)
    {
        // Without a response the view is only parked. With one, a visible-enough view goes through
        // onAdViewShown. If the current view turns invisible, adView is cleared, background flags
        // are applied and an off-screen event is sent. The renderer is attached to the view in
        // both branches.
        if (adResponse != null)
        {
            pendingAdView = null;
            if (AdBehaviour.isVisibleEnough(view, adResponse))
            {
                onAdViewShown(view);
            }
            else if (sessionClock.isActive()
                    && matchesPlacement(((AdViewLayout) view).getPlacementId())
                    && adView != null
                    && adView.get() == view)
            {
                Log2.debug(TAG, "ad view became invisible");
                adView = null;
                int flags = viewability.getBackgroundFlags(adConfig, muteState, adResponse);
                session.handleFlags(flags);
                sendAdEvent(false);
            }
            if (renderer != null)
            {
                renderer.attach(view);
            }
        }
        else
        {
            pendingAdView = new WeakReference <> (view);
        }
    }

    public final void onAdViewShown(AdPlayerView view)
    {
        if (sessionClock.isActive() &&
           matchesPlacement(((AdViewLayout) view).getPlacementId()) &&
           (adView == null || adView.get() != view) //don't repeat for visibility updates
        )
        {
            adView = new WeakReference <> (view);
            // Adopting the view's placement id lets a group placement take over this request for
            // the later events.
            placementId.set(((AdViewLayout) view).getPlacementId());
            AdData context = AdContextRegistry.getInstance().getAdContext(requestId);
            NullSafe.ifPresent(context, this::reportPlacementEvent);
            // The appeared flags also take the player's pause position into account.
            int flags = viewability.getAppearedFlags(adConfig, adResponse, player.getPausedAt());
            session.handleFlags(flags);
            sendAdEvent(true);
        }
    }

    public final void dispatchPlayerState(FeedAdMediaPlayer.PlayerState value)
    {
        // Player updates are ignored once sessionClock has been cancelled.
        sessionClock.runIfActive(() -> onPlayerStateChanged(value));
    }

    public final void sendAdEvent(boolean isOnScreenFlag)
    {
        // Nothing is queued before a response exists. The playhead comes from the progress
        // tracker's width, and the duration is the tag's duration truncated to an int.
        if (adResponse != null)
        {
            eventBus.enqueue(new VisibilityAdEvent(placementId.get(),
                    requestId,
                    adResponse.getTagResponse(),
                    player.mediaInfo,
                    player.progressTracker.value.get().width,
                    (int) adResponse.tagMeta.getDuration(),
                    isOnScreenFlag), null);
        }
    }

    public final void onAdResponseReceived(TagResult result)
    {
        Models$Tag tag = result.getTagResponse().getTag();
        Log2.debug(TAG, "vast response: " + tag.getId());
        // Only the first response is accepted. The guard is cancelled right after this check, so
        // later responses and forwarded loader errors are dropped.
        if (!sessionGuard.isActive())
        {
            Log2.debug(TAG, "vast response: request session expired");
            return;
        }
        sessionGuard.cancel();
        adResponse = result;
        AdData context = AdContextRegistry.getInstance().getAdContext(requestId);
        NullSafe.ifPresent(context, adContext -> reportAdEvent(result, adContext));
        FeedAdManager.getInstance().listenerDispatcher.onAdLoaded(placementId.get());
        eventBus.enqueue(new NetworkResponseEvent(placementId.get(), requestId, result.getTagResponse()), null);
        AdPlayerView adView = AdUtils.getReferent(this.adView);
        final int flags;
        // Autoplay, or a view that is already visible enough, selects one flag set; every other
        // case selects the other.
        if (result.getTagResponse().getTag().getConfig().getAutoplay() || (adView != null && AdBehaviour.isVisibleEnough(adView, result)))
        {
            flags = 272;
        }
        else
        {
            flags = 64;
        }
        session.handleFlags(flags);
        // apply a view that was reported before the response arrived
        AdPlayerView pendingView = AdUtils.getReferent(pendingAdView);
        if (pendingView != null)
        {
            // Replayed after the response is stored and flags are applied, so onAdViewChanged
            // takes its response branch.
            onAdViewChanged(pendingView);
        }
        createRenderer(result);
    }

    public final void createRenderer(@NonNull TagResult result)
    {
        // The renderer gets the placement as a supplier, live volume, the converted tag and a
        // callback for verification failures.
        AdRenderer renderer = viewFactory.createVerificationServices(placementId::get,
                requestId,
                result,
                this::getVolume,
                converter.map(result.getTagResponse()),
                this::onViewabilityEvent,
                eventBus);
        this.renderer = renderer;
        renderListener = renderer::onAdEvent;
        // Added to the queue's listeners so it receives ad events; close removes this same
        // reference.
        eventBus.listeners.add(renderListener);
    }

    private Float getVolume()
    {
        // Returns 1.0 when a mute state is present and audible, and 0.0 when it is muted or unset.
        return NullSafe.mapOrDefault(muteState.value.get(), AudioStateController.AudioState::isAudible, Boolean.FALSE) ? 1.0F : 0.0F;
    }

    public final void onViewabilityEvent(VerificationException verificationException)
    {
        // Every verification failure is queued while the request is live. When the tag requires
        // verification and the error code is not 1, the failure is also sent as a
        // required-verification error, and sessionClock is cancelled, which stops later view,
        // player and verification handling.
        if (sessionClock.isActive() && adResponse != null)
        {
            eventBus.enqueue(new VerificationFailedEvent(placementId.get(), requestId, adResponse.getTagResponse(), verificationException.vendor, verificationException.errorCode), null);
            if (adResponse.getTagResponse().getTag().getVerificationRequired()
                    && verificationException.errorCode != 1)
            {
                eventSink.onResult(new RequiredVerificationFailedError(verificationException, placementId.get(), requestId, adResponse.getTagResponse()));
                sessionClock.cancel();
            }
        }
    }

    public final void forwardEvent(AdPlaybackException next)
    {
        // Loader errors pass through only until a response is accepted.
        if (sessionGuard.isActive())
        {
            eventSink.onResult(next);
        }
    }
}
