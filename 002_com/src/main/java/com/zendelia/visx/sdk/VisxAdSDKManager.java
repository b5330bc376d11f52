/*
 * Keeps the settings and state of one ad placement and carries it from request to rendered
 * creative. requestAd resets the per-request flags and starts the advertising id and app set id
 * fetches; initialize then builds the header bidding handler and runs one ServerRequestTask. New
 * markup arrives through setCreativeMarkup, which only flags it; renderAd or setupAdView turns it
 * into a VisxAdView inside the container. stop ends a placement by clearing queued main-thread
 * work, unregistering the volume observer, finishing the measurement session and ending effects.
 * The static maps pass containers by ad unit id to the modal Activities, so every manager in the
 * process shares them.
 */
package com.zendelia.visx.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.View;

import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainerCallbackImpl;
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView;
import com.zendelia.visx.sdk.adview.effect.ManualUnderstitialHandler;
import com.zendelia.visx.sdk.adview.effect.ReactiveScrollingHandler;
import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler;
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity;
import com.zendelia.visx.sdk.adview.tracker.ActionTracker;
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl;
import com.zendelia.visx.sdk.adview.webview.CustomWebChromeClient;
import com.zendelia.visx.sdk.adview.webview.CustomWebViewClient;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.connection.ServerRequestTask;
import com.zendelia.visx.sdk.header_bidding.HeaderBiddingHandler;
import com.zendelia.visx.sdk.javascriptbridge.JavaScriptBridge;
import com.zendelia.visx.sdk.logger.VisxRemoteLogger;
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingMediationHandler;
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion;
import com.zendelia.visx.sdk.mraid.orientation.OrientationPropertyHandler;
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;
import com.zendelia.visx.sdk.util.display.DisplayUtil;
import com.zendelia.visx.sdk.util.id.AdvertisingIDTask;
import com.zendelia.visx.sdk.util.id.AppSetIDTask;
import com.zendelia.visx.sdk.util.media.AudioFocusHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The {@link VisxAdManager} that {@link VisxAdManager.Builder} creates: holds the settings and the
 * state of one placement, requests its ad, renders the creative in a {@link VisxAdView} and drives
 * its life cycle.
 */
public class VisxAdSDKManager extends VisxAdManager {

    /** The creative is loaded under this address; {@link CustomWebViewClient} serves mraid.js for it. */
    static final String BASE_URL = "https://mobile-sdk-android.adsdk.example/";
    /** Attempts of one ad request, the first one included. */
    private static final int REQUEST_ATTEMPTS = 3;
    private static final int GOOGLE_AD_PROVIDER = 1111;

    /** Containers shown expanded, by ad unit id: ExpandHandler puts them, VisxExpandAdModalActivity takes them. */
    public static final Map<String, VisxAdViewContainer> containers = new HashMap<>();
    /**
     * Same map object as containers, not a copy: a put or remove through either name is seen
     * through the other.
     */
    public static final Map<String, VisxAdViewContainer> expandedContainers = containers;
    /** Interstitial containers, by ad unit id: showModalInterstitial puts them, VisxInterstitialActivity takes them. */
    public static final Map<String, VisxAdViewContainer> interstitialContainers = new HashMap<>();
    /** The interstitial Activity, under "context.key", for the dialog of storePicture. */
    public static final Map<String, Context> contextCache = new HashMap<>();

    /**
     * Both are created with the manager itself during field setup and are final; stop() calls
     * javaScriptBridge.destroy() but the same bridge instance stays for the next request.
     */
    private final InternalActionTrackerImpl internalActionTracker = new InternalActionTrackerImpl(this);
    private final JavaScriptBridge javaScriptBridge = new JavaScriptBridge(this);
    /**
     * Both handlers post to the main looper; stop() clears each with
     * removeCallbacksAndMessages(null), which drops only what was queued through that same
     * handler, so work posted to the looper by other means still runs.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler callbackHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private ActionTracker actionTracker;
    private VisxAdView adView;
    private VisxAdViewContainer adViewContainer;
    private VisxContainerWrapperView containerWrapper;
    private View anchorView;
    private CloseEventRegion closeRegion;

    /**
     * Empty until setAdUnitId; it keys the entries of interstitialContainers and the
     * ad_unit_id_key extra, so managers sharing an id overwrite each other's entry.
     */
    private String adUnitId = "";
    private String appDomain;
    private HashMap<String, String> extraParams;
    private Integer adWidth;
    private Integer adHeight;
    private int lastWidth;
    private int lastHeight;
    private final int[] location = new int[2];
    /**
     * Filled by requestAd from the usable screen only while it is null and the context is an
     * Activity; a value set earlier, or by setMaxSize, is kept across requests.
     */
    private Size maxSize;
    /**
     * -1 until setMaxSizeHeight is called.
     */
    private int maxSizeHeight = -1;
    private String creativeMarkup;
    /**
     * True from setCreativeMarkup until setupAdView starts; renderAd builds the view only while it
     * is set, so a second renderAd for the same markup does nothing.
     */
    private boolean markupPending;

    private boolean interstitial;
    /**
     * -1 when setInterstitialColor was never called; it is sent as is in the color_key extra.
     */
    private int interstitialColor = -1;
    /**
     * Set by showModalInterstitial; stop() logs an interrupted interstitial when markup arrived
     * but this is still false.
     */
    private boolean interstitialShown;
    private boolean enabled;
    private boolean bannerEnabled;
    private boolean labelPending;
    private boolean understitialEnabled;
    private boolean advertisingLabelSet;
    /**
     * Applied again on every requestAd while advertisingLabelSet is true, because setAdLabel does
     * nothing while no container wrapper exists.
     */
    private String advertisingLabel = "";
    private boolean configLoaded;

    /**
     * Starts at LOADING; setupAdView sets LOADING again for each new ad view, and onStateChanged
     * or setMraidState move it on.
     */
    private MraidProperties.State mraidState = MraidProperties.State.LOADING;
    private MraidProperties.ExpandProperties expandProperties;
    private EnhancedMraidProperties.AdPosition adPosition;
    /**
     * An empty string means no effect; setUnderstitial and setUnderstitialMini set their names
     * through setEffect.
     */
    private String effect = "";

    private OrientationPropertyHandler orientationHandler;
    private AudioFocusHandler audioFocusHandler;
    private HeaderBiddingHandler headerBiddingHandler;
    private VisxRemoteLogger remoteLogger;
    private ManualUnderstitialHandler manualUnderstitialHandler;
    private BackfillingMediationHandler backfillingHandler;
    private ServerRequestTask serverRequestTask;
    private AdSession omSession;
    private ContentObserver volumeObserver;
    /**
     * Set to REQUEST_ATTEMPTS at the start of every request.
     */
    private int loadState;
    private boolean initialized;

    private boolean stopped;
    private boolean unloaded;
    private boolean doNotTrack;
    private boolean limitAdTracking;
    private String advertiserId;
    private String fallbackUserId;

    // region request and rendering

    /**
     * Starts a request: the advertising id is fetched first, then {@link #initialize()} sends it.
     */
    public void requestAd() {
        // Clearing stopped and initialized lets initialize() send again after an earlier request
        // or a stop(); loadState starts the attempt count over, 3 for each new request.
        stopped = false;
        initialized = false;
        loadState = REQUEST_ATTEMPTS;
        // The container reports its size only once it is laid out; until then the usable screen
        // is the largest size the ad may take.
        if (maxSize == null && context instanceof Activity) {
            Activity activity = (Activity) context;
            maxSize = new Size(DisplayUtil.INSTANCE.getUsableWidth(activity), DisplayUtil.INSTANCE.getUsableHeight(activity));
        }
        // The label is shown only once a container wrapper exists, so a label stored earlier is
        // pushed again here.
        if (advertisingLabelSet) {
            setAdLabel(advertisingLabel);
        }
        internalActionTracker.onAdRequestStarted(this);
        // Both id fetches start together; the request itself waits for initialize(), which ignores
        // repeated calls within one request.
        AdvertisingIDTask.INSTANCE.startAdvertisingIdFetch(this, GOOGLE_AD_PROVIDER);
        AppSetIDTask.INSTANCE.fetchAppSetId(this);
    }

    /**
     * Sends the ad request once the ids are known; runs on the main thread, once per request.
     */
    public void initialize() {
        // A second call in the same request, or any call after stop(), returns here, so at most
        // one ServerRequestTask runs per requestAd.
        if (initialized || stopped) {
            return;
        }
        initialized = true;
        headerBiddingHandler = new HeaderBiddingHandler(this);
        // The remote logger is kept across requests; only the first initialize creates it.
        if (remoteLogger == null) {
            remoteLogger = new VisxRemoteLogger(null);
        }
        serverRequestTask = new ServerRequestTask(this);
        // A new task is created for each request; the field keeps it so stop() can drop the
        // reference.
        serverRequestTask.run();
    }

    /**
     * Creates the ad view for {@link #creativeMarkup} and loads it under {@link #BASE_URL}.
     */
    public void setupAdView() {
        // Cleared first so a later renderAd does not build a second view for the same markup.
        markupPending = false;
        // Each call builds a fresh view, close region and orientation and audio focus handlers for
        // the current context; the close region is added after the ad view, so it lies above it,
        // and its click runs the bridge's close().
        adView = new VisxAdView(context, javaScriptBridge, this);
        adView.setWebViewClient(new CustomWebViewClient(this));
        adView.setWebChromeClient(new CustomWebChromeClient(this));
        closeRegion = new CloseEventRegion(context);
        closeRegion.setOnClickListener(view -> javaScriptBridge.close());
        orientationHandler = new OrientationPropertyHandler(this);
        audioFocusHandler = new AudioFocusHandler(context);
        adViewContainer.addCustomView(adView);
        adViewContainer.addCustomView(closeRegion);
        setMraidState(MraidProperties.State.LOADING);
        internalActionTracker.onAdLoadingStarted(this);
        // The creative sits in the body of a fixed page whose relative mraid.js script resolves
        // against BASE_URL; the viewport tag sizes the page to the device width and blocks user
        // zoom. A null markup is concatenated as the text "null".
        String html = "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">"
                + "<script src=\"mraid.js\"></script></head>"
                + "<body style=\"margin:0;padding:0;\">" + creativeMarkup + "</body></html>";
        adView.loadDataWithBaseURL(BASE_URL, html, "text/html", "utf-8", null);
    }

    @Override
    public void renderAd() {
        // Without new markup since the last setupAdView this does nothing.
        if (markupPending) {
            setupAdView();
        }
    }

    public void refreshAd() {
        // A refresh is a full new request, with flags and attempt count reset as in requestAd.
        requestAd();
    }

    @Override
    public void loadAd() {
        requestAd();
    }

    // endregion

    // region life cycle

    @Override
    public void resume() {
        // Both do nothing before setupAdView has created a view.
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void stop() {
        // Any later initialize() now returns at once, until the next requestAd clears the flag.
        stopped = true;
        serverRequestTask = null;
        // Drops runnables and messages still queued through the two handlers, so none of them
        // reaches the manager after stop.
        mainHandler.removeCallbacksAndMessages(null);
        callbackHandler.removeCallbacksAndMessages(null);
        // The observer is unregistered from the application context's resolver and then cleared,
        // so a second stop() skips this step.
        if (volumeObserver != null && context != null) {
            context.getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
            volumeObserver = null;
        }
        // Finished and nulled so the session is finished only once.
        if (omSession != null) {
            omSession.finish();
            omSession = null;
        }
        if (adView != null) {
            adView.stopViewableThread();
        }
        javaScriptBridge.destroy();
        destroyCompanion();
        cancelTimer();
        // Ends an understitial effect: removes its scroll listener from the anchor and moves the
        // ad view back to translation 0.
        UnderstitialHandler.Companion.handle(this);
        ReactiveScrollingHandler.INSTANCE.removeScrollListener(this);
        // An interstitial whose markup arrived but which was never shown is logged as interrupted;
        // one without markup or already shown is not.
        if (interstitial && creativeMarkup != null && !interstitialShown) {
            VisxInterstitialActivity.Companion.logInterruptedInterstitial(this);
        }
    }

    @Override
    public void showModalInterstitial() {
        // The container is handed over through the static map because the Intent carries only the
        // ad unit id and color; the Activity looks it up by that id.
        interstitialShown = true;
        interstitialContainers.put(adUnitId, adViewContainer);
        Intent intent = new Intent(context, VisxInterstitialActivity.class)
                .putExtra("ad_unit_id_key", adUnitId)
                .putExtra("color_key", interstitialColor);
        context.startActivity(intent);
    }

    /**
     * Closes the interstitial or expand modal that shows the container; for an interstitial the
     * host is told that it closed.
     */
    public void notifyInterstitialClosed() {
        // The callback is null when no modal shows the container, and then only the interstitial
        // notification below can run.
        VisxAdViewContainer.ModalViewCallback callback =
                adViewContainer != null ? adViewContainer.getModalViewCallback() : null;
        if (callback != null) {
            callback.onClosed();
        }
        // Closing an expand modal does not notify the trackers; only an interstitial does.
        if (interstitial) {
            actionTracker.onInterstitialClosed();
            internalActionTracker.onInterstitialClosed();
        }
    }

    public void onStateChanged(MraidProperties.State state) {
        mraidState = state;
    }

    public void runOnUiThread(Runnable runnable) {
        // Activity.runOnUiThread runs the task at once when already on the main thread; the
        // handler path always queues it, so it runs after the current work.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            mainHandler.post(runnable);
        }
    }

    public void setAdLabel(String label) {
        // Without a wrapper the label is not shown now; requestAd shows a stored one again later.
        if (containerWrapper != null) {
            runOnUiThread(() -> containerWrapper.displayAdvertisingLabel(label));
        }
    }

    public void setBrandMarkup(String brandMarkup) {
        if (containerWrapper != null) {
            runOnUiThread(() -> containerWrapper.displayBrandingMarkup(brandMarkup));
        }
    }

    public void destroyCompanion() {
        // companionHandler is null when no companion was created, and then nothing is hidden.
        if (javaScriptBridge.companionHandler != null) {
            javaScriptBridge.companionHandler.hideAll();
        }
    }

    // endregion

    // region placement effects

    public void updateEffect() {
        // Reports the current effect each time it is called, also when the value is unchanged.
        internalActionTracker.onEffectChange(effect);
    }

    public void setupUnderstitial() {
        // Ending an earlier effect first keeps at most one understitial listener on the anchor;
        // with no anchor or container the effect stays ended.
        UnderstitialHandler.Companion.handle(this);
        if (anchorView != null && adViewContainer != null) {
            // The new handler records the container's window top now, so the ad view is held at
            // that screen position as the anchor scrolls.
            UnderstitialHandler handler = new UnderstitialHandler(this);
            anchorView.getViewTreeObserver().addOnScrollChangedListener(handler);
            adViewContainer.setUnderstitialHandler(handler);
        }
    }

    public void cancelTimer() {
        // Cancels and forgets the timer of a manual understitial, if one runs.
        if (manualUnderstitialHandler != null && manualUnderstitialHandler.getTimer() != null) {
            manualUnderstitialHandler.getTimer().cancel();
            manualUnderstitialHandler.setTimer(null);
        }
    }

    @Override
    public void setUnderstitial(View anchorView) {
        this.anchorView = anchorView;
        // The two variants differ only in the effect name reported to the host.
        setEffect("understitial");
        setupUnderstitial();
    }

    @Override
    public void setUnderstitialMini(View anchorView) {
        this.anchorView = anchorView;
        setEffect("understitial-mini");
        setupUnderstitial();
    }

    @Override
    public void updateUnderstitialPosition() {
        // Applies the same translation a scroll would, for hosts that move the anchor without a
        // scroll event.
        if (adViewContainer != null && adViewContainer.getUnderstitialHandler() != null) {
            adViewContainer.getUnderstitialHandler().onScrollChanged();
        }
    }

    /**
     * Understitial for a host that tracks the placement itself: y is the container's top within an
     * anchor of that height (px). As UpdateViewTask does, a container cut at the top pins the ad to
     * the anchor's top, one cut at the bottom pins it to the anchor's bottom, and a fully visible
     * one needs no offset; a hidden one keeps its offset.
     */
    @Override
    public void setViewValues(double exposureChange, double y, double x, double anchorViewHeight, double anchorViewWidth) {
        // Exposure 0 or below means the container is hidden; returning leaves the previous offset
        // in place.
        if (exposureChange <= 0.0) {
            return;
        }
        double offset = 0.0;
        // With no ad view yet the height counts as 0, so only a cut at the top gives an offset.
        double height = adView != null ? adView.getHeight() : 0.0;
        // Example: exposure 50 and y -40 gives offset 40. Exposure 60, y 300, ad height 250,
        // anchor 500: 300 + 250 = 550 > 500, so offset 500 - 300 - 250 = -50. Exposure 100 keeps
        // offset 0.
        if (exposureChange < 100.0 && y < 0.0) {
            offset = -y;
        } else if (exposureChange < 100.0 && y + height > anchorViewHeight) {
            offset = anchorViewHeight - y - height;
        }
        setViewValues(offset);
    }

    @Override
    public void setViewValues(double y) {
        // Created on first use and reused, so later offsets go to the same handler and its timer.
        if (manualUnderstitialHandler == null) {
            manualUnderstitialHandler = new ManualUnderstitialHandler();
        }
        manualUnderstitialHandler.applyOffset((float) y, this);
    }

    // endregion

    // region header bidding

    @Override
    public double getPrice() {
        // NaN for the price and null for the currency until initialize() has built a header
        // bidding handler.
        return headerBiddingHandler != null ? headerBiddingHandler.getPrice() : Double.NaN;
    }

    @Override
    public String getCurrency() {
        return headerBiddingHandler != null ? headerBiddingHandler.getCurrency() : null;
    }

    // endregion

    // region accessors

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    /**
     * Returns the same context as getContext.
     */
    public Context getAdContext() { return context; }

    public ActionTracker getActionTracker() { return actionTracker; }
    public void setActionTracker(ActionTracker actionTracker) { this.actionTracker = actionTracker; }
    public InternalActionTrackerImpl getInternalActionTracker() { return internalActionTracker; }
    public JavaScriptBridge getJavaScriptBridge() { return javaScriptBridge; }
    public Handler getMainHandler() { return mainHandler; }
    public Handler getCallbackHandler() { return callbackHandler; }

    public VisxAdView getAdView() { return adView; }
    public void setAdView(VisxAdView adView) { this.adView = adView; }

    public VisxAdViewContainer getAdViewContainer() { return adViewContainer; }

    /** The container reports its first size and its life cycle to the manager. */
    public void setAdViewContainer(VisxAdViewContainer adViewContainer) {
        this.adViewContainer = adViewContainer;
        adViewContainer.setCallback(new VisxAdViewContainerCallbackImpl(this));
    }

    @Override
    public VisxAdViewContainer getVisxAdViewContainer() { return adViewContainer; }

    public VisxContainerWrapperView getContainerWrapper() { return containerWrapper; }
    public void setContainerWrapper(VisxContainerWrapperView containerWrapper) { this.containerWrapper = containerWrapper; }

    @Override
    public View getAdContainer() { return containerWrapper; }

    public View getAnchorView() { return anchorView; }
    public void setAnchorView(View anchorView) { this.anchorView = anchorView; }
    public CloseEventRegion getCloseRegion() { return closeRegion; }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAppDomain() { return appDomain; }
    public void setAppDomain(String appDomain) { this.appDomain = appDomain; }
    public HashMap<String, String> getExtraParams() { return extraParams; }
    public void setExtraParams(HashMap<String, String> extraParams) { this.extraParams = extraParams; }

    public Integer getAdWidth() { return adWidth; }
    public void setAdWidth(Integer adWidth) { this.adWidth = adWidth; }
    public Integer getAdHeight() { return adHeight; }
    public void setAdHeight(Integer adHeight) { this.adHeight = adHeight; }
    public int getLastWidth() { return lastWidth; }
    public void setLastWidth(int lastWidth) { this.lastWidth = lastWidth; }
    public int getLastHeight() { return lastHeight; }
    public void setLastHeight(int lastHeight) { this.lastHeight = lastHeight; }
    /** [0] top and [1] bottom manual offset of the anchor, in px. */
    public int[] getLocation() { return location; }
    public Size getMaxSize() { return maxSize; }
    public void setMaxSize(Size maxSize) { this.maxSize = maxSize; }
    public int getMaxSizeHeight() { return maxSizeHeight; }

    @Override
    public void setMaxSizeHeight(int maxSizeHeight) { this.maxSizeHeight = maxSizeHeight; }

    public String getCreativeMarkup() { return creativeMarkup; }

    public void setCreativeMarkup(String creativeMarkup) {
        // Storing markup only flags it; the view is built by renderAd or a direct setupAdView.
        this.creativeMarkup = creativeMarkup;
        markupPending = true;
    }

    public float getDensity() {
        // Without a context density 1 is used, so dp and px are equal; at density 2.75, 100 dp
        // become 275 px.
        return context != null ? context.getResources().getDisplayMetrics().density : 1f;
    }

    public boolean isInterstitial() { return interstitial; }
    public void setInterstitial(boolean interstitial) { this.interstitial = interstitial; }
    public void setInterstitialColor(int interstitialColor) { this.interstitialColor = interstitialColor; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean canShowBanner() { return bannerEnabled; }
    public void setBannerEnabled(boolean bannerEnabled) { this.bannerEnabled = bannerEnabled; }
    public boolean getLabelPending() { return labelPending; }
    public void setLabelPending(boolean labelPending) { this.labelPending = labelPending; }
    public void setUnderstitialEnabled(boolean understitialEnabled) { this.understitialEnabled = understitialEnabled; }
    public void setAdvertisingLabelSet(boolean advertisingLabelSet) { this.advertisingLabelSet = advertisingLabelSet; }
    public void setAdvertisingLabel(String advertisingLabel) { this.advertisingLabel = advertisingLabel; }
    public boolean getConfigLoaded() { return configLoaded; }
    public void setConfigLoaded(boolean configLoaded) { this.configLoaded = configLoaded; }

    public MraidProperties.State getMraidState() { return mraidState; }
    public void setMraidState(MraidProperties.State mraidState) { this.mraidState = mraidState; }
    public MraidProperties.ExpandProperties getExpandProperties() { return expandProperties; }
    public void setExpandProperties(MraidProperties.ExpandProperties expandProperties) { this.expandProperties = expandProperties; }
    public EnhancedMraidProperties.AdPosition getAdPosition() { return adPosition; }
    public void setAdPosition(EnhancedMraidProperties.AdPosition adPosition) { this.adPosition = adPosition; }
    public String getEffect() { return effect; }

    /** Stores the placement effect and reports it to the host when it changed. */
    public void setEffect(String effect) {
        this.effect = effect;
        updateEffect();
    }

    public String getEffectType() { return effect; }

    public OrientationPropertyHandler getOrientationHandler() { return orientationHandler; }
    public AudioFocusHandler getAudioFocusHandler() { return audioFocusHandler; }
    public HeaderBiddingHandler getHeaderBiddingHandler() { return headerBiddingHandler; }
    public VisxRemoteLogger getRemoteLogger() { return remoteLogger; }
    public ManualUnderstitialHandler getManualUnderstitialHandler() { return manualUnderstitialHandler; }
    public void setManualUnderstitialHandler(ManualUnderstitialHandler handler) { this.manualUnderstitialHandler = handler; }
    public BackfillingMediationHandler getBackfillingHandler() { return backfillingHandler; }
    public void setBackfillingHandler(BackfillingMediationHandler handler) { this.backfillingHandler = handler; }
    public ServerRequestTask getServerRequestTask() { return serverRequestTask; }
    public void setServerRequestTask(ServerRequestTask serverRequestTask) { this.serverRequestTask = serverRequestTask; }
    public AdSession getOmSession() { return omSession; }
    public void setOmSession(AdSession omSession) { this.omSession = omSession; }
    public ContentObserver getVolumeObserver() { return volumeObserver; }
    public void setVolumeObserver(ContentObserver volumeObserver) { this.volumeObserver = volumeObserver; }
    public int getLoadState() { return loadState; }
    public void setLoadState(int loadState) { this.loadState = loadState; }

    public boolean isStopped() { return stopped; }
    public boolean isUnloaded() { return unloaded; }
    public void setUnloaded(boolean unloaded) { this.unloaded = unloaded; }
    public boolean getDoNotTrack() { return doNotTrack; }
    public void setDoNotTrack(boolean doNotTrack) { this.doNotTrack = doNotTrack; }
    public boolean isLimitAdTracking() { return limitAdTracking; }
    public void setLimitAdTracking(boolean limitAdTracking) { this.limitAdTracking = limitAdTracking; }
    public boolean getLimitAdTracking() { return limitAdTracking; }
    public String getAdvertiserId() { return advertiserId; }
    public void setAdvertiserId(String advertiserId) { this.advertiserId = advertiserId; }
    public String getFallbackUserId() { return fallbackUserId; }
    public void setFallbackUserId(String fallbackUserId) { this.fallbackUserId = fallbackUserId; }

    /** The advertising id when there is one, else the app set id. */
    public String getPreferredId() {
        // An empty advertising id counts as missing: "" falls back to the app set id, which may
        // itself be null.
        return advertiserId != null && !advertiserId.isEmpty() ? advertiserId : fallbackUserId;
    }

    // endregion
}
