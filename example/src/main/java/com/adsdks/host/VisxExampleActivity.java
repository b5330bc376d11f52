/*
 * Builds one 300x250 inline ad through VisxAdManager's builder when the activity is created, and
 * appends the ad's container to a LinearLayout only after the manager reports that loading
 * finished. Every callback goes through log, which records the event text in the public reported
 * list and also writes it to the Android log, so callers can read the callback order afterwards.
 * onDestroy stops the manager before the activity itself is torn down.
 */
package com.adsdks.host;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.zendelia.visx.sdk.VisxAdManager;
import com.zendelia.visx.sdk.adview.tracker.VisxCallbacks;
import com.zendelia.visx.sdk.util.ad.AdSize;

import java.util.ArrayList;
import java.util.List;

/** Host example for the VISX SDK (002): builds one inline ad, shows it when loaded, logs each callback. */
public class VisxExampleActivity extends Activity {
    /**
     * Public and constant, so code outside the activity can name the same ad unit that the builder
     * is given.
     */
    public static final String AD_UNIT_ID = "visx-example-unit";
    private static final String TAG = "VisxExample";

    /** What the SDK reported, in order. */
    public final List<String> reported = new ArrayList<>();
    /**
     * Set as the content view in onCreate, and the ad container is later added to it from the
     * loading-finished callback, so it has to exist before any callback can fire.
     */
    private LinearLayout root;
    /**
     * Package-private and not final; it is assigned once in onCreate, and onDestroy relies on that
     * assignment having happened.
     */
    VisxAdManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is created and set as content before the manager is built, because the callback
        // below writes into it.
        root = new LinearLayout(this);
        setContentView(root);
        manager = new VisxAdManager.Builder()
                .context(this)
                .visxAdUnitID(AD_UNIT_ID)
                .adSize(AdSize.MEDIUM_RECTANGLE_300x250)
                .appDomain("example.com")
                .callback(new VisxCallbacks() {
                    @Override public void onAdRequestStarted(VisxAdManager manager) { log("onAdRequestStarted"); }
                    @Override public void onAdResponseReceived(VisxAdManager manager, String message) { log("onAdResponseReceived: " + message); }
                    @Override public void onAdLoadingStarted(VisxAdManager manager) { log("onAdLoadingStarted"); }
                    @Override public void onAdLoadingFinished(VisxAdManager manager, String message) {
                        log("onAdLoadingFinished: " + message);
                        // The ad container is attached only here, after loading finishes; on a
                        // failed load nothing is added and the layout stays empty. The callback's
                        // own manager parameter, which shadows the field, supplies the container.
                        root.addView(manager.getAdContainer());
                    }
                    @Override public void onAdLoadingFailed(String message, int errorCode, boolean isFinal) { log("onAdLoadingFailed: " + errorCode + " " + message); }
                    @Override public void onAdSizeChanged(int width, int height) { log("onAdSizeChanged: " + width + "x" + height); }
                    @Override public void onAdClicked() { log("onAdClicked"); }
                    @Override public void onAdLeftApplication() { log("onAdLeftApplication"); }
                    @Override public void onAdResumeApplication() { log("onAdResumeApplication"); }
                    @Override public void onVideoFinished() { log("onVideoFinished"); }
                    @Override public void onEffectChange(String effect) { log("onEffectChange: " + effect); }
                    @Override public void onAdViewable() { log("onAdViewable"); }
                    @Override public void onInterstitialWillBeClosed() { log("onInterstitialWillBeClosed"); }
                    @Override public void onInterstitialClosed() { log("onInterstitialClosed"); }
                    @Override public void onAdClosed() { log("onAdClosed"); }
                    // Only the event name is recorded; the flag saying whether the page opened in
                    // an external browser is not kept.
                    @Override public void onLandingPageOpened(boolean inExternalBrowser) { log("onLandingPageOpened"); }
                })
                .build();
    }

    @Override
    protected void onDestroy() {
        // The manager is stopped before super.onDestroy() runs, while the activity it was built
        // with still exists.
        manager.stop();
        super.onDestroy();
    }

    /**
     * reported is a plain ArrayList, so it keeps the arrival order of callbacks as they call this
     * method.
     */
    private void log(String event) {
        reported.add(event);
        Log.i(TAG, event);
    }
}
