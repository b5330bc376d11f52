package com.calsavex.ads.ads.supers;

import android.content.Context;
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

    public VastAd(String id, JSONObject data, JSONObject offering) {
        super(id, data, offering);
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
        setVideoFeatures();
        player.render(ctx);
        JSONArray scripts = data.optJSONArray("verificationScripts");
        setOmAdSession(OmController.getInstance().createVideoAdSession(player.getView(), scripts == null ? new JSONArray() : scripts));
        if (omAdSession == null) {
            return;
        }
        videoEvents = VideoEvents.createVideoEvents(omAdSession);
        omAdSession.start();
        player.addOnStartListener(new VideoPlayer.OnStartListener() {
            @Override
            public void onStart() {
                OmController.getInstance().callVideoEvent(videoEvents, "start", player);
            }
        });
        player.addOnCompleteListener(new VideoPlayer.OnCompletionListener() {
            @Override
            public void onComplete() {
                OmController.getInstance().callVideoEvent(videoEvents, "complete", player);
            }
        });
        player.addOnSkipListener(new VideoPlayer.OnSkipListener() {
            @Override
            public void onSkip() {
                OmController.getInstance().callVideoEvent(videoEvents, "skip", player);
            }
        });
    }

    /**
     * Plays the cached media file, or the URL itself when the cache has none.
     */
    protected void playFromFile() {
        fileLoader = new FileLoader(url);
        fileLoader.exec();
        player.start(fileLoader.getUri(), 0);
    }

    /**
     * Takes the first progressive media file with a URL.
     */
    protected void parseMediaFile() throws DioSdkInternalException {
        JSONArray videos = data.optJSONArray("videos");
        for (int i = 0; videos != null && i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            if (video != null && video.optString("url").length() > 0
                    && "progressive".equals(video.optString("delivery"))) {
                videoData = video;
                return;
            }
        }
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
            broadcastPreloadError();
            return;
        }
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
        callMetricAdLoad();
    }

    @Override
    protected void callImpBeacon() {
        AdUnit.callBeacon(data.optString("imp"));
        JSONArray extra = data.optJSONArray("impExtra");
        for (int i = 0; extra != null && i < extra.length(); i++) {
            AdUnit.callBeacon(extra.optString(i));
        }
    }

    @Override
    public void close() {
        if (player != null) {
            player.stop();
        }
        super.close();
    }

    @Override
    public int getWidth() {
        return videoData != null ? videoData.optInt("width", super.getWidth()) : super.getWidth();
    }

    @Override
    public int getHeight() {
        return videoData != null ? videoData.optInt("height", super.getHeight()) : super.getHeight();
    }
}
