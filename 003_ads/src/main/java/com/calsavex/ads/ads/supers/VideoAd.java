/*
 * Base for ad units that play video: it passes the request id, data and offering to AdUnit and
 * holds the VideoPlayer that subclasses assign.
 */
package com.calsavex.ads.ads.supers;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.components.VideoPlayer;

import org.json.JSONObject;

public abstract class VideoAd extends AdUnit {
    protected VideoPlayer player;

    public VideoPlayer getPlayer() {
        return this.player;
    }

    public VideoAd(String requestId, JSONObject data, JSONObject offering) {
        super(requestId, data, offering);
    }

}
