/*
 * Builds a vertical layout, points the SDK at another server when the adServer extra is present,
 * initializes the SDK and requests one banner. The callbacks chain: onAdReceived sets a load
 * listener and calls loadAd, and onLoaded attaches event listeners and adds the banner view. Every
 * step records its name through log.
 */
package com.adsdks.host;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.BannerPlacement;
import com.calsavex.ads.Controller;
import com.calsavex.ads.InitProperties;
import com.calsavex.ads.ServiceClient;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.AdLoadListener;
import com.calsavex.ads.listeners.AdRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Host example for the com.calsavex.ads SDK: init, request and load a banner, show it, log each callback.
 * The intent extra "adServer" points the SDK at an ad server (the stand-in in tests).
 */
public class CalsavexExampleActivity extends Activity {
    static final String TAG = "CalsavexExample";
    static final String PLACEMENT_ID = "example-banner";

    /**
     * Every logged callback name, in the order it arrived.
     */
    final List<String> events = new ArrayList<>();
    AdRequest request;
    private LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("com.calsavex.ads example");
        root.addView(title);
        setContentView(root);

        // Runs before init and before the request, so the base URL override is already in place
        // when they start.
        if (getIntent().getStringExtra("adServer") != null) {
            ServiceClient.setBaseUrl(getIntent().getStringExtra("adServer"));
        }
        Controller.getInstance().init(this, "example-app", new InitProperties());
        final BannerPlacement placement = new BannerPlacement(PLACEMENT_ID);
        request = new AdRequest(PLACEMENT_ID);
        // The listener is set before requestAd, so a response cannot arrive without a handler.
        request.setAdRequestListener(new AdRequestListener() {
            @Override
            public void onAdReceived(AdProvider adProvider) {
                // The provider reports how many ads it received; this example loads through it and
                // shows a single banner.
                log("onAdReceived: " + adProvider.getNumberOfAds() + " ads");
                // The load listener is set on the provider before loadAd is called on it.
                adProvider.setAdLoadListener(new AdLoadListener() {
                    @Override
                    public void onLoaded(Ad ad) {
                        log("onLoaded");
                        // The event listener is attached before the banner view is fetched and
                        // added.
                        ad.setEventListener(new AdEventListener() {
                            @Override public void onShown(Ad ad) { log("onShown"); }
                            @Override public void onFailedToShow(Ad ad) { log("onFailedToShow"); }
                            @Override public void onClicked(Ad ad) { log("onClicked"); }
                            @Override public void onClosed(Ad ad) { log("onClosed"); }
                            @Override public void onAdCompleted(Ad ad) { log("onAdCompleted"); }
                        });
                        // The banner is fetched with the request's id. A null view is skipped, so
                        // nothing is added when the placement has no banner for that request.
                        View banner = placement.getBanner(CalsavexExampleActivity.this, request.getId());
                        if (banner != null) {
                            root.addView(banner);
                        }
                    }

                    @Override
                    public void onFailedToLoad(DIOError dioError) {
                        log("onFailedToLoad: " + dioError.getErrorCode());
                    }
                });
                // loadAd can throw DioSdkException. It is logged like a callback, so the failure
                // also shows in events.
                try {
                    adProvider.loadAd();
                } catch (DioSdkException e) {
                    log("loadAd: " + e.getMessage());
                }
            }

            @Override
            public void onNoAds(DIOError dioError) {
                // No ads ends the flow; nothing is retried.
                log("onNoAds: " + dioError.getErrorCode());
            }
        });
        request.requestAd();
    }

    /**
     * Writes to logcat at info level and appends the same text to events, so both hold the same
     * sequence.
     */
    private void log(String event) {
        Log.i(TAG, event);
        events.add(event);
    }
}
