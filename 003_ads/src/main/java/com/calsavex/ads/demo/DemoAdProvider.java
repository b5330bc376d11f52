/*
 * Builds the JSON description of a demo ad from DemoOptions, in the same shape as a served ad:
 * adId, an ad object with subtype and data, an offering and a priority. getDemoAdParams picks the
 * out-stream or interscroller builder by unit type. Each builder starts from a base template made
 * by buildVideoParams or buildDisplayParams, then writes the type and format-specific keys into
 * ad.data. A null result means missing markup, an unhandled unit type, or a failure while filling
 * in keys.
 */
package com.calsavex.ads.demo;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemoAdProvider {

    public static final String TAG = "DemoAdProvider";

    /**
     * Any other unit type leaves result null.
     */
    public static JSONObject getDemoAdParams(DemoOptions demoOptions) {

        JSONObject result = null;

        switch (demoOptions.getAdUnitType()) {
            case OUTSTREAMVIDEO:
                result = buildOutstreamVideoParams(demoOptions.getAdParams());
                break;
            case INTERSCROLLER:
                result = buildInterscrollerParams(demoOptions.getAdParams());
                break;
        }
        return result;
    }

    private static JSONObject buildOutstreamVideoParams(JSONObject userParams) {

        JSONObject demoParams;
        // For out-stream the markup key holds the video URL. If it is absent or empty, no ad is
        // built.
        String videoUrl = userParams.optString(DemoOptions.DEMO_MARKUP, "");
        if (videoUrl.isEmpty()) {
            return null;
        }

        boolean isSnap = userParams.optBoolean(DemoOptions.IS_SNAP, false);
        boolean isMuted = userParams.optBoolean(DemoOptions.IS_MUTED, true);
        String clickUrl = userParams.optString(DemoOptions.CLICK_URL, "");
        // Defaults are landscape 640x360. The same values go into the template's video entry and
        // into data.w and data.h.
        int w = userParams.optInt(DemoOptions.WIDTH, 640);
        int h = userParams.optInt(DemoOptions.HEIGHT, 360);
        demoParams = buildVideoParams(videoUrl, w, h);
        try {
            JSONObject ad = demoParams.optJSONObject("ad");
            ad.put("type", "outstreamVideo");
            JSONObject data = ad.getJSONObject("data");
            data.put("defaultMute", isMuted);
            // Snap is written as the integer 1 or 0, whereas the interscroller flags are written
            // as booleans.
            data.put("snap", isSnap ? 1 : 0);
            data.put("clickUrl", clickUrl);
            data.put("w", w);
            data.put("h", h);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // toString(4) pretty-prints with a four-space indent. A failure here is only logged
            // and does not affect the result.
            Log.d(TAG, demoParams.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return demoParams;
    }

    private static JSONObject buildInterscrollerParams(JSONObject userParams) {

        JSONObject demoParams;
        String markup = userParams.optString(DemoOptions.DEMO_MARKUP, "");
        if (markup.isEmpty()) {
            return null;
        }

        boolean isReveal = userParams.optBoolean(DemoOptions.IS_REVEAL, false);
        boolean isSticky = userParams.optBoolean(DemoOptions.IS_STICKY, false);
        int stickyTyme = userParams.optInt(DemoOptions.STICKY_TIME, 0);
        boolean isMuted = userParams.optBoolean(DemoOptions.IS_MUTED, true);
        String clickUrl = userParams.optString(DemoOptions.CLICK_URL, "");
        // Portrait defaults of 360x640, used only when the video template is chosen.
        int w = userParams.optInt(DemoOptions.WIDTH, 360);
        int h = userParams.optInt(DemoOptions.HEIGHT, 640);

        // Video is the default when the flag is absent. Otherwise the markup is used as an MRAID
        // display tag, with a close-button countdown that defaults to 5.
        if (userParams.optBoolean(DemoOptions.IS_VIDEO_FORMAT, true)) {
            demoParams = buildVideoParams(markup, w, h);
        } else {
            int xButtonCountdown = userParams.optInt(DemoOptions.DELAY_BEFORE_CLOSE, 5);
            demoParams = buildDisplayParams(markup, xButtonCountdown);
        }
        try {
            JSONObject ad = demoParams.optJSONObject("ad");
            ad.put("type", "interscroller");
            JSONObject data = ad.getJSONObject("data");
            data.put("defaultMute", isMuted);
            data.put("reveal", isReveal);
            data.put("sticky", isSticky);
            // The hold period comes from the stickyTyme key and defaults to 0.
            data.put("holdPeriod", stickyTyme);
            data.put("clickUrl", clickUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            Log.d(TAG, demoParams.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return demoParams;
    }

    /**
     * Display template with an MRAID tag, no watermark and empty impression fields. Its offering
     * type is written as rtb_video. A JSONException returns the partly filled object.
     */
    private static JSONObject buildDisplayParams(String markup, int xButtonCountdown) {
        JSONObject demoParams = new JSONObject();
        try {
            String adId = "test_display";
            JSONObject offering = new JSONObject();
            offering.put("type", "rtb_video");
            JSONObject data = new JSONObject();
            data.put("markup", markup);
            data.put("xButtonCountdown", xButtonCountdown);
            data.put("imp", "");
            data.put("impExtra", new JSONArray());
            data.put("isMraid", true);
            data.put("watermark", false);
            JSONObject ad = new JSONObject();
            ad.put("subtype", "mraidTag");
            ad.put("data", data);
            demoParams.put("adId", adId);
            demoParams.put("ad", ad);
            demoParams.put("offering", offering);
            demoParams.put("priority", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return demoParams;
    }

    /**
     * Video template with one progressive video entry and a fixed duration of 30. A JSONException
     * returns the partly filled object.
     */
    private static JSONObject buildVideoParams(String videoUrl, int w, int h) {
        JSONObject demoParams = new JSONObject();
        try {
            String adId = "test_video";
            JSONObject offering = new JSONObject();
            offering.put("type", "videoVast");
            JSONObject data = new JSONObject();
            data.put("duration", 30);
            data.put("verificationScripts", new JSONArray());
            JSONArray videos = new JSONArray();
            JSONObject video = new JSONObject();
            video.put("delivery", "progressive");
            video.put("url", videoUrl);
            video.put("width", w);
            video.put("height", h);
            videos.put(video);
            data.put("videos", videos);
            data.put("watermark", false);
            // org.json's put with a null value removes the key, so endCard does not appear in the
            // output.
            data.put("endCard", null);
            JSONObject ad = new JSONObject();
            ad.put("subtype", "videoVast");
            ad.put("data", data);
            demoParams.put("adId", adId);
            demoParams.put("ad", ad);
            demoParams.put("offering", offering);
            demoParams.put("priority", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return demoParams;
    }
}
