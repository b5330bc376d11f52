package com.calsavex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

/**
 * Shows one full-screen ad, found by the placement and request ids that Ad.showAd put into the
 * intent. Back closes it only once the ad allows it.
 */
public abstract class DioGenericActivity extends Activity {
    public static final String TAG = "DioGenericActivity";

    private AdUnit ad;
    private boolean backEnabled;

    /**
     * Runs before the activity is created, e.g. for window features and transitions.
     */
    protected abstract void preCreate();

    /**
     * Runs after the activity is created and before the ad's content is set.
     */
    protected abstract void postCreate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preCreate();
        super.onCreate(savedInstanceState);
        postCreate();

        Intent intent = getIntent();
        try {
            AdProvider provider = Controller.getInstance().getPlacement(intent.getStringExtra("placementId"))
                    .getAdRequestById(intent.getStringExtra("requestId")).getAdProvider();
            ad = provider == null ? null : provider.getAd();
        } catch (DioSdkException e) {
            Controller.getInstance().logMessage("No ad to show: " + e.getMessage(), MessageLogger.ERROR, TAG);
        }
        if (ad == null) {
            finish();
            return;
        }
        ad.activity = this;
        if ("renderAdComponents".equals(intent.getStringExtra("cmd"))) {
            try {
                if (ad instanceof HtmlAd) {
                    ((HtmlAd) ad).renderComponents(this);
                }
                ad.render(this);
            } catch (DioSdkInternalException e) {
                finish();
            }
        }
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    /**
     * The ad ends with its activity: the host hears onClosed and the next full-screen ad may show.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Controller.getInstance().freeInterstitialLock();
        if (ad != null) {
            ad.activity = null;
            ad.close();
        }
    }
}
