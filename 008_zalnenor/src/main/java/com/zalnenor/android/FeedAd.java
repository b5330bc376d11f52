package com.zalnenor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.min.AdStateMachine;
import com.zalnenor.android.min.AdUtils;
import com.zalnenor.android.min.ClientTokenHolder;
import com.zalnenor.android.min.CooldownPrefsStore;
import com.zalnenor.android.min.CustomEventRecord;
import com.zalnenor.android.min.FeedAdErrorImpl;
import com.zalnenor.android.min.FeedAdManager;
import com.zalnenor.android.min.InvalidTagError;
import com.zalnenor.android.min.Log2;
import com.zalnenor.android.min.NullSafe;
import com.zalnenor.android.min.PlacementCache;
import com.zalnenor.android.min.RequestDelegate;
import com.zalnenor.android.min.SdkComponentFactory;
import com.zalnenor.android.min.SessionProvider;
import com.zalnenor.android.min.TagResult;
import com.zalnenor.android.min.UserGender;
import com.zalnenor.android.min.UserInfo;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.regex.Pattern;

/**
 * Static facade over the FeedAdManager singleton. Its methods read the manager's fields directly,
 * so results depend on whether init succeeded and whether the manager's service is running.
 */
public final class FeedAd {

    public static final String VERSION = "1.2.3";
    /**
     * One or more runs of lowercase letters or digits, each optionally followed by a single '-' or
     * '_'. "my-placement_1" and "a_" match. "My", "a--b" and "-a" do not.
     */
    public static final Pattern PLACEMENT_ID_PATTERN = Pattern.compile("^[a-z0-9]+([-_][a-z0-9]+)*[-_]?$");
    public static final String TAG = "FeedAd";

    /**
     * Returns if the placement ID is valid
     *
     * @param placementId a placement ID to test
     * @return {@code true} if the ID is valid, {@code false} otherwise
     */
    public static boolean validatePlacementId(@Nullable String placementId) {
        // Null and empty return false instead of throwing. The 256-character cap is checked before
        // the regex runs.
        return (placementId != null && !placementId.isEmpty() && placementId.length() <= 256 &&
                PLACEMENT_ID_PATTERN.matcher(placementId).matches());
    }

    /**
     * Returns if FeedAd is supported on the current OS
     *
     * @return {@code true} you can use FeedAd on the current OS, {@code false} otherwise
     */
    public static boolean isSupported() {
        // This is only a query. init logs a warning below API 18 but still goes on with setup.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Initializes the SDK with the specified clientToken.
     *
     * @param app         the application
     * @param clientToken the client's token
     */
    public static void init(Application app, String clientToken) {
        init(app, clientToken, false);
    }

    /**
     * @param app         the application
     * @param clientToken the client's token
     * @param loggingOn   set to true to enable SDK internal logs
     * @see #init(Application, String)
     */
    public static void init(Application app, String clientToken, boolean loggingOn) {
        // The logging flag is set before anything else, so the unsupported-OS warning respects it.
        // Every call updates it, including repeated ones.
        Log2.enabled = loggingOn;
        if (!isSupported()) {
            Log2.warn(TAG, "FeedAd can only play ads on Android API level 18+");
        }
        FeedAdManager manager = FeedAdManager.getInstance();
        // Setup happens once. After a successful init, later calls only change the logging flag.
        // An invalid token is reported to the activity log and leaves initialized false, so a
        // later call can try again.
        if (!manager.initialized) {
            boolean valid = true;
            try {
                manager.clientTokenHolder = new ClientTokenHolder(clientToken);
            } catch (InvalidTagError e) {
                manager.listenerDispatcher.onError(null, new FeedAdErrorImpl(e));
                valid = false;
            }

            if (valid) {
                manager.initialized = true;
                manager.deviceInfo = new SdkComponentFactory().create(app);
                UserInfo userInfo;
                // Same class-locked lazy creation as in setConfig. Whichever runs first creates
                // the shared UserInfo, and both then use that same instance.
                synchronized (UserInfo.class) {
                    if (UserInfo.instance == null) {
                        UserInfo.instance = new UserInfo();
                    }
                    userInfo = UserInfo.instance;
                }
                manager.sessionProvider = new SessionProvider(app, manager.deviceInfo,
                        manager.clientTokenHolder, userInfo);
                manager.cooldownCache = new PlacementCache(new CooldownPrefsStore(app));

                // The initialized guard means this registration happens only once, so the manager
                // never receives duplicate lifecycle callbacks.
                app.registerActivityLifecycleCallbacks(manager);
                Log2.info(TAG, "FeedAd " + VERSION + " initialized");
            }
        }
    }

    /**
     * Requests an ad for the specified placement.
     *
     * @param placementId the placement ID
     */
    public static void requestAd(@NonNull String placementId) {
        requestAd(placementId, null);
    }

    /**
     * Requests an ad for the specified placement. If the service cannot take the request
     * right now, it is kept as the pending request.
     *
     * @param placementId  the placement ID
     * @param requestInfo  the ad request info or {@code null}
     */
    public static void requestAd(@NonNull String placementId,
                                 @Nullable AdRequestOptions requestInfo) {
        Log2.debug(TAG, "manual ad request: " + placementId);
        FeedAdManager manager = FeedAdManager.getInstance();
        if (!manager.checkInitialized()) {
            return;
        }

        // The request goes straight to the service only when the service is running and the ad
        // options are either unset or report preventPlayback(). Otherwise it is stored as the
        // pending request.
        if (manager.service != null && manager.service.running &&
                (manager.adOptions == null || manager.adOptions.preventPlayback())) {
            manager.service.requestAd(placementId, requestInfo);
        } else {
            manager.pendingRequest.set(new FeedAdManager.PendingRequest(placementId, requestInfo));
        }
    }

    /**
     * Returns whether the given placement is currently waiting for or playing an ad
     *
     * @param placementId the placement to check
     * @return {@code true} if an ad is waiting or playing for the given placement, {@code false} otherwise
     */
    public static boolean isActive(String placementId) {
        FeedAdManager manager = FeedAdManager.getInstance();
        // Without a running service no placement counts as active.
        if (manager.service == null || !manager.service.running) {
            return false;
        }

        RequestDelegate request = manager.service.currentRequest;
        // Returns true only when the current request matches this placement and the state is
        // WAITING or PLAYING. Any other state returns false.
        if (request != null && request.matchesPlacement(placementId) &&
                AdUtils.isOneOf(manager.service.stateHolder.value.get(),
                        new AdStateMachine.State[]{AdStateMachine.State.WAITING,
                                AdStateMachine.State.PLAYING})) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether the given placement has an ad request in progress
     *
     * @param placementId the placement to check
     * @return {@code true} if an ad request is in progress, {@code false} otherwise
     */
    public static boolean isRequesting(String placementId) {
        FeedAdManager manager = FeedAdManager.getInstance();
        return manager.isRequesting(placementId);
    }


    /**
     * Releases the current ad request
     */
    public static void stop() {
        FeedAdManager manager = FeedAdManager.getInstance();
        // Without a running service there is no request to release, and the call does nothing.
        if (manager.service != null && manager.service.running) {
            manager.service.releaseCurrentRequest();
        }
    }

    /**
     * Requests a standalone ad for the given placement
     *
     * @param context  the context
     * @param placementId the placement ID
     * @param listener the ad listener
     * @return a new {@link StandaloneAd} instance
     */
    @NonNull
    public static StandaloneAd requestStandaloneAd(@NonNull Context context,
                                                   @NonNull String placementId,
                                                   @NonNull StandaloneAdListener listener) {
        return requestStandaloneAd(context, placementId, listener, null);
    }

    /**
     * Requests a standalone ad for the given placement
     *
     * @param context  the context
     * @param placementId the placement ID
     * @param listener the ad listener
     * @param requestInfo  the ad request info or {@code null}
     * @return a new {@link StandaloneAd} instance
     */
    @NonNull
    public static StandaloneAd requestStandaloneAd(@NonNull Context context,
                                                   @NonNull String placementId,
                                                   @NonNull StandaloneAdListener listener,
                                                   @Nullable AdRequestOptions requestInfo) {
        FeedAdManager manager = FeedAdManager.getInstance();
        return manager.loadStandaloneAd(context, placementId, listener, requestInfo);
    }

    /**
     * Loads an interstitial ad
     *
     * @param activity the activity
     * @param placementId the placement ID
     * @param listener the listener
     * @return a new instance of {@link InterstitialAd}
     */
    @NonNull
    public static InterstitialAd requestInterstitialAd(@NonNull Activity activity,
                                                       @NonNull String placementId,
                                                       @NonNull InterstitialAdListener listener) {
        return requestInterstitialAd(activity, placementId, listener, null);
    }

    /**
     * Loads an interstitial ad
     *
     * @param activity the activity
     * @param placementId the placement ID
     * @param listener the listener
     * @param requestInfo  the ad request info or {@code null}
     * @return a new instance of {@link InterstitialAd}
     */
    @NonNull
    public static InterstitialAd requestInterstitialAd(@NonNull Activity activity,
                                                       @NonNull String placementId,
                                                       @NonNull InterstitialAdListener listener,
                                                       @Nullable AdRequestOptions requestInfo) {
        FeedAdManager manager = FeedAdManager.getInstance();
        return manager.loadInterstitialAd(activity, placementId, listener, requestInfo);
    }

    /**
     * Returns whether an ad can be requested for the given placement
     *
     * @param placementId the placement ID
     * @return true if an ad can be requested for the placement, false otherwise
     */
    public static boolean canRequestAd(@NonNull String placementId) {
        FeedAdManager manager = FeedAdManager.getInstance();
        boolean underCooldown = manager.cooldownCache.isUnderCooldown(placementId);
        return !underCooldown;
    }

    /**
     * Sends a custom analytics event
     *
     * @param event the event instance
     */
    public static void sendCustomEvent(@NonNull CustomEvent event) {
        FeedAdManager manager = FeedAdManager.getInstance();
        event = NullSafe.checkNotNullWithMessage(event, "argument is null");
        // With a running service the event is reported at once, but only with vendor consent. One without
        // consent is not kept. Without a running service the event is queued in customEvents
        // instead.
        if (manager.service != null && manager.service.running) {
            if (manager.service.networkMonitor.hasConsentForVendors()) {
                RequestDelegate request = manager.service.currentRequest;
                CustomEventRecord record;
                // Without a current request, the record carries no ad and no tag response. With
                // one, the response stays null until a tag result exists.
                if (request == null) {
                    record = new CustomEventRecord(event, null, null,
                            manager.service.networkMonitor.readConsent());
                } else {
                    TagResult tagResult = request.adResponse;
                    Tags$GetNativeTagResponse response;
                    if (tagResult == null) {
                        response = null;
                    } else {
                        response = tagResult.getTagResponse();
                    }
                    record = new CustomEventRecord(event,
                            manager.service.currentRequest.placementId.get(), response,
                            manager.service.networkMonitor.readConsent());
                }
                manager.service.eventReporter.enqueue(record, null);
            }
        } else {
            manager.customEvents.add(event);
        }
    }

    /**
     * Sets the user config
     *
     * @param config the config instance or {@code null} to use the defaults
     */
    public static void setConfig(@Nullable FeedAdConfig config) {
        FeedAdManager manager = FeedAdManager.getInstance();
        // Null falls back to the builder defaults: Unknown gender, age 0 and no user ID.
        manager.config = config == null ? FeedAdConfig.newBuilder().build() : config;

        UserInfo userInfo;
        synchronized (UserInfo.class) {
            if (UserInfo.instance == null) {
                UserInfo.instance = new UserInfo();
            }
            userInfo = UserInfo.instance;
        }
        // Every call overwrites all three user values in the shared UserInfo, including with null
        // or 0.
        userInfo.userId.set(manager.config.getUserId());
        userInfo.userAge.set(manager.config.getUserAge());
        // Maps each public gender value one to one onto the internal UserGender.
        switch (manager.config.getUserGender()) {
            case Male:
                userInfo.userGender.set(UserGender.UserGenderMale);
                break;
            case Female:
                userInfo.userGender.set(UserGender.UserGenderFemale);
                break;
            case Unknown:
                userInfo.userGender.set(UserGender.UserGenderUnknown);
                break;
        }

        // If the service is not running yet, UserInfo is still updated but the stored cooldowns
        // stay.
        if (manager.service != null && manager.service.running) {
            // clear the stored cooldowns
            ((CooldownPrefsStore) manager.cooldownCache.storage).prefs.edit().clear().apply();
        }
    }

    /**
     * Gets access to custom analytics parameters.
     *
     * @return the custom parameters instance
     */
    @NonNull
    public static CustomParameters customParameters() {
        FeedAdManager manager = FeedAdManager.getInstance();
        return manager.customParameters;
    }

    /**
     * Adds a new listener for events from the SDK
     *
     * @param listener the listener to add
     */

    public static synchronized void addListener(FeedAdListener listener) {
        // addListener and removeListener both lock FeedAd.class, so concurrent calls to them do
        // not interleave.
        FeedAdManager manager = FeedAdManager.getInstance();
        manager.listenerDispatcher.listeners.add(listener);
    }

    /**
     * Removes the listener, if it was added.
     *
     * @param listener the listener
     */

    public static synchronized void removeListener(FeedAdListener listener) {
        FeedAdManager manager = FeedAdManager.getInstance();
        manager.listenerDispatcher.listeners.remove(listener);
    }
}
