/*
 * Contract that a demo host implements to drive DemoAdProvider. It defines the JSON keys read from
 * getAdParams and supplies the unit type that selects the builder, plus a callback for when the
 * demo ad is prepared.
 */
package com.calsavex.ads.demo;

import android.support.annotation.NonNull;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.AdUnitType;

import org.json.JSONObject;

public interface DemoOptions {

    String IS_VIDEO_FORMAT = "isVideoFormat";
    String IS_REVEAL = "isReveal";
    String IS_STICKY = "isSticky";
    String IS_SNAP = "isSnap";
    /**
     * The key string is stickyTyme, and buildInterscrollerParams reads it as the hold period.
     */
    String STICKY_TIME = "stickyTyme";
    String DEMO_MARKUP = "demoMarkup";
    String CLICK_URL = "clickUrl";
    String AD_POSITION = "adPosition";
    String IS_MUTED = "isMuted";
    String DELAY_BEFORE_CLOSE = "delayBeforeClose";
    String IS_FULLWIDTH = "isFullWidth";
    String IS_FRAMED = "isFramed";
    String WIDTH = "w";
    String HEIGHT = "h";

    /**
     * Keys missing from this object fall back to the builder defaults, but DEMO_MARKUP must be
     * non-empty or no ad is built.
     */
    @NonNull JSONObject getAdParams();
    @NonNull AdUnitType getAdUnitType();

    void onDemoPrepared(Ad ad);

}
