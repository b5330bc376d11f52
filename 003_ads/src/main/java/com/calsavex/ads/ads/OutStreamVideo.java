/*
 * Builds and drives an in-feed video ad. preload parses the media entry, fetches the file and
 * reports success or error to every preload listener. render inflates a colored cover layout, puts
 * the player view beneath the cover's other children, and starts playback. A viewability listener
 * then pauses the player when its view is 50 percent visible or less, resumes it above that, and
 * marks the impression the first time. getView returns the cover only after render has created it
 * and while it is expanded; leave and reenter stop and restart playback.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.OutStreamVideoPlacement;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.ads.supers.VastAd;
import com.calsavex.ads.ads.tools.FileLoader;
import com.calsavex.ads.containers.OutStreamVideoCoverLayout;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OutStreamVideo extends VastAd implements InfeedAdInterface {
    /**
     * Set only by render, so before render getView throws and leave returns early. It is
     * package-visible because the completion listener and RemoveViewRunnable animate and detach
     * it.
     */
    OutStreamVideoCoverLayout coverLayout;

    // measurer which manages pausing and resuming player's playback
    private ViewabilityMeasurer viewabilityMeasurer;

    public OutStreamVideo(String adid, JSONObject data, JSONObject controlData) {
        super(adid, data, controlData);
        viewabilityMeasurer = new ViewabilityMeasurer(50L);

    }

    /**
     * adFormat is ignored: every call yields an OutStreamVideo tagged with the format "video".
     */
    static AdUnit createAdUnit(String adFormat, String adId, JSONObject data, JSONObject controlData) {
        AdUnit unit = new OutStreamVideo(adId, data, controlData);
        unit.setFormat("video");
        return unit;
    }

    /**
     * Inflates the cover and colors its four text views and its background from the placement's
     * settings. If the placement lookup throws a DioSdkException, the text is white and the
     * background uses the placement class defaults.
     */
    private static OutStreamVideoCoverLayout createCoverLayout(String placementId) {
        Context context = Controller.getInstance().getContext();

        OutStreamVideoCoverLayout cover = (OutStreamVideoCoverLayout) LayoutInflater.from(context).inflate(R.layout.ad_item_layout, null);
        cover.initChildren();

        int textColor;
        int expandedBG;
        int collapsedBG;

        try {
            OutStreamVideoPlacement placement = (OutStreamVideoPlacement) Controller.getInstance().getPlacement(placementId);
            textColor = placement.getTextColor();
            expandedBG = placement.getExpandedBackgroundColor();
            collapsedBG = placement.getCollapsedBackgroundColor();
        } catch (DioSdkException e) {
            e.printStackTrace();
            //Load defaults
            textColor = Color.WHITE;
            expandedBG = OutStreamVideoPlacement.DEFAULT_EXPANDED_BACKGROUND_COLOR;
            collapsedBG = OutStreamVideoPlacement.DEFAULT_COLLAPSED_BACKGROUND_COLOR;
        }

        ((TextView) cover.findViewById(R.id.advertisement_text)).setTextColor(textColor);
        ((TextView) cover.findViewById(R.id.sponsored_text)).setTextColor(textColor);
        ((TextView) cover.findViewById(R.id.learn_more_btn)).setTextColor(textColor);
        ((TextView) cover.findViewById(R.id.learn_more_btn_collapsed)).setTextColor(textColor);

        // Index 0 holds the expanded color and index 1 the collapsed one, so the
        // TransitionDrawable shows the expanded color until a transition moves it to the collapsed
        // one.
        ColorDrawable[] layoutColors = {new ColorDrawable(expandedBG), new ColorDrawable(collapsedBG)};

        TransitionDrawable trans = new TransitionDrawable(layoutColors);
        cover.setBackgroundDrawable(trans);


        return cover;
    }

    @Override
    public View getView() throws AdViewException {
        // A collapsed cover is refused like a missing one, so callers get AdViewException rather
        // than a view in that state.
        if (player == null || coverLayout == null || coverLayout.isCollapsed()) {
            throw new AdViewException();
        }

        // One listener serves both the expanded and collapsed learn-more buttons, and each click
        // redirects to clickUrl. It is set again on every getView call.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirect(clickUrl);
            }
        };

        coverLayout.learnMore.setOnClickListener(onClickListener);
        coverLayout.learnMoreCollapsed.setOnClickListener(onClickListener);

        return coverLayout;
    }

    @Override
    public void render(Context context) throws DioSdkInternalException {
        // Held weakly so the ad does not keep the caller's Context alive.
        this.context = new WeakReference<>(context);
        renderAdComponents();

        coverLayout = createCoverLayout(placementId);
        // snap defaults to 1, so snapping is off only when the data holds a value other than 1.
        coverLayout.setSnap(data.optInt("snap", 1) == 1);

        // Index 0 places the video below the cover's text and buttons.
        coverLayout.addView(player.getView(), 0);
        player.setupLayoutForFrameless();

        beenRendered = true;

        viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
            @Override
            public void onViewabilityChange(int percentage, ViewabilityMeasurer.POSISTION position) {
                // Only strictly more than 50 counts, so exactly 50 percent pauses the player.
                boolean isSufficient = (percentage > 50);

                player.setVisible(isSufficient);

                if (isSufficient) {
                    if (!impressed) {
                        markImpressed();
                    }

                    // Resuming also needs the measurer's last stored reading to be above 50, in
                    // addition to the percentage passed in.
                    if (!player.isPlaying()
                            && viewabilityMeasurer.getLastViewability() > 50) {
                        player.resume();
                    }
                } else {
                    if (player.isPlaying()) {
                        player.pause();
                    }
                }
            }
        });
        // The player's view is measured, not the whole cover.
        viewabilityMeasurer.track(player.getView());

        playFromFile();
    }

    @Override
    public void preload() {
        // Parse errors are only printed. If videoData is still null, every preload listener gets
        // onError and nothing is downloaded.
        try {
            parseMediaFile();
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
        }
        if (videoData == null) {
            for (AdUnit.OnPreloadListener pl : preloadListeners) {
                pl.onError();
            }
            return;
        }
        url = videoData.optString("url");

        FileLoader fileLoader = new FileLoader(url);

        fileLoader.setListener(new FileLoader.OnLoadedListener() {
            @Override
            public void onLoaded() {
                Log.i("com.calsavex.ads.ads", "Media file loaded successfully");
                Controller.getInstance().logMessage("Media file loaded successfully", com.calsavex.ads.MessageLogger.DEBUG, "com.calsavex.ads.ads");

                for (AdUnit.OnPreloadListener pl : preloadListeners) {
                    pl.onLoaded();
                }
            }

            @Override
            public void onLoadError() {
                for (AdUnit.OnPreloadListener pl : preloadListeners) {
                    pl.onError();
                }
                Controller.getInstance().logMessage("Error loading media file", com.calsavex.ads.MessageLogger.DEBUG, "com.calsavex.ads.ads");
            }
        });
        fileLoader.exec();
        // Called once exec returns, whichever loader callback fires later.
        callMetricAdLoad();
    }

    @Override
    protected void setVideoFeatures() {
        // Only defaultMute comes from the ad data (false if absent); the other features are fixed
        // for this format.
        player.setFeature("defaultMute", data.optBoolean("defaultMute", false));
        player.setFeature("soundControl", true);
        player.setFeature("showProgress", true);
        player.setFeature("showTimer", false);
        player.setFeature("continuous", true);
        player.setFeature("viewabilityChange", true);

        // When playback ends, this listener slides the cover away and closes the ad.
        player.addOnCompleteListener(new OutStreamVideoCompletionListener(this));
    }

    public ViewabilityMeasurer getViewablityMeasurer() {
        return viewabilityMeasurer;
    }

    @Override
    public void close() {
        super.close();

        // Besides the base close, viewability tracking stops so the listener no longer drives the
        // player.
        if (viewabilityMeasurer != null) {
            viewabilityMeasurer.stopTracking();
        }
    }

    @Override
    public void leave() {
        // Does nothing before render; playback is stopped only while the cover is expanded.
        if (coverLayout == null) return;

        if (getPlayer() != null && !coverLayout.isCollapsed()) {
            getPlayer().stop();
        }
    }

    @Override
    public void reenter() {
        // Restarts from the file whenever the player exists and is in any state other than
        // Playing.
        if (getPlayer() != null && getPlayer().state != VideoPlayer.PlayerState.Playing) {
            playFromFile();
        }
    }
}
