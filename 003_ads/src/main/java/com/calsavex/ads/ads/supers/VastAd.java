/*
 * Runs a video ad from its JSON data. preload picks the first progressive entry in data.videos,
 * caches its URL through FileLoader and reports preload success or error. renderAdComponents then
 * builds the VideoPlayer, lets the subclass set features, renders the player and opens an Open
 * Measurement video session on its view. playFromFile starts playback. Player events, along with
 * leave, reenter and close, are forwarded to OM as video events, and a 250 ms tracker reports
 * quartiles.
 */
package com.calsavex.ads.ads.supers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.ads.tools.FileLoader;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.exceptions.ErrorLevel;
import com.iab.omid.library.bidmachine.adsession.video.VideoEvents;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A progressive video ad: the media file of data.videos is downloaded to the cache, then played
 * in a VideoPlayer measured by Open Measurement.
 */
public abstract class VastAd extends VideoAd {
    protected JSONObject videoData;
    protected String url;
    protected String clickUrl;
    private FileLoader fileLoader;
    private VideoEvents videoEvents;
    /**
     * Count of quartile events already sent, from 0 to 3; it also indexes the next quartile name.
     */
    private int quartilesSent;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Sends OM the quartiles as playback passes them, until the video ends or stops. */
    private final Runnable quartileTracker = new Runnable() {
        @Override
        public void run() {
            // Completion or stop ends the polling loop; while the player is paused it keeps
            // polling without reporting.
            if (player.state == VideoPlayer.PlayerState.Completed || player.state == VideoPlayer.PlayerState.Stopped) {
                return;
            }
            if (player.isPlaying()) {
                int duration = player.getMediaPlayer().getDuration();
                int position = player.getMediaPlayer().getCurrentPosition();
                String[] quartiles = {"firstQuartile", "midpoint", "thirdQuartile"};
                // Thresholds are duration × n / 4. E.g. duration 20000 gives 5000, 10000 and
                // 15000, and a first check at 11000 sends firstQuartile and midpoint together.
                while (quartilesSent < quartiles.length && position >= duration * (quartilesSent + 1) / 4) {
                    callVideoEvent(quartiles[quartilesSent++]);
                }
            }
            handler.postDelayed(this, 250);
        }
    };

    public VastAd(String id, JSONObject data, JSONObject offering) {
        super(id, data, offering);
        // optString gives an empty string when clickUrl is absent.
        clickUrl = data.optString("clickUrl");
    }

    /**
     * Sets the player features of this kind of video ad.
     */
    protected abstract void setVideoFeatures();

    /**
     * Creates and renders the player and its OM video session; playback starts with
     * playFromFile.
     */
    protected void renderAdComponents() throws DioSdkInternalException {
        Context ctx = context == null ? null : context.get();
        if (ctx == null) {
            throw new DioSdkInternalException("No context to render the video ad", ErrorLevel.ErrorLevelError);
        }
        player = new VideoPlayer();
        // OM hears of playback first, before the ad's own listeners (which may close the ad).
        player.addOnStartListener(new VideoPlayer.OnStartListener() {
            @Override
            public void onStart() {
                callVideoEvent("start");
                // The tracker is started by the start event, not by render.
                handler.post(quartileTracker);
            }
        });
        player.addOnCompleteListener(new VideoPlayer.OnCompletionListener() {
            @Override
            public void onComplete() {
                callVideoEvent("complete");
            }
        });
        player.addOnSkipListener(new VideoPlayer.OnSkipListener() {
            @Override
            public void onSkip() {
                callVideoEvent("skip");
            }
        });
        // Runs before render, which reads the features to build the controls.
        setVideoFeatures();
        player.render(ctx);
        JSONArray scripts = data.optJSONArray("verificationScripts");
        // Missing verificationScripts become an empty array.
        setOmAdSession(OmController.getInstance().createVideoAdSession(player.getView(), scripts == null ? new JSONArray() : scripts));
        // With no session, videoEvents stays null and every callVideoEvent does nothing.
        if (omAdSession != null) {
            videoEvents = VideoEvents.createVideoEvents(omAdSession);
            omAdSession.start();
        }
    }

    private void callVideoEvent(String name) {
        if (videoEvents != null) {
            OmController.getInstance().callVideoEvent(videoEvents, name, player);
        }
    }

    /**
     * Plays the cached media file, or the URL itself when the cache has none.
     */
    protected void playFromFile() {
        // Needs the player from renderAdComponents and the url set by preload.
        fileLoader = new FileLoader(url);
        fileLoader.exec();
        player.start(fileLoader.getUri(), 0);
    }

    /**
     * Takes the first progressive media file with a URL.
     */
    protected void parseMediaFile() throws DioSdkInternalException {
        JSONArray videos = data.optJSONArray("videos");
        // Skips null entries, entries without a url and non-progressive ones. E.g. with a
        // streaming entry first and a progressive entry with a url second, the second is taken.
        for (int i = 0; videos != null && i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            if (video != null && video.optString("url").length() > 0
                    && "progressive".equals(video.optString("delivery"))) {
                videoData = video;
                return;
            }
        }
        // Also thrown when videos is missing or empty.
        throw new DioSdkInternalException("No progressive media file in video ad", ErrorLevel.ErrorLevelWarning);
    }

    protected void callMetricAdLoad() {
        AdUnit.callBeacon(data.optString("imp") + "&metric=adLoad");
    }

    public View getView() throws AdViewException {
        if (player == null) {
            throw new AdViewException();
        }
        return player.getView();
    }

    /**
     * Downloads the media file into the cache; the ad is loaded once it is there.
     */
    @Override
    public void preload() {
        try {
            parseMediaFile();
        } catch (DioSdkInternalException e) {
            // Without a media file there is no download and no adLoad beacon.
            broadcastPreloadError();
            return;
        }
        // Kept in the field so playFromFile plays the same URL.
        url = videoData.optString("url");
        FileLoader loader = new FileLoader(url);
        loader.setListener(new FileLoader.OnLoadedListener() {
            @Override
            public void onLoaded() {
                broadcastPreloadSuccess();
            }

            @Override
            public void onLoadError() {
                broadcastPreloadError();
            }
        });
        loader.exec();
        // Sent right after the download starts, whatever its result.
        callMetricAdLoad();
    }

    @Override
    protected void callImpBeacon() {
        AdUnit.callBeacon(data.optString("imp"));
        // Each impExtra entry gets its own beacon after the main one.
        JSONArray extra = data.optJSONArray("impExtra");
        for (int i = 0; extra != null && i < extra.length(); i++) {
            AdUnit.callBeacon(extra.optString(i));
        }
    }

    @Override
    public void close() {
        if (player != null) {
            // Stops the player before the base close runs.
            player.stop();
        }
        super.close();
    }

    /**
     * The host's screen is left: playback pauses until reenter.
     */
    @Override
    public void leave() {
        if (player != null && player.isPlaying()) {
            player.pause();
            callVideoEvent("pause");
        }
    }

    @Override
    public void reenter() {
        // Paused also covers a player waiting for visibility, whose resume fires the start event
        // as well.
        if (player != null && player.state == VideoPlayer.PlayerState.Paused) {
            player.resume();
            callVideoEvent("resume");
        }
    }

    @Override
    public int getWidth() {
        // Takes the size from the chosen media file, falling back to the base size when the file
        // or the key is absent.
        return videoData != null ? videoData.optInt("width", super.getWidth()) : super.getWidth();
    }

    @Override
    public int getHeight() {
        return videoData != null ? videoData.optInt("height", super.getHeight()) : super.getHeight();
    }
}
