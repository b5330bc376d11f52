/*
 * Base class for an ad built from one item of an ad server reply. factory reads the item's type
 * and subtype, hands it to the matching format's creator, and then sets the format flags,
 * placement type and watermark on the result. Subclasses implement preload, render and
 * callImpBeacon. They report loading through broadcastPreloadSuccess or broadcastPreloadError and
 * call markImpressed when the ad is first seen. They call redirect on a click and close at the
 * end, and these methods notify the OM session and the host's eventListener. getPxToDp and
 * redirect read the Controller's context, so the SDK must be initialised before either runs.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;

import com.calsavex.ads.Controller;
import com.calsavex.ads.DioGenericActivity;
import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.iab.omid.library.bidmachine.adsession.AdSession;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad of an ad server reply: its data, its load listeners, impression and click handling.
 */
public abstract class AdUnit extends Ad {
    public static final String TAG = "AdUnit";

    /**
     * The broadcast methods iterate over a copy of this list, so a listener may add listeners
     * while it is being called.
     */
    protected List<OnPreloadListener> preloadListeners = new ArrayList<>();
    /**
     * A weak reference, so this ad does not keep an activity alive; subclasses set it when they
     * render.
     */
    protected WeakReference<Context> context;
    /**
     * The full-screen activity showing this ad, null for inline ads.
     */
    public DioGenericActivity activity;
    protected String id;
    protected OnImpressionListener impressionListener;
    protected OnClickListener clickListener;
    protected AdSession omAdSession;
    /**
     * Set when the impression is recorded, in milliseconds since the epoch.
     */
    protected long openTime;

    public interface OnPreloadListener {
        void onLoaded();
        void onError();
        void onNoFill();
    }

    public static abstract class OnClickListener {
        public abstract void onClick();
    }

    public interface OnImpressionListener {
        void onView();
    }

    public AdUnit(String id, JSONObject data, JSONObject offering) {
        this.id = id;
        this.data = data;
        this.offering = offering;
    }

    /**
     * Builds the ad of one reply item by its type and subtype; null for a type this SDK does
     * not show.
     */
    public static AdUnit factory(String requestId, JSONObject ad, JSONObject offering) throws JSONException {
        // The subtype is optional here and is "" when absent, while "data" is required: a missing
        // data object throws JSONException to the caller.
        String subtype = ad.optString("subtype");
        JSONObject data = ad.getJSONObject("data");
        AdUnitType type;
        try {
            // Type names are matched case-insensitively, so "banner" and "Banner" both give
            // BANNER; an unknown or missing type throws IllegalArgumentException, and the item is
            // skipped with null.
            type = AdUnitType.valueOf(ad.optString("type").toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
        AdUnit unit;
        switch (type) {
            case BANNER:
                unit = Banner.createBanner(subtype, requestId, data, offering);
                break;
            case MEDIUMRECTANGLE:
                unit = MediumRectangle.create(subtype, requestId, data, offering);
                break;
            case INFEED:
                unit = Infeed.createUnit(subtype, requestId, data, offering);
                break;
            case INTERSCROLLER:
                unit = Interscroller.createAdDataObject(subtype, requestId, data, offering);
                break;
            case OUTSTREAMVIDEO:
                unit = OutStreamVideo.createAdUnit(subtype, requestId, data, offering);
                break;
            case INTERSTITIAL:
                unit = Interstitial.createAdUnit(subtype, requestId, data, offering);
                break;
            case REWARDEDVIDEO:
                unit = RewardedVideo.createAdUnit(subtype, requestId, data, offering);
                break;
            // Any AdUnitType constant without a case here also gives null.
            default:
                unit = null;
        }
        // A creator can return null for a subtype it does not know, so the flags are set only on a
        // unit that was built.
        if (unit != null) {
            unit.isBanner = type == AdUnitType.BANNER;
            unit.isMediumRectangle = type == AdUnitType.MEDIUMRECTANGLE;
            unit.isInfeed = type == AdUnitType.INFEED;
            unit.isInterscroller = type == AdUnitType.INTERSCROLLER;
            unit.isOutstreamVideo = type == AdUnitType.OUTSTREAMVIDEO;
            unit.isRewardedVideo = type == AdUnitType.REWARDEDVIDEO;
            // A rewarded video also counts as interstitial, so it gets the "interstitial"
            // placement type.
            unit.isInterstitial = type == AdUnitType.INTERSTITIAL || unit.isRewardedVideo;
            unit.setPlacementType(unit.isInterstitial ? "interstitial" : "inline");
            // The watermark stays on unless the item's data sets "watermark" to false.
            unit.setWatermarNeeded(data.optBoolean("watermark", true));
        }
        return unit;
    }

    /**
     * Converts density-independent pixels to screen pixels.
     */
    public static int getPxToDp(int dp) {
        // With a display density of 2.0, getPxToDp(50) returns 100; fractions are truncated, so
        // density 1.5 and 15 dp give 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Controller.getInstance().getContext().getResources().getDisplayMetrics());
    }

    /**
     * Sends a tracking GET in the background; its answer is not read. URLs that are empty or not
     * absolute (a missing key gives "" or "&metric=...") are dropped.
     */
    public static void callBeacon(final String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            Log.d(TAG, "Beacon without URL dropped: " + url);
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Reading the status code sends the GET and waits for the reply; the body is
                    // never read.
                    connection.getResponseCode();
                } catch (Exception e) {
                    Log.e(TAG, "Beacon failed: " + url + " " + e);
                } finally {
                    // The connection is released whether the beacon succeeded or failed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    public void addPreloadListener(OnPreloadListener listener) {
        preloadListeners.add(listener);
    }

    @Override
    public abstract void preload() throws DioSdkInternalException;

    public abstract void render(Context context) throws DioSdkInternalException;

    protected abstract void callImpBeacon();

    @Override
    protected void createAdView(Context context) throws AdViewException {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getWidth() {
        return data.optInt("w");
    }

    public int getHeight() {
        return data.optInt("h");
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void removeOnClickListener() {
        clickListener = null;
    }

    public void setOmAdSession(AdSession adSession) {
        omAdSession = adSession;
    }

    /**
     * The first time the ad is seen: beacons, the OM impression and onShown, once.
     */
    protected void markImpressed() {
        // The flag is set before the callbacks, so a call made from inside a listener returns here
        // instead of counting a second impression.
        if (impressed) {
            return;
        }
        impressed = true;
        openTime = System.currentTimeMillis();
        callImpBeacon();
        OmController.getInstance().impressionOccured(omAdSession);
        if (eventListener != null) {
            eventListener.onShown(this);
        }
    }

    /**
     * The ad is marked loaded before the listeners run, so they already see it as loaded.
     */
    protected void broadcastPreloadSuccess() {
        loaded = true;
        for (OnPreloadListener listener : new ArrayList<>(preloadListeners)) {
            listener.onLoaded();
        }
    }

    /**
     * Unlike the success path, this leaves the loaded state unchanged.
     */
    protected void broadcastPreloadError() {
        for (OnPreloadListener listener : new ArrayList<>(preloadListeners)) {
            listener.onError();
        }
    }

    /**
     * A click: tells the host and opens the URL outside the app.
     */
    protected void redirect(String url) {
        if (eventListener != null) {
            eventListener.onClicked(this);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Controller.getInstance().getContext().startActivity(intent);
    }

    /**
     * Ends the ad: its OM session finishes and the host hears onClosed.
     */
    public void close() {
        // Clearing the session makes a repeated close skip finish(), but onClosed is sent on every
        // call.
        if (omAdSession != null) {
            omAdSession.finish();
            omAdSession = null;
        }
        if (eventListener != null) {
            eventListener.onClosed(this);
        }
    }
}
