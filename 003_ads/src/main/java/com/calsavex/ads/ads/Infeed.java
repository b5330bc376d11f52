/*
 * Builds infeed ad units from a type string and defines two kinds of infeed unit: a VAST video ad
 * and an HTML ad. createUnit maps "html", "jsTag" and "mraidTag" to the HTML unit with format
 * "html", and "videoVast" to the video unit with format "video". Each unit's render creates a
 * viewability measurer whose change callback marks the impression and, for video, pauses or
 * resumes playback. Closing stops tracking and collapses the view's height, animated for video and
 * immediate for HTML.
 */
package com.calsavex.ads.ads;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InfeedPlacement;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.ads.supers.VastAd;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Infeed {
    /**
     * Any type outside the four cases leaves unit null, so callers get null for unsupported
     * formats; for example "mraidTag" yields an InfeedHtmlAd with format "html".
     */
    static AdUnit createUnit(String type, String id, JSONObject unitData, JSONObject context){
        AdUnit unit = null;
        switch (type){
            case "html":
            case "jsTag":
            case "mraidTag":
                unit = new InfeedHtmlAd(id, unitData, context);
                unit.setFormat("html");
                break;
            case "videoVast":
                unit = new InfeedVast(id, unitData, context);
                unit.setFormat("video");
                break;
        }

        return unit;
    }
    public static class InfeedVast extends VastAd implements InfeedAdInterface{
        ViewabilityMeasurer viewabilityMeasurer;

        public InfeedVast(String id, JSONObject unitData, JSONObject contextData) {
            super(id, unitData, contextData);
        }

        /**
         * Returns null until render has created the measurer.
         */
        public ViewabilityMeasurer getViewablityMeasurer(){
            return viewabilityMeasurer;
        }

        @Override
        public void close() {
            super.close();
            try{
                final View view = getView();
                // The current height is the start value of the collapse animation.
                int prevHeight = view.getLayoutParams().height;
                // At height 0 tracking and the player are stopped and the method returns here, so
                // the animation below does not run.
                if (prevHeight == 0) {
                    viewabilityMeasurer.stopTracking();
                    player.stop();
                    return;
                }
                // Example: prevHeight 300 animates from 300 down to 0 over 400 ms, each frame
                // writing the value into the same layout params and requesting a new layout.
                final ValueAnimator animator = ValueAnimator.ofInt(prevHeight, 0);
                final ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();

                // Update the layout size when the animator value changes
                animator.setDuration(400).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        layoutParams.height = (int) animator.getAnimatedValue();
                        view.requestLayout();
                    }
                });

                // Start the animator
                animator.start();
                // ValueAnimator.start returns at once, so tracking and playback stop while the
                // collapse is still running, not after it ends.
                viewabilityMeasurer.stopTracking();
                player.stop();

            }catch (AdViewException exception){
                Log.e("com.calsavex.ads.ads", "Player is not defined.");
            }

        }

        @Override
        public void render(Context context) throws DioSdkInternalException {
            // The context is held weakly so the unit does not keep it alive.
            this.context = new WeakReference(context);

            renderAdComponents();
            boolean frameless = false;
            try{
                InfeedPlacement p;
                // If the placement lookup throws, frameless stays false and the player keeps its
                // default layout.
                p = (InfeedPlacement) Controller.getInstance().getPlacement(getPlacementId());
                frameless = p.isFrameless();
            }catch (DioSdkException e){
                e.printStackTrace();
            }
            if (frameless) {
                player.setupLayoutForFrameless();
            }
            beenRendered = true;
            // A new measurer is created on every render, replacing any earlier one.
            viewabilityMeasurer = new ViewabilityMeasurer(50);
            viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
                @Override
                public void onViewabilityChange(int viewability, ViewabilityMeasurer.POSISTION posistion) {
                    // Playback counts as visible only when viewability is above 50 and the
                    // player's view reports visible; at exactly 50 a playing video is paused.
                    boolean visible = viewability > 50 && ViewabilityMeasurer.isVisible(player.getView());
                    player.setVisible(visible);
                    if (visible) {
                        if (!impressed) {
                            markImpressed();
                        }

                        // Resume also needs the measurer's last recorded viewability above 50, not
                        // only the value passed to this callback.
                        if (!player.isPlaying() && viewabilityMeasurer.getLastViewability() > 50) {
                            player.resume();
                        }
                    } else {
                        if (player.isPlaying()) {
                            player.pause();
                        }
                    }
                }
            });
            // Tracking begins before playback is started from the file.
            viewabilityMeasurer.track(player.getView());
            playFromFile();
        }

        @Override
        protected void setVideoFeatures(){
            player.setFeature("defaultMute", true);
            player.setFeature("soundControl", true);
            player.setFeature("showTimer", true);
            player.setFeature("continuous", true);
            player.setFeature("viewabilityChange", true);
            // On completion the media player restarts at once, the timer text is removed and the
            // state is set back to Playing, so the video loops and the viewability callback treats
            // it as playing.
            player.addOnCompleteListener(new VideoPlayer.OnCompletionListener() {
                @Override
                public void onComplete() {
                    player.getMediaPlayer().start();
                    player.getView().removeView(player.getTimerText());
                    player.state = VideoPlayer.PlayerState.Playing;
                }
            });
        }
    }

    static class InfeedHtmlAd extends HtmlAd implements InfeedAdInterface{
        ViewabilityMeasurer viewabilityMeasurer;
        public InfeedHtmlAd(String reqId, JSONObject data, JSONObject context) {
            super(reqId, data, context);
        }

        /**
         * The view is the container's layout, so close collapses the whole container.
         */
        @Override
        public View getView() {
            return container.getLayout();
        }

        @Override
        public void useCustomClose(boolean flag) {

        }

        @Override
        public void setupContainerFeatures() {

        }

        @Override
        public void close() {
            super.close();
            // Without layout params the view is not collapsed and tracking is not stopped; the
            // measurer check is needed because it exists only after the container has opened once.
            if(getView().getLayoutParams() != null){
                getView().getLayoutParams().height = 0;
                getView().requestLayout();
                if(viewabilityMeasurer != null){
                    viewabilityMeasurer.stopTracking();
                }
            }

        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void render(Context context) {
            this.context = new WeakReference(context);
            renderComponents(context);
            // Each open before the impression is marked creates an OM session, notifies the
            // impression listener and starts a new measurer; after the impression, opening does
            // nothing here.
            container.setOnOpenListener(new Container.OnOpenListener() {
                @Override
                public void onOpen() {
                    if (!impressed) {
                        setOmAdSession(OmController.getInstance().createHtmlAdSession((WebView) webView, null));
                        if(impressionListener != null){
                            impressionListener.onView();
                        }
                        viewabilityMeasurer = new ViewabilityMeasurer(20);
                        viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
                            @Override
                            public void onViewabilityChange(int viewability, ViewabilityMeasurer.POSISTION posistion) {
                                // Every change is passed to collectAndTriggerEvent; the impression
                                // is marked the first time viewability exceeds 50.
                                collectAndTriggerEvent(viewability);
                                if (viewability > 50 && !impressed) {
                                    markImpressed();
                                }
                            }
                        });
                        viewabilityMeasurer.track(getView());
                    }

                }
            });
            WebView webView = (WebView) this.webView;
            // A fully transparent background lets the container show behind the web content.
            webView.setBackgroundColor(0x00000000);

            // Consume move events so the web view does not scroll
            View.OnTouchListener deactivateListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only move events are consumed; returning false for taps and other actions
                    // lets the web view still handle them.
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };
            ((WebView)webView).setOnTouchListener(deactivateListener);
            // The cast requires adLayout's params to be RelativeLayout params; the layout is then
            // made to fill its parent with zero margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)adLayout.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0,0,0,0);
        }

        @Override
        public void fallback() {
            // Marks fallback, reports the "fallback" metric, then tells each preload listener
            // there is no fill.
            setFallbackTriggered(true);
            callMetricTracking("fallback");

            for (OnPreloadListener rl : preloadListeners) {
                rl.onNoFill();
            }
        }

        @Override
        public String getPlacementType() {
            // Returns the stored placement type field unchanged.
            return placementType;
        }
    }

}
