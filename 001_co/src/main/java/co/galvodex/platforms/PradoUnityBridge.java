/*
 * Links the Prado SDK to a Unity game through BaseUnityBridge. initialize stores the game object
 * name, tags the SDK with the Unity plugin version and starts initialization, turning success or
 * error into base-class calls. The interstitial, rewarded and banner load methods each register a
 * callback that keeps the loaded ad in a base-class field and passes each lifecycle event to the
 * matching base-class handler. Errors cross to those handlers only as their message text. The
 * rewarded load check and show both read the stored rewarded ad, so they depend on an earlier
 * successful load.
 */
package co.galvodex.platforms;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import co.galvodex.ads.banners.PradoBannerAdCallback;
import co.galvodex.ads.banners.PradoBannerView;
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAd;
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdCallback;
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAd;
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAdCallback;
import co.galvodex.sdk.Prado;
import co.galvodex.sdk.PradoError;
import co.galvodex.sdk.PradoInitializationListener;

import com.kpadplayer.sdk.platforms.BaseUnityBridge;

import org.jetbrains.annotations.NotNull;

public final class PradoUnityBridge extends BaseUnityBridge {
    private static String TAG = PradoUnityBridge.class.getSimpleName();

    public PradoUnityBridge(Context context) {
        super(context);
    }

    /**
     * Builds a new bridge on every call; nothing is cached.
     */
    public static PradoUnityBridge getInstance(Context context) {
        return new PradoUnityBridge(context);
    }

    ///////////
    // Init
    ///////////

    public void initialize(
            Activity activity,
            String publisher_id,
            String token,
            String pluginVersion,
            String gameObject
    ) {
        mGameObject = gameObject;

        // The extension tag is set before initialize is called, so it is already in place when
        // initialization starts.
        Prado.Companion.setExtension("unity", pluginVersion);
        Prado.Companion.initialize(activity, publisher_id, token, new PradoInitializationListener() {
            @Override
            public void onInitSuccess() {
                onSDKInitSuccess();
            }

            @Override
            public void onInitError(PradoError error) {
                // Only the error message is handed on, not the error object.
                onSDKInitError(error.getMessage());
            }
        });
    }

    public String getSDKVersion() {
        return Prado.Companion.getSDKVersion();
    }

    public boolean isInitialised() {
        return Prado.Companion.isInitialized();
    }

    ///////////////
    // Interstitial
    ///////////////

    protected void loadInterstitialAd_() {
        // Each call registers a new callback, and it loads against the base class's mActivity.
        PradoInterstitialAd.Companion.load(mActivity, new PradoInterstitialAdCallback() {
            @Override
            public void onAdLoaded(PradoInterstitialAd ad) {
                Log.d(TAG, "onAdShown");
                // The new ad replaces any earlier one before the base class is told that loading
                // finished.
                mInterstitialAd = ad;
                onInterstitialLoaded();
            }

            @Override
            public void onAdFailedToLoad(PradoError error) {
                Log.e(TAG, "onAdFailedToLoad::" + error.toString());
                onInterstitialFailedToLoad(error.getMessage());
            }

            @Override
            public void onAdShown(PradoInterstitialAd ad) {
                Log.d(TAG, "onAdShown");
                onInterstitialShown();
            }

            @Override
            public void onAdFailedToShow(PradoInterstitialAd ad, PradoError error) {
                Log.e(TAG, "onAdFailedToShow::" + error.toString());
                onInterstitialFailedToShow(error.getMessage());
            }

            @Override
            public void onAdImpression(PradoInterstitialAd ad) {
                Log.d(TAG, "onAdImpression");
                onInterstitialImpression();
            }

            @Override
            public void onAdClosed(PradoInterstitialAd ad) {
                Log.d(TAG, "onAdClosed");
                onInterstitialClosed();
            }
        });
    }

    ///////////////
    // Reward
    ///////////////

    protected void loadRewardedAd_() {
        // Follows the same pattern as the interstitial load, with an extra event for the reward.
        PradoRewardedAd.Companion.load(mActivity, new PradoRewardedAdCallback() {
            @Override
            public void onAdLoaded(@NotNull PradoRewardedAd ad) {
                // Stored before onRewardedLoaded, so a show that follows straight after finds it.
                mRewardedAd = ad;
                onRewardedLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NotNull PradoError error) {
                Log.e(TAG, "onAdFailedToLoad::" + error.toString());
                onRewardedFailedToLoad(error.getMessage());
            }

            @Override
            public void onAdShown(@NotNull PradoRewardedAd ad) {
                Log.d(TAG, "onAdShown");
                onRewardedShown();
            }

            @Override
            public void onAdFailedToShow(@NotNull PradoRewardedAd ad, @NotNull PradoError error) {
                Log.e(TAG, "onAdFailedToShow::" + error.toString());
                onRewardedFailedToShow(error.getMessage());
            }

            @Override
            public void onAdImpression(@NotNull PradoRewardedAd ad) {
                Log.d(TAG, "onAdImpression");
                onRewardedImpression();
            }

            @Override
            public void onRewardReceived(@NotNull PradoRewardedAd ad) {
                // The reward is relayed without any of the ad's details.
                onRewardedReceived();
            }

            @Override
            public void onAdClosed(@NotNull PradoRewardedAd ad) {
                onRewardedClosed();
            }
        });
    }

    protected boolean getIsRewardedLoaded_() {
        // Returns false until a load has succeeded, and also whenever the stored ad reports itself
        // as not loaded.
        return mRewardedAd != null && mRewardedAd.isLoaded();
    }

    protected void showRewarded_() {
        // There is no null check here, so calling this before any successful load throws a
        // NullPointerException; getIsRewardedLoaded_ guards against that.
        mRewardedAd.show();
    }

    ///////////////
    // Banner
    ///////////////

    protected void loadBannerAd_() {
        // The banner view is created and laid out without being shown only once; later loads reuse
        // it and just replace its callback.
        if (mBannerView == null) {
            mBannerView = new PradoBannerView(mActivity);
            mBannerView.setLayoutWithoutShowing();
        }

        ((PradoBannerView) mBannerView).setBannerCallback(new PradoBannerAdCallback() {
            @Override
            public void onAdLoaded() {
                // The base class is told about the load first, and then the banner is shown only
                // if mAutoShowBanner is set.
                onBannerLoaded();

                if (mAutoShowBanner) {
                    showBannerAd();
                }
            }

            @Override
            public void onAdFailedToLoad(@NotNull PradoError error) {
                onBannerFailedToLoad(error.getMessage());
            }

            @Override
            public void onAdShown() {
                onBannerShown();
            }

            @Override
            public void onAdFailedToShow(@NotNull PradoError error) {
                onBannerFailedToShow(error.getMessage());
            }

            @Override
            public void onAdImpression() {
                onBannerImpression();
            }

            @Override
            public void onAdClosed() {
                onBannerClosed();
            }
        });
    }
}
