/*
 * Adds a reward type and amount to an interstitial video ad, both read from the rewardedVideoData
 * object in the ad data. The factory builds one only for the videoVast format, and only when a
 * context exists and the device reports the webview feature; otherwise it returns null.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.util.Log;

import com.calsavex.ads.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideo extends Interstitial.InterstitialVideo {
    public final static String TAG = "RewardedVideo";

    private String rewardType;
    private int rewardAmount;

    public RewardedVideo(String adId, JSONObject data, JSONObject controlData) {
        super(adId, data, controlData);
        Log.d(TAG, "RewardedVideo AdUnit created!");

        // Any missing key stops the reads at that point and is only logged. For example, if
        // rewardType is absent, rewardAmount is never read either, leaving the type null and the
        // amount 0.
        try {
            JSONObject rewardedVideoData = data.getJSONObject("rewardedVideoData");
            rewardType = rewardedVideoData.getString("rewardType");
            rewardAmount = rewardedVideoData.getInt("rewardAmount");
        } catch (JSONException e) {
            Log.d(TAG, "Failed to get reward info!");
        }
    }

    static AdUnit createAdUnit(String adFormat, String adId, JSONObject data, JSONObject controlData) {
        AdUnit unit = null;
        Context context = Controller.getInstance().getContext();

        if (context != null && context.getPackageManager().hasSystemFeature("android.software.webview")) {
            // Any format other than videoVast falls through and leaves unit null.
            switch (adFormat) {
                case "videoVast":
                    unit = new RewardedVideo(adId, data, controlData);
                    unit.setFormat("rewardedVideo");
                    break;
            }
        }
        return unit;
    }

    public String getRewardType() {
        return rewardType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
