/*
 * Initializes the SDK with a fixed publisher id and token, loads one interstitial only after init
 * succeeds, and shows it as soon as it loads. Every SDK callback is logged and appended to events.
 */
package com.adsdks.host;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAd;
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdCallback;
import co.galvodex.sdk.Prado;
import co.galvodex.sdk.PradoError;
import co.galvodex.sdk.PradoInitializationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Example host for the 001 SDK (co.galvodex): initializes it, loads one interstitial, shows it, and
 * logs each callback.
 */
public class PradoExampleActivity extends Activity {
    private static final String TAG = "PradoExample";
    public static final String PUBLISHER_ID = "example-publisher";
    public static final String TOKEN = "example-token";

    /** Each callback the SDK made, in order. */
    public final List<String> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial load waits for onInitSuccess. After onInitError nothing more is
        // requested.
        Prado.initialize(this, PUBLISHER_ID, TOKEN, new PradoInitializationListener() {
            @Override
            public void onInitSuccess() {
                log("onInitSuccess");
                PradoInterstitialAd.load(PradoExampleActivity.this, interstitialCallback);
            }

            @Override
            public void onInitError(PradoError error) {
                log("onInitError " + error);
            }
        });
    }

    /**
     * As a field initializer, the callback is created in the constructor, before onCreate runs, so
     * it already exists when onInitSuccess passes it to load.
     */
    private final PradoInterstitialAdCallback interstitialCallback = new PradoInterstitialAdCallback() {
        @Override
        public void onAdLoaded(PradoInterstitialAd ad) {
            log("onAdLoaded");
            // The ad is shown as soon as it loads. The callbacks below then report how the show
            // went.
            ad.show();
        }

        @Override
        public void onAdFailedToLoad(PradoError error) {
            // A load failure ends the flow; nothing is retried.
            log("onAdFailedToLoad " + error);
        }

        @Override
        public void onAdShown(PradoInterstitialAd ad) {
            log("onAdShown");
        }

        @Override
        public void onAdFailedToShow(PradoInterstitialAd ad, PradoError error) {
            log("onAdFailedToShow " + error);
        }

        @Override
        public void onAdImpression(PradoInterstitialAd ad) {
            log("onAdImpression");
        }

        @Override
        public void onAdClosed(PradoInterstitialAd ad) {
            log("onAdClosed");
        }
    };

    private void log(String event) {
        // Logs at debug level and appends to events, so the list records the same sequence as
        // logcat.
        Log.d(TAG, event);
        events.add(event);
    }
}
