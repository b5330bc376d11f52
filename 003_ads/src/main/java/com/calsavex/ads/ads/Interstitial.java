/*
 * Builds and runs the two full-screen formats. createAdUnit chooses by subtype: the three
 * HTML-based subtypes give InterstitialHtml, VAST video gives InterstitialVideo, each with its
 * format name, and any other subtype gives null. Both render only into the activity that
 * DioGenericActivity attached to the ad. Both record the impression through markImpressed, the
 * HTML ad when its container opens and the video when playback starts. A video may carry an end
 * card, which is preloaded before the video and shown in the same activity once the video
 * completes or is skipped.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.EndCard;
import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.ads.supers.InterstitialAdInterface;
import com.calsavex.ads.ads.supers.VastAd;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.exceptions.ErrorLevel;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Full-screen ads, shown by Ad.showAd in the SDK's activity.
 */
public class Interstitial {
    static AdUnit createAdUnit(String subtype, String id, JSONObject data, JSONObject offering) {
        AdUnit unit = null;
        // A null subtype would throw NullPointerException in this switch; AdUnit.factory passes
        // optString, which never returns null.
        switch (subtype) {
            case "html":
            case "jsTag":
            case "mraidTag":
                // Three subtypes share one class and the format name "html".
                unit = new InterstitialHtml(id, data, offering);
                unit.setFormat("html");
                break;
            case "videoVast":
                unit = new InterstitialVideo(id, data, offering);
                unit.setFormat("video");
                break;
        }
        return unit;
    }

    public static class InterstitialHtml extends HtmlAd implements InterstitialAdInterface {
        public InterstitialHtml(String id, JSONObject data, JSONObject offering) {
            super(id, data, offering);
        }

        /**
         * Ad.showAd's step before the activity starts: the ad's views are made with this context.
         */
        @Override
        protected void createAdView(Context context) {
            // This override only stores a weak reference to the context.
            this.context = new WeakReference<>(context);
        }

        /**
         * Shows the container in the activity; renderComponents must have run before.
         */
        @Override
        public void render(Context context) throws DioSdkInternalException {
            this.context = new WeakReference<>(context);
            // DioGenericActivity.onCreate sets activity before it calls render; if activity is
            // null, this exception makes that activity finish itself.
            if (activity == null) {
                throw new DioSdkInternalException("No activity to show the interstitial in", ErrorLevel.ErrorLevelError);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The container fills the whole activity window.
            activity.setContentView(container.getLayout(), lp);
            beenRendered = true;
        }

        /**
         * The close button comes after xButtonCountdown seconds; until then back does nothing.
         */
        @Override
        public void setupContainerFeatures() {
            container.setFeature("closeButton", true);
            container.setFeature("rotate", true);
            container.setFeature("mraidAd", true);
            // The seconds in the data become milliseconds. With xButtonCountdown 5 and
            // xButtonAfter 3, the delay is 5000 + 3000 = 8000 ms; with neither key, it is 5000 ms.
            container.setOption("closeButtonDelay", 1000 * data.optInt("xButtonCountdown", 5) + 1000 * data.optInt("xButtonAfter", 0));
            container.setOnCloseListener(new Container.OnCloseListener() {
                @Override
                public void onClose() {
                    // The ad is marked not viewable and hidden before closeAd runs.
                    setViewable(false);
                    setContainerState("hidden");
                    closeAd();
                }
            });
            container.setOnOpenListener(new Container.OnOpenListener() {
                @Override
                public void onOpen() {
                    // The OM session is created on open, from the web view and the close button's
                    // view, before markImpressed runs, so impressionOccured receives a live
                    // session.
                    setOmAdSession(OmController.getInstance().createHtmlAdSession(webView, container.getCloseButtonContainedView()));
                    markImpressed();
                }
            });
            container.setOnCloseEnabledListener(new Container.OnCloseEnabledListener() {
                @Override
                public void onCloseEnabled() {
                    // The activity may already be gone, and then there is no back key to enable.
                    if (activity != null) {
                        activity.setBackEnabled(true);
                    }
                }
            });
        }

        @Override
        public void fallback() {
            // A fallback reports no fill to every preload listener, not an error.
            setFallbackTriggered(true);
            callMetricTracking("fallback");
            for (OnPreloadListener listener : preloadListeners) {
                listener.onNoFill();
            }
        }

        @Override
        public void useCustomClose(boolean flag) {
        }
    }

    public static class InterstitialVideo extends VastAd implements InterstitialAdInterface {
        EndCard endCard;

        public InterstitialVideo(String id, JSONObject data, JSONObject offering) {
            super(id, data, offering);
        }

        /**
         * Also loads the HTML end card that follows the video, when the ad has one.
         */
        @Override
        public void preload() {
            // The end card is built from the same data and offering, gets the same placement and
            // request ids, and starts preloading before the video does.
            if (data.optJSONObject("endCard") != null) {
                endCard = new EndCard(id, data, offering);
                endCard.setPlacementId(placementId);
                endCard.setRequestId(requestId);
                endCard.preload();
            }
            super.preload();
        }

        @Override
        protected void setVideoFeatures() {
            // Defaults when the data omits these keys: not muted, not skippable, and skipAfter 5.
            player.setFeature("defaultMute", data.optBoolean("defaultMute", false));
            player.setFeature("soundControl", true);
            player.setFeature("showTimer", true);
            player.setFeature("skippable", data.optBoolean("skippable", false));
            player.setOption("skipAfter", data.optInt("skipAfter", 5));
        }

        /**
         * Plays the video full screen in the activity; at its end the end card follows, or the
         * activity closes.
         */
        @Override
        public void render(Context context) throws DioSdkInternalException {
            this.context = new WeakReference<>(context);
            if (activity == null) {
                throw new DioSdkInternalException("No activity to show the video in", ErrorLevel.ErrorLevelError);
            }
            renderAdComponents();
            player.addOnStartListener(new VideoPlayer.OnStartListener() {
                @Override
                public void onStart() {
                    // markImpressed ignores repeated calls, so restarting playback does not count
                    // a second impression.
                    markImpressed();
                }
            });
            // Completion and skipping share one finishing path; only completion also sends
            // onAdCompleted to the host.
            VideoPlayer.OnCompletionListener finished = new VideoPlayer.OnCompletionListener() {
                @Override
                public void onComplete() {
                    if (eventListener != null) {
                        eventListener.onAdCompleted(InterstitialVideo.this);
                    }
                    showEndCardOrFinish();
                }
            };
            player.addOnCompleteListener(finished);
            player.addOnSkipListener(new VideoPlayer.OnSkipListener() {
                @Override
                public void onSkip() {
                    // A skip stops playback first and does not report completion.
                    player.stop();
                    showEndCardOrFinish();
                }
            });
            player.addOnErrorListener(new VideoPlayer.OnErrorListener() {
                @Override
                public void onError(int code, int extra, String source) {
                    // A playback error closes the activity; its onDestroy then frees the
                    // interstitial lock and closes the ad.
                    activity.finish();
                }
            });
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.setContentView(player.getView(), lp);
            beenRendered = true;
            // Playback starts only after the player's view is the content and beenRendered is set.
            playFromFile();
        }

        private void showEndCardOrFinish() {
            // Without an end card the activity finishes at once, and its onDestroy ends the ad.
            if (endCard == null) {
                activity.finish();
                return;
            }
            // The end card is given this same activity before it is shown.
            endCard.activity = activity;
            endCard.showAd(activity);
        }
    }
}
