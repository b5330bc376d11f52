/*
 * Builds interscroller ads. A factory maps an offering type to either an HTML-based ad or a VAST
 * video ad. Shared static helpers build the "Sponsored" header, the "Scroll to continue" footer
 * (plus a tap-to-learn-more anchor for video) and a thin progress bar, colored from the
 * placement's settings when the placement lookup succeeds. Each ad reads reveal, sticky and
 * holdPeriod from its data and exposes them, along with its header, footer, progress bar and
 * footer lock, through InterscrollerAdInterface. The display ad attaches its header and footer in
 * preload and starts viewability tracking once its container opens; the video ad attaches them in
 * render and pauses or resumes playback as viewability crosses 50. Closing either ad clears the
 * controller's stored container.
 */
package com.calsavex.ads.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;
import com.calsavex.ads.ads.supers.VastAd;
import com.calsavex.ads.ads.tools.FileLoader;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds static helpers and the two ad classes; both classes use the same header and footer
 * builders, so both formats share one look.
 */
public class Interscroller {
    public static final String TAG = "Interscroller";

    /**
     * Header height in dp. dpToPx turns it into pixels for the header, and the display ad derives
     * the web view's top margin from it so the content starts below the header.
     */
    public static final int HEADER_HEIGHT = 40;

    /**
     * Picks the ad class from the offering type and tags it with a format, which later decides
     * whether the footer gets the video anchor. "html", "jsTag" and "mraidTag" all become a
     * display ad with format "html"; "videoVast" becomes a video ad with format "video". Any other
     * type returns null, so callers must check the result. A null type throws NullPointerException
     * from the string switch.
     */
    static AdUnit createAdDataObject(String type, String unitId, JSONObject data, JSONObject offering) {
        AdUnit ad = null;
        switch (type) {
            case "html":
            case "jsTag":
            case "mraidTag": {
                ad = new InterscrollerDisplayAd(unitId, data, offering);
                ad.setFormat("html");
                break;
            }
            case "videoVast": {
                ad = new InterscrollerVideoAd(unitId, data, offering);
                ad.setFormat("video");
                break;
            }
        }

        return ad;
    }


    /**
     * Builds the bottom strip. The "Scroll to continue" text is always added as child 0, and for
     * format "video" a gradient anchor is stacked above it. Callers rely on that order when they
     * fetch child 0 as the scroll text.
     */
    @SuppressLint("ResourceType")
    private static RelativeLayout createFooterLayout(String placementId, String format) {
        Context context = Controller.getInstance().getContext();
        Context appContext = context.getApplicationContext();

        int clWhite = Color.WHITE;

        int footerColor = clWhite, footerBackgroundColor = InterscrollerPlacement.DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR;

        try {
            // Only DioSdkException is caught here; it leaves the white text and default background
            // set above in place.
            InterscrollerPlacement placement = (InterscrollerPlacement) Controller.getInstance().getPlacement(placementId);
            footerColor = placement.getFooterColor();
            footerBackgroundColor = placement.getFooterBackgroundColor();
        } catch (DioSdkException e) {
            e.printStackTrace();
        }


        // The footer itself is transparent and only the text view carries the background color, so
        // the ad stays visible behind the rest of the strip.
        RelativeLayout footer = new RelativeLayout(appContext);
        footer.setBackgroundColor(Color.TRANSPARENT);
        footer.setGravity(Gravity.BOTTOM);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footer.setLayoutParams(lp);

        //Footer Text view
        TextView textView = new TextView(appContext);
        // View.generateViewId exists only from API 17; older devices reuse a resource id as the
        // view id. The text view needs an id because the video anchor is positioned ABOVE it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setId(View.generateViewId());
        } else {
            textView.setId(R.string.footerTextId);
        }
        textView.setText("Scroll to continue with content");
        textView.setTextSize(18);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(dpToPx(5), dpToPx(8), dpToPx(5), dpToPx(8));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(footerColor);
        textView.setBackgroundColor(footerBackgroundColor);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(params);
        footer.addView(textView);

        // Only video footers get the anchor; a display ad's footer holds just the text view.
        if (format.equals("video")) {
            //Gradient anchor
            LinearLayout anchorLayout = new LinearLayout(appContext);
            // This fixed id lets the video ad's render find the anchor again with findViewById so
            // it can attach the click handler.
            anchorLayout.setId(R.string.tapToLearnMoreLayout);
            anchorLayout.setOrientation(LinearLayout.HORIZONTAL);
            anchorLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            // setBackground needs API 16; on older versions the anchor has no gradient.
            if (Build.VERSION.SDK_INT >= 16)
                anchorLayout.setBackground(Controller.getInstance().getContext().getResources().getDrawable(R.drawable.gray_gradient));

            // A top padding of 60dp inside a 125dp-tall layout pushes the tap row toward the
            // bottom of the gradient, just above the scroll text.
            anchorLayout.setPadding(5, dpToPx(60), 5, 0);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(125));
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp2.addRule(RelativeLayout.ABOVE, textView.getId());

            anchorLayout.setLayoutParams(lp2);

            //Anchor views
            ImageView anchorImg = new ImageView(appContext);
            anchorImg.setImageResource(R.drawable.ic_tap);
            anchorImg.setBackgroundColor(Color.TRANSPARENT);

            TextView anchorText = new TextView(appContext);
            anchorText.setText("Tap to Learn More");
            anchorText.setTextSize(18);
            anchorText.setTypeface(null, Typeface.BOLD);
            anchorText.setPadding(5, 5, 5, 8);
            anchorText.setGravity(Gravity.START);
            anchorText.setTextColor(clWhite);
            anchorText.setBackgroundColor(Color.TRANSPARENT);

            LinearLayout innerAnchorLayout = new LinearLayout(appContext);
            // Half alpha dims the icon and the label together.
            innerAnchorLayout.setAlpha(0.5f);
            innerAnchorLayout.addView(anchorImg);
            innerAnchorLayout.addView(anchorText);

            anchorLayout.addView(innerAnchorLayout);

            footer.addView(anchorLayout);
        }

        return footer;
    }

    /**
     * Builds the top "Sponsored" strip, HEADER_HEIGHT dp tall and colored from the placement's
     * header settings. It falls back to white on the default background when the lookup throws
     * DioSdkException.
     */
    private static RelativeLayout createHeaderLayout(String placementId) {
        Context appContext = Controller.getInstance().getContext().getApplicationContext();
        int   clWhite = Color.WHITE;

        int   headerColor = clWhite, headerBackgroundColor = InterscrollerPlacement.DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR;

        try {
            InterscrollerPlacement placement = (InterscrollerPlacement) Controller.getInstance().getPlacement(placementId);
            headerColor = placement.getHeaderColor();
            headerBackgroundColor = placement.getHeaderBackgroundColor();
        } catch (DioSdkException e) {
            e.printStackTrace();
        }

        RelativeLayout header = new RelativeLayout(appContext);
        header.setBackgroundColor(Color.TRANSPARENT);
        header.setPadding(0,0,0,0);

        // These are FrameLayout params, so TOP gravity pins the header to the top edge when its
        // parent is a FrameLayout.
        FrameLayout.LayoutParams hlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(HEADER_HEIGHT));
        hlp.gravity = Gravity.TOP;
        header.setLayoutParams(hlp);

        TextView sponsor = new TextView(appContext);
        sponsor.setText("Sponsored");
        sponsor.setTextSize(18);
        sponsor.setTypeface(null, Typeface.BOLD);
        sponsor.setPadding(dpToPx(5), dpToPx(8), dpToPx(5), dpToPx(8));
        sponsor.setGravity(Gravity.CENTER_HORIZONTAL);
        sponsor.setTextColor(headerColor);
        sponsor.setBackgroundColor(headerBackgroundColor);
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        slp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sponsor.setLayoutParams(slp);

        // The label sits in a horizontal wrapper rather than directly in the header. Both span the
        // full width, so the label's background fills the strip.
        LinearLayout innerSponsorLayout = new LinearLayout(appContext);
        innerSponsorLayout.setOrientation(LinearLayout.HORIZONTAL);
        innerSponsorLayout.setBackgroundColor(Color.TRANSPARENT);
        innerSponsorLayout.setPadding(0,0,0,0);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        innerSponsorLayout.setLayoutParams(lp);

        innerSponsorLayout.addView(sponsor);
        header.addView(innerSponsorLayout);

        return header;
    }

    /**
     * Creates a hidden horizontal progress bar, 4dp tall, bottom-aligned and starting at 0;
     * callers make it visible. It is drawn white with a tint list on API 21 and up, and with a
     * multiply filter on the indeterminate drawable on older versions.
     */
    public static ProgressBar initProgressBar() {
        Context context = Controller.getInstance().getContext();
        Context appContext = context.getApplicationContext();

        int clWhite = Color.WHITE;
        ProgressBar progressBar;

        progressBar = new ProgressBar(appContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgress(0);
        if (Build.VERSION.SDK_INT >= 21)
            progressBar.setProgressTintList(ColorStateList.valueOf(clWhite));
        else
            progressBar.getIndeterminateDrawable().setColorFilter(clWhite, PorterDuff.Mode.MULTIPLY);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        // The height set here replaces the WRAP_CONTENT passed to the constructor.
        lp.height = dpToPx(4);

        progressBar.setLayoutParams(lp);
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        progressBar.setVisibility(View.GONE);

        return progressBar;
    }

    /**
     * Converts dp to pixels using the display density, truncating the result. For example, 5dp at
     * density 1.5 gives 7.5, which the cast turns into 7; HEADER_HEIGHT 40 at density 2.0 gives
     * 80.
     */
    private static int dpToPx(int dp){
        return (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Controller.getInstance().getContext().getResources().getDisplayMetrics());
    }



    /**
     * HTML interscroller. Its header and footer are added during preload, and impression and
     * viewability handling begin when the container opens.
     */
    public static class InterscrollerDisplayAd extends HtmlAd implements InterscrollerAdInterface {
        public static final String TAG = "InterscrollerDisplay";

        /**
         * One measurer per ad; tracking starts in the open callback and stops in close.
         */
        ViewabilityMeasurer viewabilityMeasurer = new ViewabilityMeasurer(1);
        RelativeLayout footerLayout;
        /**
         * Read once from the ad data in the constructor; only sticky can change later, through
         * setSticky.
         */
        private boolean reveal, sticky;
        public boolean isFooterLocked;
        private int holdPeriod;
        private ProgressBar progressBar;
        private RelativeLayout headerLayout;
        private TextView scrollToContinue;

        public InterscrollerDisplayAd(String unitId, JSONObject data, JSONObject offeringData) {
            super(unitId, data, offeringData);
            this.reveal = data.optBoolean("reveal", false);
            this.sticky = data.optBoolean("sticky", false);
            this.holdPeriod = data.optInt("holdPeriod", 0);
        }

        /**
         * Stores the context weakly, builds the base components and registers the open listener,
         * then adjusts the layout. The listener acts only while the ad has not yet been impressed.
         */
        @Override
        public void render(Context context) {
            this.context = new WeakReference<>(context);
            renderComponents(context);

            this.container.setOnOpenListener(new Container.OnOpenListener() {
                @Override
                public void onOpen() {
                    if (!impressed) {
                        //passing data to OM Controller
                        setOmAdSession(OmController.getInstance().createHtmlAdSession(webView, footerLayout));

                        if (impressionListener != null) {
                            impressionListener.onView();
                        }

                        viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
                            @Override
                            public void onViewabilityChange(final int viewability, ViewabilityMeasurer.POSISTION position) {
                                collectAndTriggerEvent(viewability);
                                triggerEvent("viewabilityPosition", new JSONArray()
                                        .put(viewability).put(position));

                                // Only a reading above 50 marks the impression, and only once;
                                // exactly 50 is not enough. Every reading, including those after
                                // the impression, is still forwarded as events.
                                if (viewability > 50) {
                                    if (!impressed) {
                                        markImpressed();
                                    }
                                }
                            }
                        });
                        // getView returns the container layout, so viewability is measured on the
                        // whole container rather than on the web view alone.
                        viewabilityMeasurer.track(getView());
                    }
                }
            });

            this.webView.setBackgroundColor(Color.TRANSPARENT);
            // Assumes adLayout sits in a RelativeLayout. It is stretched to fill its parent with
            // no margins, so the header and footer span the full ad.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.adLayout.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.setMargins(0, 0, 0, 0);

            FrameLayout.LayoutParams wlp = (FrameLayout.LayoutParams) webView.getLayoutParams();
            // Shifts the web view down by a margin computed from HEADER_HEIGHT through getPxToDp
            // so the header does not cover it. The cast assumes the web view's parent is a
            // FrameLayout.
            wlp.topMargin = getPxToDp(HEADER_HEIGHT);
        }

        @Override
        public ViewabilityMeasurer getViewablityMeasurer() {
            return viewabilityMeasurer;
        }

        @Override
        public View getView() {
            return container.getLayout();
        }

        public Container getContainer() {
            return container;
        }

        /**
         * Empty override: no container features are set up for this ad.
         */
        @Override
        public void setupContainerFeatures() {
            return;
        }

        /**
         * Runs the base preload first; if adLayout is still null there is nothing to decorate, so
         * the method returns early. The footer is appended before the header, so the header draws
         * over the footer wherever they overlap.
         */
        @Override
        public void preload() {
            super.preload();

            if (this.adLayout == null) {
                return;
            }

            this.footerLayout = createFooterLayout(getPlacementId(), getFormat());
            this.adLayout.addView(this.footerLayout, this.adLayout.getChildCount());
            // Child 0 is the scroll text because createFooterLayout adds it first.
            this.scrollToContinue = (TextView) footerLayout.getChildAt(0);
            // When not sticky, GONE removes the text from the layout. When sticky, INVISIBLE hides
            // it but keeps its space, so it can be shown later without shifting the footer.
            if (!this.sticky) {
                this.scrollToContinue.setVisibility(View.GONE);
            } else {
                this.scrollToContinue.setVisibility(View.INVISIBLE);
            }
            this.headerLayout = createHeaderLayout(getPlacementId());
            this.adLayout.addView(this.headerLayout, this.adLayout.getChildCount());
        }

        /**
         * Creates the bar on the first call and appends it to adLayout; later calls return the
         * same instance.
         */
        @Override
        public ProgressBar addProgressBar() {
            if (this.progressBar == null) {
                this.progressBar = initProgressBar();
                this.adLayout.addView(this.progressBar);
            }

            return this.progressBar;
        }

        @Override
        public RelativeLayout getHeaderLayout() {
            return headerLayout;
        }

        @Override
        public RelativeLayout getFooterLayout() {
            return footerLayout;
        }

        @Override
        public TextView getScrollToContinue() {
            return scrollToContinue;
        }

        /**
         * The base class opens the link first; then the click listener, if set, is notified.
         */
        @Override
        public void openUri(Uri uri) {
            super.openUri(uri);
            if (clickListener != null) {
                clickListener.onClick();
            }
        }

        /**
         * Collapses the container to zero height and stops viewability tracking, but only when the
         * view and its layout params exist. The stored container is cleared and the web view
         * destroyed in every case.
         */
        @Override
        public void close() {
            super.close();

            if (this.getView() != null && this.getView().getLayoutParams() != null) {
                this.getView().getLayoutParams().height = 0;
                this.getView().requestLayout();
                if (this.viewabilityMeasurer != null) {
                    this.viewabilityMeasurer.stopTracking();
                }
            }

            Controller.getInstance().setStoredContainer(null);

            if (this.webView != null) {
                this.webView.destroy();
            }
        }

        /**
         * Instead of rendering, marks the fallback, sends the fallback metric and reports no fill
         * to each preload listener.
         */
        @Override
        public void fallback() {
            this.setFallbackTriggered(true);
            this.callMetricTracking("fallback");
            for (OnPreloadListener preloadListener : this.preloadListeners) {
                preloadListener.onNoFill();
            }
        }

        /**
         * Custom close requests are ignored.
         */
        @Override
        public void useCustomClose(boolean useCustomCLose) {
            return;
        }

        @Override
        public String getPlacementType() {
            return placementType;
        }

        @Override
        public boolean isReveal() {
            return this.reveal;
        }

        @Override
        public boolean isSticky() {
            return sticky;
        }

        @Override
        public void setSticky(boolean sticky) {
            this.sticky = sticky;
        }

        @Override
        public int getHoldPeriod() {
            return holdPeriod;
        }

        /**
         * isFooterLocked is also a public field, so lockFooter and direct writes change the same
         * value.
         */
        @Override
        public boolean isFooterLocked() {
            return isFooterLocked;
        }

        @Override
        public void lockFooter(boolean isFooterLocked) {
            this.isFooterLocked = isFooterLocked;
        }
    }

    /**
     * VAST video interscroller. The header, footer and tap anchor are added to the player view
     * during render, and playback follows viewability.
     */
    public static class InterscrollerVideoAd extends VastAd implements InterscrollerAdInterface {
        public static final String TAG = "InterscrollerVideoAd";

        private ViewabilityMeasurer viewabilityMeasurer = new ViewabilityMeasurer(1);
        private RelativeLayout footerLayout;
        private boolean reveal, sticky;
        public boolean isFooterLocked;
        private int holdPeriod;
        private RelativeLayout headerLayout;
        private ProgressBar progressBar;
        private TextView scrollToContinue;

        /**
         * Same defaults as the display ad: reveal and sticky are false and holdPeriod is 0 when
         * the data omits them.
         */
        public InterscrollerVideoAd(String unitId, JSONObject data, JSONObject offeringData) {
            super(unitId, data, offeringData);
            this.reveal = data.optBoolean("reveal", false);
            this.sticky = data.optBoolean("sticky", false);
            this.holdPeriod = data.optInt("holdPeriod", 0);
        }

        /**
         * Order matters. The components must exist before the player is used, the viewability
         * listener is attached and tracking started before the overlays are added, and playback
         * starts last through playFromFile.
         */
        @Override
        @SuppressLint("ResourceType")
        public void render(Context context) throws DioSdkInternalException {
            this.context = new WeakReference<>(context);
            renderAdComponents();
            beenRendered = true;

            viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
                @Override
                public void onViewabilityChange(final int viewability, ViewabilityMeasurer.POSISTION position) {

                    // A reading above 50 counts as visible. When visible, the impression is marked
                    // once and a paused player resumes; otherwise a playing player pauses. For
                    // example, a reading of 50 pauses playback and 51 resumes it.
                    boolean playerVisible = viewability > 50;
                    player.setVisible(playerVisible);
                    if (playerVisible) {
                        if (!impressed) {
                            markImpressed();
                        }
                        // Resuming also requires the measurer's last stored reading to be above
                        // 50.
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
            viewabilityMeasurer.track(player.getView());

            // The footer and then the header are appended to the player view, so both draw over
            // the video.
            footerLayout = createFooterLayout(getPlacementId(), getFormat());
            player.getView().addView(footerLayout, player.getView().getChildCount());
            this.scrollToContinue = (TextView) footerLayout.getChildAt(0);
            // When not sticky, the video footer shrinks the scroll text to zero height instead of
            // hiding it, so the anchor positioned above it drops to the bottom. When sticky,
            // INVISIBLE keeps the space reserved.
            if (!this.sticky) {
                scrollToContinue.setHeight(0);
            } else {
                this.scrollToContinue.setVisibility(View.INVISIBLE);
            }

            headerLayout = createHeaderLayout(getPlacementId());
            player.getView().addView(headerLayout, player.getView().getChildCount());

            // Gives the player view a black background behind the video and its overlays.
            player.getView().setBackgroundColor(Color.BLACK);

            // Uses the same id that createFooterLayout gave the anchor; the result is null only
            // when the format is not "video".
            LinearLayout anchor = (LinearLayout) footerLayout.findViewById(R.string.tapToLearnMoreLayout);

            if (anchor != null) {
                anchor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the anchor redirects to clickUrl.
                        redirect(clickUrl);
                    }
                });
            }

            playFromFile();
        }

        /**
         * Parses the media file, downloads it with FileLoader and reports onLoaded or onError to
         * each preload listener. A parse exception is only printed; what counts is whether
         * videoData ended up null, in which case onError is reported and the method returns
         * without sending the load metric.
         */
        @Override
        public void preload() {
            try {
                this.parseMediaFile();
            } catch (DioSdkInternalException e) {
                e.printStackTrace();
            }

            if (this.videoData == null) {
                for (OnPreloadListener preloadListener : this.preloadListeners) {
                    preloadListener.onError();
                }
                return;
            }

            // optString does not throw when "url" is missing.
            this.url = this.videoData.optString("url");

            FileLoader loader = new FileLoader(this.url);
            loader.setListener(new FileLoader.OnLoadedListener() {
                @Override
                public void onLoaded() {
                    Log.i(TAG, "Media file loaded successfully");
                    Controller.getInstance().logMessage("Media file loaded successfully", com.calsavex.ads.MessageLogger.DEBUG, TAG);
                    for (OnPreloadListener preloadListener : preloadListeners) {
                        preloadListener.onLoaded();
                    }
                }

                @Override
                public void onLoadError() {
                    for (OnPreloadListener preloadListener : preloadListeners) {
                        preloadListener.onError();
                    }
                }
            });
            loader.exec();
            // The load metric is sent right after exec from this method, not from the listener, so
            // it is not tied to onLoaded or onLoadError.
            this.callMetricAdLoad();
        }

        /**
         * Only defaultMute comes from the ad data, and it is false when absent. Sound control,
         * interscroller style, continuous play and viewability change are on, and the timer is
         * off, for every video interscroller.
         */
        @Override
        protected void setVideoFeatures() {
            this.player.setFeature("defaultMute", data.optBoolean("defaultMute", false));
            this.player.setFeature("soundControl", true);
            this.player.setFeature("interscrollerStyle", true);
            this.player.setFeature("showTimer", false);
            this.player.setFeature("continuous", true);
            this.player.setFeature("viewabilityChange", true);
        }

        /**
         * Creates and appends the bar once. The cast to RelativeLayout params relies on the player
         * view converting the FrameLayout params when the bar is added; the added rule then aligns
         * the bar to the bottom.
         */
        @Override
        public ProgressBar addProgressBar() {
            if (this.progressBar == null) {
                this.progressBar = initProgressBar();
                this.player.getView().addView(this.progressBar);
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.progressBar.getLayoutParams();
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            return this.progressBar;
        }

        @Override
        public RelativeLayout getHeaderLayout() {
            return headerLayout;
        }

        @Override
        public RelativeLayout getFooterLayout() {
            return footerLayout;
        }

        @Override
        public TextView getScrollToContinue() {
            return scrollToContinue;
        }

        /**
         * The base close runs first, then the controller's stored container is cleared, as in the
         * display ad.
         */
        @Override
        public void close() {
            super.close();
            Controller.getInstance().setStoredContainer(null);
        }

        @Override
        public ViewabilityMeasurer getViewablityMeasurer() {
            return viewabilityMeasurer;
        }

        @Override
        public boolean isReveal() {
            return this.reveal;
        }

        @Override
        public boolean isSticky() {
            return sticky;
        }

        @Override
        public void setSticky(boolean sticky) {
            this.sticky = sticky;
        }

        @Override
        public int getHoldPeriod() {
            return holdPeriod;
        }

        @Override
        public boolean isFooterLocked() {
            return isFooterLocked;
        }

        @Override
        public void lockFooter(boolean isFooterLocked) {
            this.isFooterLocked = isFooterLocked;
        }
    }

}
