/*
 * Follows the host app's activity lifecycle to keep a FeedAdService bound and to route ad work to
 * it. Each created activity binds the service and each destroyed one unbinds it. Started and
 * stopped activities adjust a running count, pass it to registered listeners and tell the service
 * to advance or count down its current request. Fields such as resumePending, pendingRequest,
 * playerViewRef and customEvents hold work for the service. FeedAdServiceConnection replays and
 * clears that work when it receives the binder. loadStandaloneAd and loadInterstitialAd build ads
 * only after validatePlacement passes.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.AdRequestOptions;
import com.zalnenor.android.CustomEvent;
import com.zalnenor.android.FeedAd;
import com.zalnenor.android.FeedAdConfig;
import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.InterstitialAd;
import com.zalnenor.android.InterstitialAdListener;
import com.zalnenor.android.StandaloneAd;
import com.zalnenor.android.StandaloneAdListener;
import com.zalnenor.android.core.FeedAdService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class FeedAdManager implements Application.ActivityLifecycleCallbacks {
    /**
     * The single shared manager, created lazily by getInstance.
     */
    public static FeedAdManager instance;
    public ClientTokenHolder clientTokenHolder;
    /**
     * Passed to every ad handler built by the two load methods.
     */
    public PlacementCache cooldownCache;
    public SessionProvider sessionProvider;
    public AdConfig deviceInfo;
    public FeedAdService service;
    public FeedAdConfig config = FeedAdConfig.newBuilder().build();
    /**
     * validatePlacement rejects every load while this is false.
     */
    public boolean initialized = false;
    /**
     * Notified in registration order with the updated started-activity count after each start and
     * stop.
     */
    public final List<ActivityStateListener> listeners = new ArrayList<>();
    public final FeedAdServiceConnection serviceConnection = new FeedAdServiceConnection();
    public final Set<Object> trackedObjects = new HashSet<>();
    public final CustomParameterStore customParameters = new CustomParameterStore();
    public final ListenerDispatcher listenerDispatcher = new ListenerDispatcher();
    public final List<CustomEvent> customEvents = new ArrayList<>();
    @Nullable
    public FeedAdOptions adOptions;
    /**
     * Holds at most one request for the service. onServiceConnected takes and clears it with
     * getAndSet, so it is sent only once.
     */
    public final AtomicReference<PendingRequest> pendingRequest = new AtomicReference<>(null);
    /**
     * Set when an activity starts without a connected, running service, so that onServiceConnected
     * advances the request then. Cleared on every stop and on connect and disconnect.
     */
    public boolean resumePending;

    /**
     * A weak reference, so the manager does not keep a player view alive. onServiceConnected
     * reports its visibility once and then drops the reference.
     */
    public WeakReference<AdPlayerView> playerViewRef;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static FeedAdManager getInstance() {
        if (instance == null) {
            instance = new FeedAdManager();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // BIND_AUTO_CREATE creates the service if needed. onActivityDestroyed removes this binding
        // for the same activity.
        Intent intent = new Intent(activity, FeedAdService.class);
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onActivityStarted(Activity activity) {
        this.startedActivityCount += 1;
        // Set FeedAdOptions
        Class klass = activity.getClass();


        // The options come from the activity class's annotation. An activity started without the
        // annotation therefore clears options set by an earlier one.
        adOptions = klass.isAnnotationPresent(FeedAdOptions.class) ?
                (FeedAdOptions) klass.getAnnotation(FeedAdOptions.class) :
                null;
        // Without a running service, the advance is deferred through resumePending rather than
        // dropped.
        if (service == null || !service.running) {
            resumePending = true;
        } else {
            service.advanceRequest();
            applyAdOptions();
        }
        for (ActivityStateListener l : listeners) { l.onStarted(startedActivityCount); }
    }

    /**
     * Number of activities started and not yet stopped. For example, starting A and B and then
     * stopping A leaves 1.
     */
    public int startedActivityCount;

    @Override public void onActivityResumed(Activity activity) {
    }
    @Override public void onActivityPaused(Activity activity) {
    }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }
    @Override
    public void onActivityStopped(Activity activity) {
        this.startedActivityCount -= 1;
        // A stop cancels any resume that an earlier start deferred.
        setPendingResume(false);
        if (service != null && service.running) {
            service.requestCount -= 1;
            RequestDelegate currentRequest = service.currentRequest;
            // Only a request whose session clock is active is counted down. handleFlags gets 1
            // when the count reaches 0 while the ad state is PLAYING, and 0 otherwise. For
            // example, with one started activity, stopping during playback takes requestCount from
            // 1 to 0 and passes 1.
            if (currentRequest != null && currentRequest.sessionClock.isActive()) {
                Log2.debug("RequestDelegate", "stopping " + currentRequest.requestCount);
                currentRequest.requestCount -= 1;
                currentRequest.session.handleFlags(
                        currentRequest.requestCount == 0 &&
                                currentRequest.adConfig.value.get() == AdStateMachine.State.PLAYING ? 1 : 0);
            }
        }

        for (ActivityStateListener l : listeners) { l.onStopped(startedActivityCount); }
    }
    @Override public void onActivityDestroyed(Activity activity) {
        activity.unbindService(serviceConnection);
    }

    public @NonNull
    StandaloneAd loadStandaloneAd(@NonNull Context context,
                         @NonNull String placementId,
                         @NonNull StandaloneAdListener adListener,
                         @Nullable PlacementContentInfo adRequestOptions) {

        NullSafe.checkNotNullWithMessage(context, "parameter context must not be null");
        NullSafe.checkNotNullWithMessage(placementId, "parameter placementId must not be null");
        NullSafe.checkNotNullWithMessage(adListener, "parameter adListener must not be null");

        // The error result is a lambda with an empty body, so callers get a non-null StandaloneAd
        // even on failure. The handler is constructed only after validation passes, and a null
        // adRequestOptions is replaced by a default from AdRequestOptions.Builder.
        return this.<StandaloneAd>validatePlacement(placementId,
                adListener::onError,
                () -> () -> {},
                () -> new StandaloneAdHandler(context,
                        placementId,
                        cooldownCache,
                        adListener,
                        NullSafe.firstNonNull(adRequestOptions, new AdRequestOptions.Builder()
                                .create()))
        );
    }

    public @NonNull
    InterstitialAd loadInterstitialAd(@NonNull Activity activity,
                              @NonNull String placementId,
                              @NonNull InterstitialAdListener adListener,
                              @Nullable PlacementContentInfo adRequestOptions) {
        NullSafe.checkNotNullWithMessage(activity, "parameter activity must not be null");
        NullSafe.checkNotNullWithMessage(placementId, "parameter placementId must not be null");
        NullSafe.checkNotNullWithMessage(adListener, "parameter adListener must not be null");

        // Same validation and defaults as loadStandaloneAd, with the ad bound to the given
        // activity.
        return this.<InterstitialAd>validatePlacement(placementId,
                adListener::onError,
                () -> () -> {},
                () -> new InterstitialAdImpl2(activity,
                        placementId,
                        cooldownCache,
                        adListener,
                        NullSafe.firstNonNull(adRequestOptions, new AdRequestOptions.Builder().create())));
    }

    private boolean setPendingResume(boolean value) {
        return this.resumePending = value;
    }

    /**
     * With a running service, the answer comes from its live state: it must be REQUESTING and have
     * a current request that matches placementId. Otherwise only the request queued for the next
     * connection is compared.
     */
    public boolean isRequesting(String placementId) {
        if (service != null && service.running) {
            AdStateMachine.State serviceState = service.stateHolder.value.get();
            RequestDelegate currentRequest = service.currentRequest;
            return serviceState == AdStateMachine.State.REQUESTING
                    && currentRequest != null
                    && currentRequest.matchesPlacement(placementId);
        } else {
            PendingRequest curRequest = pendingRequest.get();
            return curRequest != null && curRequest.placementId.equals(placementId);
        }
    }

    public ClientTokenHolder getClientTokenHolder() {
        return clientTokenHolder;
    }

    public AdConfig getDeviceInfo() {
        return deviceInfo;
    }

    public void addListener(ActivityStateListener l) {
        listeners.add(l);
    }

    public SessionProvider getSessionProvider() {
        return sessionProvider;
    }


    public class FeedAdServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log2.info("FeedAdALC", "service connected to " + name);
            // The binder is cast to FeedAdService.LocalBinder, so a binder of any other type
            // throws ClassCastException.
            service = ((FeedAdService.LocalBinder) binder).service;

            // Deferred work is replayed in this order: the resume, the ad options, the queued
            // request, the player view's visibility and the custom events.
            if (resumePending) {
                service.advanceRequest();
            }

            applyAdOptions();

            // Cleared after use, so a later connection does not advance the request again.
            setPendingResume(false);

            if (pendingRequest.get() != null) {
                PendingRequest pending = pendingRequest.getAndSet(null);
                service.requestAd(pending.placementId, pending.options);
            }

            // Visibility is reported only if the view is still reachable, and the reference is
            // dropped either way.
            NullSafe.ifPresentWeak(playerViewRef, pv -> service.onViewVisibilityChanged(pv, pv.getVisibleAreaPercentage()));
            playerViewRef = null;

            ListQuery query = ListQuery.fromList(customEvents);
            for (Object event : query.items) {
                service.reportCustomEvent((CustomEvent) event);
            }
            // Cleared after flushing, so these events are not reported again on a later
            // connection.
            customEvents.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log2.info("FeedAdALC", "service disconnected from " + name);
            // With the service gone, later starts defer through resumePending and isRequesting
            // falls back to pendingRequest.
            service = null;
            setPendingResume(false);
        }
    }

    public final boolean checkInitialized() {
        if (!initialized) Log2.warn("FeedAdALC", "Not initialized! Call FeedAd.init(...) to initialize the SDK");
        return initialized;
    }


    /**
     * Checks initialization, then platform support, then the placement ID format. The first
     * failure goes to onError and the value of errorResult is returned, so result is built only
     * when all three pass. Both providers are called only when needed.
     */
    public final <T> T validatePlacement(String placementId, @NonNull ResultCallback<FeedAdError> onError,
                                    @NonNull ValueProvider<T> errorResult,
                                    @NonNull ValueProvider<T> result) {
        if (!checkInitialized()) {
            onError.onResult(new FeedAdErrorImpl(new InvalidTagError("SDK not initialized", placementId, null)));
            return errorResult.get();
        } else if (!FeedAd.isSupported()) {
            onError.onResult(new FeedAdErrorImpl(new InvalidTagError("Ads are not supported on Android APIs < 18", placementId, null)));
            return errorResult.get();
        } else if (!FeedAd.validatePlacementId(placementId)) {
            onError.onResult(new FeedAdErrorImpl(new InvalidTagError("Invalid placement ID: " + placementId, placementId, null)));
            return errorResult.get();
        }
        return result.get();
    }

    public interface ActivityStateListener {
        void onStarted(int startedActivityCount);
        void onStopped(int startedActivityCount);
    }

    public static class PendingRequest {
        @NonNull
        public final String placementId;
        @Nullable
        public final PlacementContentInfo options;

        public PendingRequest(@NonNull String placementId, @Nullable PlacementContentInfo options) {
            this.placementId = placementId;
            this.options = options;
        }
    }

    /**
     * Does nothing without a running service. Otherwise it copies adOptions, which may be null, to
     * the service's player and pauses the player if the options prevent playback while it is
     * PLAYING.
     */
    public final void applyAdOptions() {
        if (service != null && service.running) {
            final FeedAdOptions options = adOptions;
            FeedAdMediaPlayer adController = service.adController;
            FeedAdMediaPlayer feedAdState = adController;
            adController.adOptions = options;

            if (options != null
                    && options.preventPlayback()
                    && feedAdState.stateHolder.getValue() == FeedAdMediaPlayer.PlayerState.PLAYING) {
                feedAdState.pause();
            }
        }
    }
}
