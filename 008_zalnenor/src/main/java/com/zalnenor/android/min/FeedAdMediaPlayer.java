package com.zalnenor.android.min;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.FeedAdOptions;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Manages the lifecycle of a {@link BaseAdController} which is a platform specific media player
 */
public class FeedAdMediaPlayer {

    private static final String TAG = "FeedAdMediaPlayer";
    private static final int PREPARE_AD_TIMEOUT = 5000;
    private static final int RETRY_INTERVAL_MS = 110;

public final @NonNull Context context;
    public final @NonNull Observable<AdViewLayout> sessionSource;

    public final @NonNull ResultCallback<AdPlaybackException> errorConsumer;
    public final @NonNull ResultCallback<Boolean> loadingConsumer;
    public final @NonNull AdBehaviour policy;
    public final @NonNull ResultCallback<String> completionUrlSink;
    public final @NonNull ResultCallback<NativeAd> eventSink;
    public final @NonNull AudioStateController volumeController;
    public final @NonNull ResultCallback<TagSettings> frameSink;
    public final @NonNull MediaRendererFactory rendererFactory;
    public final @NonNull ResultCallback<AudioStateController.AudioState> volumeListener;
    public final @NonNull ResultCallback<AdViewLayout> sourceListener;
    public final @NonNull RequestTokenFactory sequenceCounter;

    public final @NonNull ObservableValue<PlayerState> stateHolder;
    public @NonNull ValueProvider<String> urlSupplier;
    public @Nullable String placementId;
    public long pausedAt;
    public @Nullable BaseAdController renderer;
    public boolean audibilityChecked;
    public @Nullable FeedAdOptions adOptions;
    public boolean pausedForAd;
    public @Nullable SurfaceUpdate surface;
    public @Nullable TagResult adResponse;
    public @Nullable TagSettings mediaInfo;
    public @Nullable RepeatingTimer timeoutWatchdog;
    public final @NonNull SizeState progressTracker;

    // progress specific
    public @Nullable ScheduledExecutorService progressExecutor;
    public @Nullable List<ProgressSink> trackers;

    public FeedAdMediaPlayer(@NonNull Context context,
                      @NonNull Observable<AdViewLayout> sessionSource,
                      @NonNull ResultCallback<AdPlaybackException> errorConsumer,
                      @NonNull ResultCallback<Boolean> loadingConsumer,
                      @NonNull AdBehaviour policy,
                      @NonNull ResultCallback<String> completionUrlSink,
                      @NonNull ResultCallback<NativeAd> eventSink,
                      @NonNull AudioStateController volumeController,
                      @NonNull ResultCallback<TagSettings> frameSink,
                      @NonNull MediaRendererFactory rendererFactory
    ) {
        this.context = context;
        this.sessionSource = sessionSource;
        this.errorConsumer = errorConsumer;
        this.loadingConsumer = loadingConsumer;
        this.policy = policy;
        this.completionUrlSink = completionUrlSink;
        this.eventSink = eventSink;
        this.volumeController = volumeController;
        this.frameSink = frameSink;
        this.rendererFactory = rendererFactory;
        // register as listener for any volume changes
        volumeController.addListener(volumeListener = this::onVolumeChanged);
        audibilityChecked = false;
        progressTracker = new SizeState();
        stateHolder = new ObservableValue<>(PlayerState.INITIALIZED);
        // register session listener
        sessionSource.addListener(sourceListener = this::onSourceChanged);
        sequenceCounter = new RequestTokenFactory();
        // Until load() runs, events read a null URL instead of failing on a missing supplier.
        urlSupplier = () -> null;
    }

    public static List<String> extractTrackerUrls(List<ErrorInfo> trackerUrls) {
        return ListQuery.fromList(trackerUrls)
                .map(ErrorInfo::getUrl)
                .items;
    }

    public static List<String> extractUrls(List<ErrorInfo> trackerUrls) {
        return ListQuery.fromList(trackerUrls).map(ErrorInfo::getUrl).items;
    }

    /**
     * Plays first, then pushes the controller's current audio state, so the renderer starts with
     * the right mute state.
     */
    private void initRenderer(BaseAdController renderer) {
        renderer.play();
        renderer.onVolumeChanged(volumeController.value.get());
    }

    private void recordEvent(AdData config) {
        AdContextRegistry registry = AdContextRegistry.getInstance();
        AdContextBuilder builder = new AdContextBuilder(config);
        builder.slotConfig = getSnapshot();
        registry.putAdContext(placementId, builder.build());
    }

    /**
     * Uses the adResponse passed by load(), because the field is only set once a renderer is
     * prepared. Error trackers come from the tag's error event, or an empty list. The code is 402.
     */
    private void reportMediaError(ValueProvider<String> url, String placementId, TagResult adResponse) {
        // release renderer and report an exception
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        errorConsumer.onResult(new MediaUriException(new IOException("could not access media file"),
                null,
                url.get(),
                placementId,
                adResponse.getTagResponse(),
                NullSafe.mapOrDefault(adResponse.tagMeta.getEventMap().get(TrackingEvent.error),
                        FeedAdMediaPlayer::extractTrackerUrls, Collections.emptyList()),
                402));
    }

    /**
     * Every renderer created by load() reports errors here, including watchdog retries.
     */
    private void abortOnError(AdPlaybackException ex) {
        // stop the watchdog from firing again
        timeoutWatchdog.timer.timer.cancel();
        timeoutWatchdog.count = Integer.MAX_VALUE;
        errorConsumer.onResult(ex);
    }

    /**
     * The previous state is read before the new one is stored. Only READY to PLAYING
     * (creativeView), PAUSED to PLAYING (resume) and PLAYING to PAUSED (pause) emit an event. Any
     * other change, including a repeat of the same state, sends nothing.
     */
    public void setState(PlayerState updatedState) {
        PlayerState previous = this.stateHolder.getValue();
        this.stateHolder.setValue(updatedState);
        VastEvent ev = null;
        if (previous == PlayerState.READY && updatedState == PlayerState.PLAYING) {
            ev = createEvent(TrackingEvent.creativeView, false);
        } else if (previous == PlayerState.PAUSED && updatedState == PlayerState.PLAYING) {
            ev = createEvent(TrackingEvent.resume, false);
        } else if (previous == PlayerState.PLAYING && updatedState == PlayerState.PAUSED) {
            ev = createEvent(TrackingEvent.pause, false);
        }
        if (ev != null) {
            eventSink.onResult(ev);
        }
    }

    /**
     * The prepared callback reads the renderer field when it fires, not when it is created. A
     * MediaUriException from the factory goes to onError and is not thrown.
     */
    public final void createRenderer(TagResult adResponse, CancellationToken token, ResultCallback<AdPlaybackException> onError) {
        try {
            // create a renderer which handles the low level media thing
            renderer = rendererFactory.createRenderer(
                    adResponse,
                    context,
                    urlSupplier,
                    placementId,
                    loadingConsumer,
                    this::handleCompletion,
                    this::handleError,
                    sessionSource,
                    eventSink);
            renderer.load(
                    token,
                    () -> onRendererPrepared(renderer),
                    onError);
        } catch (MediaUriException x) {
            onError.onResult(x);
        }
    }

    public void load(ValueProvider<String> url, TagResult adResponse, String placementId) {
        this.urlSupplier = url;
        this.placementId = placementId;
        final CancellationToken token = sequenceCounter.nextToken();
        loadingConsumer.onResult(true);
        setState(PlayerState.LOADING);
        releaseRenderer();
        // schedule a watchdog to remind us when preparing the renderer is taking
        // too long, this is typically unrecoverable
        final ResultCallback<AdPlaybackException> onError = this::abortOnError;
        // The watchdog is assigned before createRenderer, so a renderer that prepares
        // synchronously cancels this watchdog and not a stale one. Its last callback reports the
        // media error for this url and placement.
        timeoutWatchdog = new RepeatingTimer(
            PREPARE_AD_TIMEOUT, 1,
            () -> {
                Log2.debug(TAG, "preparing renderer failed");
                if (renderer != null) {
                    renderer.release();
                    renderer = null;
                }
                createRenderer(adResponse, sequenceCounter.nextToken(), onError);
            }, () -> reportMediaError(url, placementId, adResponse), new Handler(Looper.getMainLooper()));
        // create renderer
        createRenderer(adResponse, token, onError);
    }

    /**
     * Completion counts only while PLAYING. Progress is first set to (duration, duration), so
     * listeners see a final reading before the trackers are force-released.
     */
    public void handleCompletion() {
        if (stateHolder.getValue() == PlayerState.PLAYING) {
            setState(PlayerState.COMPLETED);
            progressTracker.setValue(new SizeState.Size(
                getDuration(),
                getDuration()));
            cancelTrackers(true);
            loadingConsumer.onResult(true);
            completionUrlSink.onResult(urlSupplier.get());
            progressTracker.reset();
        }
    }

    /**
     * Only READY or PAUSED players can start.
     */
    public boolean isStartable() {
        return AdUtils.isOneOf(stateHolder.getValue(), new PlayerState[]{PlayerState.READY, PlayerState.PAUSED});
    }

    public void start() {
        Log2.debug(TAG, "start() called in state " + stateHolder.getValue().name());
        if (isStartable()) {
            Log2.debug(TAG, "start() content executed");
            setState(PlayerState.PLAYING);
            // start the renderer
            NullSafe.ifPresent(renderer, this::initRenderer);
            // derive the initial mute state from the tag's audibility tracking mode
            if (!audibilityChecked) {
                boolean audible;
                boolean replay;
                // This switches on the enum ordinal, so reordering the audibility mode constants
                // changes the mapping. Ordinal 1 follows the current volume, 2 forces audible, 3
                // forces muted. Any other ordinal follows the volume and marks the event as a
                // replay.
                switch (adResponse.getTagResponse().getTag().getConfig().getAudibilityTrackingMode().ordinal()) {
                    case 1: {
                        audible = volumeController.value.get().isAudible();
                        replay = false;
                        break;
                    }
                    case 2: {
                        audible = true;
                        replay = false;
                        break;
                    }
                    case 3: {
                        audible = false;
                        replay = false;
                        break;
                    }
                    default: {
                        audible = volumeController.value.get().isAudible();
                        replay = true;
                        break;
                    }
                }
                if (adResponse != null) {
                    // fire a track event for mute/unmute
                    eventSink.onResult(createEvent(audible ? TrackingEvent.unmute : TrackingEvent.mute, replay));
                }
                // Ensures the mute or unmute event fires once per ad. reset() clears the flag.
                audibilityChecked = true;
            }
            // create progress events handlers and start
            if (progressExecutor == null) {
                trackers = createTrackers();
                for (ProgressSink tracker : trackers) {
                    progressTracker.addListener(tracker);
                }
                progressExecutor = Executors.newSingleThreadScheduledExecutor();
                progressExecutor.scheduleWithFixedDelay(new ProgressPoller(), 0, RETRY_INTERVAL_MS, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * The renderer is reset only from READY, PLAYING or PAUSED; STOPPED keeps start() from running
     * without the ad that reset() clears. Trackers are always cancelled without force, so releasing
     * them depends on the tag's finalize-tracking setting.
     */
    public void stop() {
        mediaInfo = null;
        if (AdUtils.isOneOf(stateHolder.getValue(), new PlayerState[]{PlayerState.READY, PlayerState.PLAYING, PlayerState.PAUSED})) {
            setState(PlayerState.STOPPED);
            NullSafe.ifPresent(renderer, BaseAdController::reset);
        }
        cancelTrackers(false);
    }

    public void reset() {
        stop();
        audibilityChecked = false;
        sequenceCounter.tokenCounter.incrementAndGet();
        // cancel any timer for preparing a renderer since we no longer want to load it
        NullSafe.ifPresent(timeoutWatchdog, RepeatingTimer::cancel);
        releaseRenderer();
        clearState();
    }

    /**
     * applyTagConfig runs after mediaInfo is cleared, so the registered context receives a null
     * slot snapshot.
     */
    public void clearState() {
        urlSupplier = () -> null;
        mediaInfo = null;
        adResponse = null;
        // reset tag values
        applyTagConfig();
        progressTracker.reset();
    }

    /**
     * The renderer gets the new state even when no ad is loaded. The tracking event needs an
     * adResponse.
     */
    public void onVolumeChanged(AudioStateController.AudioState state) {
        NullSafe.ifPresent(renderer, mediaPlayer -> mediaPlayer.onVolumeChanged(state));
        // send an unmute or mute event
        boolean audible = state.isAudible();
        if (adResponse != null) {
            eventSink.onResult(createEvent(audible ? TrackingEvent.unmute : TrackingEvent.mute, false));
        }
    }

    /**
     * A standalone ad came up: the feed pauses until onAdRemoved.
     */
    public void onAdAdded() {
        pausedForAd = stateHolder.getValue() == PlayerState.PLAYING;
        pause();
    }

    public void onAdRemoved() {
        if (pausedForAd) {
            pausedForAd = false;
            start();
        }
    }

    /**
     * Records wall-clock time. getPausedAt exposes it only while PAUSED and returns -1 otherwise.
     */
    public void pause() {
        if (stateHolder.getValue() == PlayerState.PLAYING) {
            // pause the internal video interface
            pausedAt = System.currentTimeMillis();
            setState(PlayerState.PAUSED);
            NullSafe.ifPresent(renderer, BaseAdController::pause);
        }
    }

    /**
     * stop() may set STOPPED just before COMPLETED. The second cancelTrackers call is a no-op
     * because the first clears both fields. With reset set, a ResumeTimeoutException is reported
     * instead of the completion URL.
     */
    public void onPlaybackEnded(boolean reset) {
        stop();
        setState(PlayerState.COMPLETED);
        cancelTrackers(false);
        loadingConsumer.onResult(true);
        if (!reset) {
            // callback that ad has been completed
            completionUrlSink.onResult(urlSupplier.get());
        } else {
            // create a resume exception
            errorConsumer.onResult(new ResumeTimeoutException(urlSupplier.get(), placementId, adResponse.getTagResponse(),
                    NullSafe.mapOrDefault(adResponse.tagMeta.getEventMap().get(TrackingEvent.error), FeedAdMediaPlayer::extractUrls, Collections.emptyList())));
        }
        // reset internal progress status
        progressTracker.reset();
    }

    /**
     * The session listener is removed before the renderer is released, so onSourceChanged cannot
     * bind a view to it. Once RELEASED, setSurface ignores updates.
     */
    public void release() {
        // stop listening for session changes
        sessionSource.removeListener(sourceListener);
        // we no longer need an active surface when we are releasing
        surface = null;
        releaseRenderer();
        setState(PlayerState.RELEASED);
        // clear any token to avoid callbacks
        sequenceCounter.tokenCounter.incrementAndGet();
        // cancel any timer for preparing a renderer since we no longer want to load it
        NullSafe.ifPresent(timeoutWatchdog, RepeatingTimer::cancel);
        // remove event handler
        volumeController.removeListener(volumeListener);
        // stop any running progress event trackers,
        // if any
        cancelTrackers(false);
        // remove ad related state
        clearState();
    }

    public int getDuration() {
        // Without a renderer, position and duration read as 0.
        return NullSafe.mapOrDefault(renderer, BaseAdController::getDurationMs, 0);
    }

    public final int getPosition() {
        return NullSafe.mapOrDefault(renderer, BaseAdController::getPositionMs, 0);
    }

    public long getPausedAt() {
        if (stateHolder.getValue() == PlayerState.PAUSED) {
            return pausedAt;
        }
        return -1L;
    }

    public Observable<SizeState.Size> getProgressUpdates() {
        return progressTracker;
    }

    /**
     * Attaches the given surface or detaches the current one when {@code null}
     * @param update the updated surface, if given
     */
    public void setSurface(@Nullable SurfaceUpdate update) {
        if (stateHolder.getValue() != PlayerState.RELEASED) {
            if (update != null) {
                attachSurface(update);
            } else {
                detachSurface();
            }
        }
    }

    public Observable<PlayerState> getStateUpdates() {
        return stateHolder;
    }

    /**
     * Called when the renderer is ready and prepared, we may take some action then
     * @param renderer the renderer
     */
    public final void onRendererPrepared(BaseAdController renderer) {
        Log2.debug(TAG, "renderer prepared");
        NullSafe.ifPresent(timeoutWatchdog, RepeatingTimer::cancel);
        // Only a LOADING player adopts the renderer. Otherwise it is released.
        if (stateHolder.getValue() == PlayerState.LOADING) {
            this.renderer = renderer;
            this.adResponse = renderer.session;
            this.mediaInfo = renderer.adEnvironment;
            // bind the view if we have any
            AdViewLayout view = sessionSource.getValue();
            NullSafe.ifPresent(view, renderer::bindView);
            // set ready state
            setState(PlayerState.READY);
            // The tag/playback config etc is now set up properly
            // we can get info from it and notify
            applyTagConfig();
            // State must already be READY and mediaInfo set: sendLoadedEvent may call start(),
            // which needs READY, and the applied snapshot is null without mediaInfo.
            sendLoadedEvent();
            frameSink.onResult(mediaInfo);
        } else {
            // not in a valid state
            renderer.release();
        }
    }

    public final void onSourceChanged(@Nullable AdViewLayout source) {
        // Needs both a view and mediaInfo, which is set only after a renderer is prepared.
        if (source != null && this.mediaInfo != null) {
            // notify sink and bind view
            frameSink.onResult(mediaInfo);
            NullSafe.ifPresent(renderer, renderer -> renderer.bindView(source));
        }
    }

    /**
     * Updates the registered ad context with the current playback snapshot
     */
    public final void applyTagConfig() {
        NullSafe.ifPresent(AdContextRegistry.getInstance().getAdContext(placementId), this::recordEvent);
    }

    /**
     * Volume is encoded as 1f when audible and 0f otherwise. Progress is the width of the last
     * Size, or 0 when there is none.
     */
    public final @Nullable AdSlotConfig getSnapshot() {
        if (mediaInfo == null) {
            return null;
        }
        return new AdSlotConfig(mediaInfo,
                getDuration(),
                NullSafe.mapOrDefault(progressTracker.value.get(), SizeState.Size::getWidth, 0),
                NullSafe.mapOrDefault(volumeController.value.get(), AudioStateController.AudioState::isAudible, false) ? 1f : 0f
        );
    }

    /**
     * Called when a playback error occurs
     * @param ex the exception thrown by the renderer
     */
    public final void handleError(AdPlaybackException ex) {
        // The player is reset before the error is forwarded, so the consumer sees cleared state.
        reset();
        errorConsumer.onResult(ex);
    }

    public final void sendLoadedEvent() {
        // bind the surface, if any
        if (surface != null) {
            NullSafe.ifPresent(renderer, e -> e.setEventListener(surface));
        }
        // send loaded event
        eventSink.onResult(new VastEvent(
            urlSupplier.get(),
            placementId,
            adResponse.getTagResponse(),
            TrackingEvent.loaded,
            adResponse.tagMeta,
            mediaInfo,
            0, getDuration(), false));
        // finally, automatically play the tag when a view is bound or the tag enables autoplay
        AdViewLayout view = sessionSource.getValue();
        // Flag 16 is set when a view is bound or the tag enables autoplay. Without it, the player
        // stays READY.
        int flags = view == null && (adResponse == null || !adResponse.getTagResponse().getTag().getConfig().getAutoplay()) ? 0 : 16;
        if (BitFlags.hasFlag(flags, 16)) {
            start();
        }
    }

    public final void releaseRenderer() {
        NullSafe.ifPresent(renderer, BaseAdController::release);
        renderer = null;
    }

    public final void attachSurface(SurfaceUpdate surfaceTexture) {
        Log2.debug(TAG, "registering a new SurfaceTexture");
        // Passing the surface already attached does not re-register it with the renderer.
        if (!surfaceTexture.equals(surface)) {
            this.surface = surfaceTexture;
            Log2.debug(TAG, "replacing player surface");
            NullSafe.ifPresent(renderer, e -> e.setEventListener(surfaceTexture));
        }
    }

	public final void detachSurface() {
        Log2.debug(TAG, "unregister SurfaceTexture");
        NullSafe.ifPresent(renderer, e -> e.setEventListener(null));
        surface = null;
	}

	/**
	 * When force is false, trackers are released only if the tag enables finalize tracking, which
	 * reads adResponse. shutdownNow also interrupts a poller that is running.
	 */
	public final void cancelTrackers(boolean force) {
		if (trackers != null) {
			for (final ProgressSink handler : trackers) {
				progressTracker.removeListener(handler);
				if (force || adResponse.getTagResponse().getTag().getConfig().getFinalizeTracking()) {
					handler.release();
				}
			}
			trackers = null;
		}
		if (progressExecutor != null) {
		    progressExecutor.shutdownNow();
		    progressExecutor = null;
        }
	}

	/**
	 * Creates the progress trackers for the current ad
	 * @return the list of trackers
	 */
	public final List<ProgressSink> createTrackers() {
		// Uses adResponse, mediaInfo and the current URL, so it must run after the renderer is
		// prepared.
		return Arrays.asList(
		        new ProgressEventTracker(adResponse.tagMeta, this::onProgressEvent),
                new AdPlaybackListener(
                        adResponse,
                        urlSupplier.get(),
                        placementId,
                        eventSink::onResult,
                        mediaInfo)
        );
	}

	public final void onProgressEvent(ProgressEventTracker.ProgressEvent ev) {
        eventSink.onResult(new VastEvent(
                urlSupplier.get(),
                adResponse.getTagResponse(),
                ev.eventType,
                ev.contentToTrack,
                mediaInfo,
                ev.eventOffset, ev.duration, placementId));

    }

    /**
     * The offset is the width of the last progress Size, and the duration is the tag's duration
     * cast to int.
     */
    public final VastEvent createEvent(TrackingEvent friendlyEvent, boolean openMp) {
        return new VastEvent(
            urlSupplier.get(),
            placementId,
            adResponse.getTagResponse(),
            friendlyEvent,
            adResponse.tagMeta,
            mediaInfo,
            progressTracker.value.get().width,
            (int) adResponse.tagMeta.getDuration(),
            openMp);
    }

    public enum PlayerState {
        INITIALIZED,
        RELEASED,
        LOADING,
        READY,
        PLAYING,
        PAUSED,
        STOPPED,
        COMPLETED,
    }
    /**
     * Polls the renderer for progress while playing
     */
    public class ProgressPoller implements Runnable {

        public ProgressPoller() {

        }

        @Override
        public void run() {
            int position;
            int duration;
            // check for progress changes only if we're not suspended
            if (stateHolder.getValue() != PlayerState.PLAYING) {
                return;
            }
            try {
                position = getPosition();
                duration = getDuration();
            } catch ( Exception ex) {
                return;
            }
            // ignore invalid values
            if ( position == 0 || duration <= 0 ) {
                return;
            }
            // finally process the current progress
            applyTagConfig();
            final int finalPosition = position;
            final int finalDuration = duration;
            AdUtils.runOnMainThread(() -> this.reportProgress(finalPosition, finalDuration));
        }

        private void reportProgress(int position, int duration) {
            progressTracker.setValue(new SizeState.Size(position, duration));
        }
    }
}
