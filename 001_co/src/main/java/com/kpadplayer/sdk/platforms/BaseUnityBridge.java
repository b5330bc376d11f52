/*
 * Adapts the ad core to the engine's calls and messages. Subclasses create the ads in the
 * underscored hooks, which must leave the matching fields (mInterstitialAd, mRewardedAd,
 * mBannerView) set, because the public show and banner methods read those fields on the UI thread.
 * The protected on* methods turn ad events into messages. Each message uses the event's own name
 * as the method, carries the error text or an empty string, and goes to the game object named in
 * mGameObject.
 */
package com.kpadplayer.sdk.platforms;

import android.app.Activity;
import android.content.Context;

import com.kpadplayer.general.utils.KPLogger;
import com.kpadplayer.sdk.ads.banner.KPBannerView;
import com.kpadplayer.sdk.ads.fullscreen.KPFullScreenAd;

import java.lang.reflect.Method;

/**
 * The game-engine side of an SDK: the engine calls the public methods, each of which runs on the UI
 * thread, and every ad event goes back to the engine's game object as a message through
 * com.unity3d.player.UnityPlayer.UnitySendMessage (looked up by reflection, so builds without the
 * engine still run).
 */
public abstract class BaseUnityBridge {
    private static final String TAG = BaseUnityBridge.class.getSimpleName();
    private static final String PLAYER_CLASS = "com.unity3d.player.UnityPlayer";

    protected Activity mActivity;
    protected String mGameObject;
    protected KPFullScreenAd mInterstitialAd;
    protected KPFullScreenAd mRewardedAd;
    protected KPBannerView mBannerView;
    protected boolean mAutoShowBanner;

    /**
     * The activity is the given context if it is one, else the engine's current activity.
     */
    protected BaseUnityBridge(Context context) {
        // playerActivity reads the engine's static activity field and returns null on any failure.
        mActivity = context instanceof Activity ? (Activity) context : playerActivity();
    }

    /**
     * Each hook below runs on the UI thread. It is called from the public method that has the same
     * name without the underscore.
     */
    protected abstract void loadInterstitialAd_();

    protected abstract void loadRewardedAd_();

    protected abstract boolean getIsRewardedLoaded_();

    protected abstract void showRewarded_();

    protected abstract void loadBannerAd_();

    // Called by the engine

    public void loadInterstitialAd() {
        // Posting to the UI thread lets the engine call from its own thread while the ads and
        // their views are created on the UI thread.
        mActivity.runOnUiThread(this::loadInterstitialAd_);
    }

    public void showInterstitialAd() {
        mActivity.runOnUiThread(() -> {
            // With no ad object, the failure goes straight to the engine as a message instead of
            // through an ad callback.
            if (mInterstitialAd == null) {
                onInterstitialFailedToShow("No interstitial loaded");
            } else {
                mInterstitialAd.show();
            }
        });
    }

    public boolean isInterstitialLoaded() {
        // Answers at once, without posting to the UI thread, so the engine gets a value back from
        // the call.
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    public void loadRewardedAd() {
        mActivity.runOnUiThread(this::loadRewardedAd_);
    }

    public void showRewardedAd() {
        mActivity.runOnUiThread(() -> {
            if (mRewardedAd == null) {
                onRewardedFailedToShow("No rewarded ad loaded");
            } else {
                // A rewarded ad is shown through the subclass hook, not through mRewardedAd.show()
                // directly.
                showRewarded_();
            }
        });
    }

    public boolean isRewardedLoaded() {
        // Unlike the interstitial check, the subclass decides what counts as loaded.
        return getIsRewardedLoaded_();
    }

    /**
     * @param position an ordinal of KPBannerView.Position
     * @param autoShow whether the banner shows itself once loaded
     */
    public void loadBannerAd(int position, boolean autoShow) {
        mActivity.runOnUiThread(() -> {
            // Stored before the hook runs, so code run from the hook or from the banner's
            // callbacks can read it.
            mAutoShowBanner = autoShow;
            loadBannerAd_();
            // loadBannerAd_ must leave mBannerView set before this line. position indexes Position
            // in declaration order, 0 through 6; for example, 1 is TOP_LEFT and 6 is
            // BOTTOM_CENTER. Any other value throws.
            mBannerView.setBannerPosition(KPBannerView.Position.values()[position]);
            mBannerView.load();
        });
    }

    public void showBannerAd() {
        mActivity.runOnUiThread(() -> {
            // Before any banner load there is no view, so the call does nothing and no failure
            // message is sent.
            if (mBannerView != null) mBannerView.show();
        });
    }

    // Events sent to the engine

    protected void onSDKInitSuccess() { send("onSDKInitSuccess", ""); }
    protected void onSDKInitError(String error) { send("onSDKInitError", error); }

    protected void onInterstitialLoaded() { send("onInterstitialLoaded", ""); }
    protected void onInterstitialFailedToLoad(String error) { send("onInterstitialFailedToLoad", error); }
    protected void onInterstitialShown() { send("onInterstitialShown", ""); }
    protected void onInterstitialFailedToShow(String error) { send("onInterstitialFailedToShow", error); }
    protected void onInterstitialImpression() { send("onInterstitialImpression", ""); }
    protected void onInterstitialClosed() { send("onInterstitialClosed", ""); }

    protected void onRewardedLoaded() { send("onRewardedLoaded", ""); }
    protected void onRewardedFailedToLoad(String error) { send("onRewardedFailedToLoad", error); }
    protected void onRewardedShown() { send("onRewardedShown", ""); }
    protected void onRewardedFailedToShow(String error) { send("onRewardedFailedToShow", error); }
    protected void onRewardedImpression() { send("onRewardedImpression", ""); }
    protected void onRewardedReceived() { send("onRewardedReceived", ""); }
    protected void onRewardedClosed() { send("onRewardedClosed", ""); }

    protected void onBannerLoaded() { send("onBannerLoaded", ""); }
    protected void onBannerFailedToLoad(String error) { send("onBannerFailedToLoad", error); }
    protected void onBannerShown() { send("onBannerShown", ""); }
    protected void onBannerFailedToShow(String error) { send("onBannerFailedToShow", error); }
    protected void onBannerImpression() { send("onBannerImpression", ""); }
    protected void onBannerClosed() { send("onBannerClosed", ""); }

    private void send(String method, String message) {
        try {
            // The engine class is looked up on every call. Without it, Class.forName throws and
            // the event is only logged.
            Method sendMessage = Class.forName(PLAYER_CLASS)
                    .getMethod("UnitySendMessage", String.class, String.class, String.class);
            // UnitySendMessage is static, hence the null receiver; a null message goes out as an
            // empty string.
            sendMessage.invoke(null, mGameObject, method, message == null ? "" : message);
        } catch (Exception e) {
            KPLogger.e(TAG, "Could not send " + method + " to the engine: " + e);
        }
    }

    private static Activity playerActivity() {
        try {
            // Reads the engine's static currentActivity field; this throws, and the method returns
            // null, when the class or the field is absent.
            return (Activity) Class.forName(PLAYER_CLASS).getField("currentActivity").get(null);
        } catch (Exception e) {
            KPLogger.e(TAG, "No engine activity: " + e);
            return null;
        }
    }
}
