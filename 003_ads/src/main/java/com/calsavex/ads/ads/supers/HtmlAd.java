/*
 * Runs an HTML ad inside a WebView and answers the MRAID bridge calls made by the ad's script.
 * preload builds a fresh container, layout and web view, then loads the markup. It reports success
 * either when the page finishes or, when an ad-load timeout is configured, when adLoaded has set
 * the loaded flag before a countdown ends; otherwise it falls back. After loading,
 * renderComponents wires click handling and attaches the container, and finishRender then sends
 * viewable, default-state and ready events into the page and may schedule an auto-close. The size,
 * position, orientation and state getters return JSON strings in dp. Events go back to the page as
 * JavaScript run in the same web view.
 */
package com.calsavex.ads.ads.supers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.Banner;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.CustomWebView;
import com.calsavex.ads.ads.components.MraidAdController;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.exceptions.ErrorLevel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply only setupContainerFeatures. The fields below are shared by the load path, the
 * render path and the bridge callbacks, and preload resets most of the flags each time the ad is
 * loaded again.
 */
public abstract class HtmlAd extends AdUnit implements MraidAdController.MraidAd{
    public static final String TAG = "HtmlAd";
    protected CustomWebView webView;
    protected Container container;
    protected FrameLayout adLayout;
    /**
     * Holds the orientation settings the page last asked for. preload seeds it with
     * allowOrientationChange true and forceOrientation none, and it is null until preload reaches
     * that step.
     */
    private JSONObject orientationProperties;
    /**
     * Created at the end of preload. finishRender posts it on the web view for auto-close, and a
     * web-URL click or closeAd removes it again.
     */
    protected CloseAdRunnable closeAdRunnable;
    /**
     * Holds the state string reported to the page. preload sets it to loading and finishRender
     * sets it to default, and each change through setContainerState is also pushed to the page.
     */
    private String containerState;
    protected boolean isViewable;
    /**
     * Set when finishRender must turn JavaScript on and reload. The next page-finished callback
     * then skips the success broadcast and clears the flag.
     */
    protected boolean isReloading;
    /**
     * Makes sure the ready event is sent at most once per instance. preload does not reset it, so
     * a reloaded ad is not sent ready again.
     */
    protected boolean mraidReadyEventTriggered;
    /**
     * Once true, adLoaded stops marking the ad as loaded and neither success path in preload
     * broadcasts success.
     */
    protected boolean fallbackTriggered;
    protected boolean mraidEnvCreated;
    /**
     * Zero, the default when data has no adLoadTimeoutMS, makes preload report success from
     * page-finished callbacks. Any other value makes it use the countdown timer instead.
     */
    private int adLoadTimeoutMs;
    private ImageView logoImage;

    /**
     * Set by the page-started listener and read on page finish to measure load latency.
     */
    private long pageStartTime;
    /**
     * Limits the latency metric to one beacon per preload, even if the page finishes several
     * times.
     */
    private boolean adLoadLatencyTracked;
    /**
     * Lets only the first SSL error per instance be logged. preload does not reset it.
     */
    private boolean sslErrorLogged;

    /**
     * The timeout is read here once, so later changes to data do not affect it.
     */
    public HtmlAd(String requestId, JSONObject data, JSONObject offering){
        super(requestId, data, offering);
        adLoadTimeoutMs = data.optInt("adLoadTimeoutMS", 0);
        if (adLoadTimeoutMs > 0) {
            Log.d(TAG, "adLoaded Timeout detected " + adLoadTimeoutMs + " ms");
        }
    }
    /**
     * Fires one beacon for each entry in the impExtra array. A missing array, or an entry that is
     * not a string, throws into the catch, which logs and stops; entries before the failing one
     * have already been called.
     */
    private void callExtraImpressionBeacons() {
        try {
            JSONArray extraImpressions = data.getJSONArray("impExtra");
            String url;

            if (extraImpressions.length() > 0) {
                for (int i = 0; i < extraImpressions.length(); i++) {
                    url = (String) extraImpressions.get(i);
                    AdUnit.callBeacon(url);

                    Log.d(TAG, "Calling Extra impression beacon: " + url);
                }
            }
        } catch (Exception e) {
            Log.e(TAG,"Failed to get extra impression beacons " + " " + e);
        }
    }
    /**
     * The first attach builds a container around the web view. Later attaches reuse the container,
     * re-wrap the web view only if the container has lost its view, and are the only path that
     * adds the watermark.
     */
    private void attachContainer(){
        if(container == null){
            container = new Container(context.get());
            attachWebViewToContainer();
            finishRender();
        }else{
            if(container.getContainedView() == null) attachWebViewToContainer();
            finishRender();
            if(this.isWatermarNeeded){
               addWatermark();
            }
        }
    }
    /**
     * A web view with no parent gets a new FrameLayout sized to the ad. Otherwise its current
     * parent is handed to the container again, and the cast requires that parent to be a
     * FrameLayout, such as the adLayout built in preload.
     */
    private void attachWebViewToContainer(){
        if(((WebView)webView).getParent() == null){
            FrameLayout ad = new FrameLayout(context.get().getApplicationContext());
            ad.addView(webView);
            ad.setLayoutParams(new FrameLayout.LayoutParams(getWidth(), getHeight()));
            container.setView(ad);
        }else {
            FrameLayout ad = (FrameLayout) (((WebView) webView).getParent());
            container.setView(ad);
        }
    }
    /**
     * All sizes go through getPxToDp. The logo is 19 units square with an 8-unit margin, and
     * interscroller ads get a top margin of 50 units instead.
     */
    private void addWatermark() {
        FrameLayout.LayoutParams lp;
        int marginPx = 8;
        int horizontalPadding = 1;
        int verticalPadding = 1;

        marginPx = getPxToDp(marginPx);
        verticalPadding = getPxToDp(verticalPadding);
        horizontalPadding = getPxToDp(horizontalPadding);

        int logoSize = 19;
        lp = new FrameLayout.LayoutParams(getPxToDp(logoSize), getPxToDp(logoSize));
        lp.gravity = Gravity.START;

        if(this instanceof InterscrollerAdInterface) {
            int marginTopPdx = 50;
            marginTopPdx = getPxToDp(marginTopPdx);
            lp.setMargins(marginPx, marginTopPdx, marginPx, 0);
        } else {
            lp.setMargins(marginPx, marginPx, 0, 0);
        }

        logoImage = new ImageView(context.get().getApplicationContext());
        logoImage.setImageResource(R.drawable.dio_logo_png);
        logoImage.setBackgroundColor(Color.TRANSPARENT);
        // ImageView.setAlpha(int) takes a value from 0 to 255, so 130 draws the logo at about half
        // opacity.
        logoImage.setAlpha(130);
        logoImage.setLayoutParams(lp);
        logoImage.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // Index 1 places the logo right after the web view, which preload added at index 0, so the
        // logo draws on top of the ad content. adLayout must already hold at least one child.
        adLayout.addView(logoImage, 1);
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void finishRender(){
        setupContainerFeatures();
        ((WebView)webView).setBackgroundColor(Color.BLACK);
        container.render();

        // detachLayout turns JavaScript off, so a re-attached ad can arrive here with it disabled.
        // Turning it back on needs a reload, and isReloading stops that reload's page-finished
        // callback from reporting preload success a second time.
        if(!((WebView)webView).getSettings().getJavaScriptEnabled()) {
            ((WebView)webView).getSettings().setJavaScriptEnabled(true);
            isReloading = true;
            ((WebView)webView).reload();
        }
        setViewable(true);
        setContainerState("default");
        if(!mraidReadyEventTriggered){
            triggerEvent("ready", new JSONArray());
            mraidReadyEventTriggered = true;
        }

        // With the defaults (countdown 5, after 0) the close button delay is 5000 ms. An autoClose
        // of 3 gives 3000 ms, which is not above 5000, so it becomes 6000 ms. An autoClose of 10
        // stays at 10000 ms, and 0 schedules nothing.
        int xButtonDelay = 1000 * data.optInt("xButtonCountdown", 5) + 1000 * data.optInt("xButtonAfter", 0);
        int autoCloseDelay = 1000 * data.optInt("autoClose", 0);
        if(autoCloseDelay > 0) {
            if (autoCloseDelay <= xButtonDelay) {
                autoCloseDelay = xButtonDelay + 1000;
            }
            ((WebView)webView).postDelayed(closeAdRunnable, autoCloseDelay);
        }
    }
    /**
     * Applies the web view settings and the click listener. The container is attached only if
     * adLoaded has already marked the ad as loaded.
     */
    public void renderComponents(Context context) {
        ((WebView)webView).getSettings().setDefaultTextEncodingName("utf-8");
        ((WebView)webView).getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		((WebView)webView).getSettings().setLoadWithOverviewMode(true);
        webView.setExternalUrlClickListener(new CustomWebView.ExternalUrlClickListener() {
            @Override
            public void onExternalUrlClick(String url) {
                // Only a URL that matches the web-URL pattern cancels the pending auto-close.
                // Click tracking and the redirect happen for every URL.
                if(Patterns.WEB_URL.matcher(url).matches()) {
                    ((WebView) webView).removeCallbacks(closeAdRunnable);
                }

                callClickTracking();
                redirect(url);
            }
        });
        if(loaded){
            attachContainer();
        }

        int height = Controller.getInstance().deviceDescriptor.getPxHeight();
        // The scale is the device pixel height as a percentage of the ad height. For example, a
        // 1920 px screen and an ad height of 480 give 400. Banners keep their default scale, and
        // negative results are not applied.
        int zoom = (int) Math.round(new Double(height).doubleValue() / new Double(getHeight()).doubleValue() * 100);
        if(!(this instanceof Banner) && zoom >= 0) {
            ((WebView)webView).setInitialScale(zoom) ;
        }
    }
    @Override
    protected void callImpBeacon() {
        String url = data.optString("imp");
        if (url.length() > 0) {
            AdUnit.callBeacon(url);
            Log.d(TAG, "calling impression beacon: " + url);
        } else {
            Log.e(TAG,"Failed to get impression beacon");
            Controller.getInstance().logError("Cannot get impression beacon url.", ErrorLevel.ErrorLevelTrackingError);
        }

        callExtraImpressionBeacons();
    }
    /**
     * Called by finishRender before the container renders.
     */
    public abstract void setupContainerFeatures();

    /**
     * Turning JavaScript off here is why finishRender may need to reload. Setting container to
     * null makes the next attachContainer build a new container, which skips the watermark.
     */
    public void detachLayout() {

        if(webView != null) {
            ((WebView)webView).getSettings().setJavaScriptEnabled(false);
        }

        if (container != null && container.getContainedView() != null) {
            container.removeReferences();
        }

        container = null;

    }
    /**
     * An empty or missing clickTracking value is logged as a tracking error, and no beacon is
     * called.
     */
    protected void callClickTracking(){
        String url = data.optString("clickTracking");
        if(url.length() > 0){
            AdUnit.callBeacon(url);
        }else{
            Controller.getInstance().logError("Cannot find clickTracking url", ErrorLevel.ErrorLevelTrackingError);
        }
    }
    /**
     * The metric is appended to the imp URL. For example, adLoad sends the imp URL followed by
     * "&metric=adLoad". The latency metric passes its own "&adLoadLatencyVal=..." inside the
     * metric string, so it rides on the same URL.
     */
    protected void callMetricTracking(String metric){
        String url = data.optString("imp");
        if(url.length() > 0){
            String metricUrl = url + "&metric=" + metric;
            Log.d(TAG, "calling " + metric + " metric beacon on " + metricUrl);
            AdUnit.callBeacon(metricUrl);
        }else{
            Controller.getInstance().logError("Cannot build url to track metric: " + metric + ". Parameter 'imp' is empty. ", ErrorLevel.ErrorLevelTrackingError);
        }
    }

    @Override
    public void preload(){
        loaded = false;
        fallbackTriggered = false;
        mraidEnvCreated = false;
        adLoadLatencyTracked = false;
        Context newContext = Controller.getInstance().getContext().getApplicationContext();
        container = new Container(newContext);
        try {
            webView = new CustomWebView(newContext);
            ((WebView) webView).setVerticalScrollBarEnabled(false);
            ((WebView) webView).setHorizontalScrollBarEnabled(false);
            ((WebView) webView).setPadding(0, 0, 0, 0);
            adLayout = new FrameLayout(newContext);
            FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wlp.setMargins(0, 0, 0, 0);
            }

            ((WebView) webView).setLayoutParams(wlp);

            adLayout.addView(webView);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getWidth(), getHeight());
            adLayout.setLayoutParams(lp);
            container.setView(adLayout);

            // A page error destroys the web view, closes the ad and reports a preload failure.
            webView.addPageErrorListener(new CustomWebView.PageErrorListener() {
                @Override
                public void onPageError() {
                    ((WebView)webView).destroy();
                    close();
                    broadcastPreloadError();
                }
            });
            // Only one success path is wired per load. The listeners below are used when there is
            // no timeout, and the countdown timer in the else branch is used otherwise, which also
            // means no latency metric is sent in timer mode.
            if (adLoadTimeoutMs == 0) {
                webView.addPageStartedListener(new CustomWebView.PageStartedListener() {

                    @Override
                    public void onPageStarted() {
                        pageStartTime = System.currentTimeMillis();
                    }
                });
                webView.addPageFinishedListener(new CustomWebView.PageFinishedListener() {

                    @Override
                    public void onPageFinished() {
                        // The duration is in seconds with one decimal place. For example, 2400 ms
                        // between start and finish gives "2.4"; Locale.US keeps the decimal
                        // separator a dot.
                        double duration = (System.currentTimeMillis() - pageStartTime) / 1000.0;
                        if (!adLoadLatencyTracked) {
                            callMetricTracking(String.format(Locale.US, "adLoadLatency&adLoadLatencyVal=%.1f", duration));
                            adLoadLatencyTracked = true;
                        }
                        // A reload started by finishRender also ends up here, so isReloading
                        // suppresses a second success broadcast and is then cleared.
                        if (!fallbackTriggered && !isReloading) broadcastPreloadSuccess();
                        if (isReloading) isReloading = false;
                    }
                });
            } else {
                Log.d(TAG, "Waiting for ad response... Start countdown timer " + adLoadTimeoutMs + " ms.");

                // Ticks every 100 ms and polls the loaded flag that adLoaded sets. Once the ad is
                // loaded, success is broadcast and the timer is cancelled; a triggered fallback
                // also cancels it.
                CountDownTimer timer = new CountDownTimer(adLoadTimeoutMs,100) {
                    public void onTick(long millisUntilFinished) {
                        if (fallbackTriggered) {
                            cancel();
                        }

                        if (loaded) {
                            broadcastPreloadSuccess();
                            cancel();
                        }

                    }
                    // When time runs out, a loaded ad still counts as success. Otherwise fallback
                    // is started, unless one has already been triggered.
                    public void onFinish() {
                        if (loaded) {
                            broadcastPreloadSuccess();
                        } else {
                            Log.d(TAG, "Ad failed to load by timeout. Fallback metric applied.");
                            MraidAdController.MraidAd mraidAd = HtmlAd.this;

                            if (fallbackTriggered) {
                                return;
                            }

                            mraidAd.fallback();
                        }
                    }
                };

                timer.start();
            }

            String markup;
            // Missing markup loads an empty html document instead.
            markup = data.optString("markup", "<html/>");
            ((WebView) webView).getSettings().setDefaultTextEncodingName("utf-8");
            ((WebView) webView).getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            ((WebView) webView).getSettings().setLoadWithOverviewMode(true);

            // The state is loading before the markup loads, so the page sees that value until
            // finishRender sets default.
            containerState = "loading";
            orientationProperties = new JSONObject();
            try {
                orientationProperties.put("allowOrientationChange", true);
                orientationProperties.put("forceOrientation", "none");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The bridge is switched on, with this ad as its handler, before the markup is loaded.
            webView.enableMraid(this);
            webView.loadMarkup(markup);


            // The adLoad metric fires as soon as loading starts, not when the page finishes.
            callMetricTracking("adLoad");

            closeAdRunnable = new CloseAdRunnable();
        }catch (Exception e){
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Controller.getInstance().logError("preload ad error", errors.toString(), ErrorLevel.ErrorLevelError);
            e.printStackTrace();
            broadcastPreloadError();
        }
    }


    @Override
    public boolean isFallbackTriggered() {
        return this.fallbackTriggered;
    }


    @Override
    public void setFallbackTriggered(boolean triggered) {
        this.fallbackTriggered = triggered;

        Controller.getInstance().logMessage("Fallback triggered", com.calsavex.ads.MessageLogger.DEBUG, TAG);
    }


    @Override
    public Context getContext() {
        return this.context.get();
    }


    @Override
    public CustomWebView getCurrentWebView() {
        return this.webView;
    }


    @Override
    public void createMraidEnvObject() {
        JSONObject mraid = new JSONObject();
        try {
            mraid.put("version", "3.0");
            mraid.put("sdk", "com.calsavex SDK");
            mraid.put("sdkVersion", "4.4.4");

            String script = "window.MRAID_ENV = " + mraid.toString() + ";";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ((WebView) webView).evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                            /* Nothing to do here */
                    }
                });
            } else {
                ((WebView) webView).loadUrl("javascript:" + script);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isMraidEnvObjectCreated() {
        return mraidEnvCreated;
    }


    @Override
    public void setMraidEnvObjectCreated(boolean value) {
        mraidEnvCreated = value;
    }


    @Override
    public void openUri(Uri uri) {
        if(eventListener != null){
            eventListener.onClicked(this);
        }

        callClickTracking();
        Intent openLink = new Intent(Intent.ACTION_VIEW, uri);
        openLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Controller.getInstance().getContext().startActivity(openLink);
    }

    @Override
    public void playVideo(Uri uri) {
        if(container.getLayout().findViewWithTag("videoPlayer") != null) {
            ((ViewGroup) container.getLayout()).removeView(container.getLayout().findViewWithTag("videoPlayer"));
        }

        // Final so the listeners below can hide this same player. The complete, error and skip
        // handlers all re-enable back, show the ad and its close button again, and hide the
        // player; skip also stops playback.
        final VideoPlayer player = new VideoPlayer();
        player.addOnStartListener(new VideoPlayer.OnStartListener() {
            @Override
            public void onStart() {
                activity.setBackEnabled(false);
            }
        });

        player.addOnCompleteListener(new VideoPlayer.OnCompletionListener() {
            @Override
            public void onComplete() {
                activity.setBackEnabled(true);
                container.getContainedView().setVisibility(View.VISIBLE);
                if(container.getCloseButtonContainedView() != null) {
                    container.getCloseButtonContainedView().setVisibility(View.VISIBLE);
                }
                player.getView().setVisibility(View.GONE);
            }
        });
        player.addOnErrorListener(new VideoPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String source) {
                activity.setBackEnabled(true);
                container.getContainedView().setVisibility(View.VISIBLE);
                if(container.getCloseButtonContainedView() != null) {
                    container.getCloseButtonContainedView().setVisibility(View.VISIBLE);
                }
                player.getView().setVisibility(View.GONE);
            }
        });
        player.addOnSkipListener(new VideoPlayer.OnSkipListener() {
            @Override
            public void onSkip() {
                activity.setBackEnabled(true);
                container.getContainedView().setVisibility(View.VISIBLE);
                if(container.getCloseButtonContainedView() != null) {
                    container.getCloseButtonContainedView().setVisibility(View.VISIBLE);
                }
                player.stop();
                player.getView().setVisibility(View.GONE);
            }
        });
        player.setFeature("showTimer", Boolean.TRUE);
        player.setFeature("skippable", Boolean.TRUE);
        player.setOption("skipAfter", 1);
        player.setFeature("soundControl", Boolean.TRUE);
        player.setFeature("continuous", Boolean.TRUE);

        player.render(context.get());


        player.getView().setTag("videoPlayer");
        player.getView().setBackgroundColor(Color.BLACK);
        player.setBackground(new ColorDrawable(Color.BLACK));

        // The player is added full screen over the container, and the ad and its close button are
        // hidden until one of the listeners restores them.
        player.start(uri, 0.0);
        RelativeLayout.LayoutParams fullScreen = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ((ViewGroup) container.getLayout()).addView(player.getView(), fullScreen);
        container.getContainedView().setVisibility(View.INVISIBLE);
        if(container.getCloseButtonContainedView() != null) {
            container.getCloseButtonContainedView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void triggerEvent(String type, JSONArray data) {
        String script = "if(mraidController) mraidController.triggerEvent(\"" + type + "\"," + data.toString() + ");";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((WebView) webView).evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            ((WebView) webView).loadUrl("javascript:" + script);
        }
    }

    /**
     * Sends exposureChange with data in the form [seen, {x, y, width, height}]. The position comes
     * from the layout's screen location and the size from its globally visible rect, all converted
     * to dp. If building the object fails, only seen is sent.
     */
    public void collectAndTriggerEvent(int seen) {
        JSONArray exposureData = new JSONArray();
        exposureData.put(seen);

        try {
            Rect visibleRect = new Rect();
            container.getLayout().getGlobalVisibleRect(visibleRect);
            int[] location = new int[2];
            container.getLayout().getLocationOnScreen(location);

            int x = container.getDpFromPx(location[0]);
            int y = container.getDpFromPx(location[1]);
            int width = container.getDpFromPx(visibleRect.width());
            int height = container.getDpFromPx(visibleRect.height());
            JSONObject boundingRect = new JSONObject();
            boundingRect.put("x", x);
            boundingRect.put("y", y);
            boundingRect.put("width", width);
            boundingRect.put("height", height);
            exposureData.put(boundingRect);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        triggerEvent("exposureChange", exposureData);
    }


    @Override
    public void triggerError(final String message, final String action) {
        ((WebView)webView).post(new Runnable() {
            @Override
            public void run() {
                JSONArray errorData = new JSONArray();
                errorData.put(message);
                errorData.put(action);
                triggerEvent("error", errorData);
            }
        });
    }

    @Override
    public void setViewable(boolean value) {
        isViewable = value;
        triggerEvent("viewableChange", new JSONArray().put(value));
    }


    @Override
    public boolean isViewable() {
        return isViewable;
    }


    @Override
    public void setContainerState(String state) {
        containerState = state;
        triggerEvent("stateChange", new JSONArray().put(containerState));
    }


    @Override
    public String getContainerState() {
        return containerState;
    }

    @Override
    public String getScreenSize() {
        JSONObject data = new JSONObject();

        if(container != null){
            int width = container.getDpFromPx(Controller.getInstance().deviceDescriptor.getPxWidth());
            int height = container.getDpFromPx(Controller.getInstance().deviceDescriptor.getPxHeight());
            try {
                data.put("width", width);
                data.put("height", height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data.toString();
    }


    @Override
    public String getMaxSize() {
        JSONObject data = new JSONObject();
        try {
            if(container != null && container.getLayout() != null) {
                int width = container.getDpFromPx(container.getLayout().getWidth());
                int height = container.getDpFromPx(container.getLayout().getHeight());
                data.put("width", width);
                data.put("height", height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }


    @Override
    public String getCurrentPosition() {
        JSONObject data = new JSONObject();
        try {
            if(container != null && container.getContainedView() != null) {
                int x = container.getDpFromPx(container.getContainedView().getLeft());
                int y = container.getDpFromPx(container.getContainedView().getTop());
                data.put("x", x);
                data.put("y", y);

                int width = container.getDpFromPx(container.getContainedView().getWidth());
                int height = container.getDpFromPx(container.getContainedView().getHeight());
                data.put("width", width);
                data.put("height", height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }


    @Override
    public String getDefaultPosition() {
        JSONObject data = new JSONObject();
        try {
            if(container != null && container.getLayout() != null) {
                int x = container.getDpFromPx(container.getLayout().getLeft());
                int y = container.getDpFromPx(container.getLayout().getTop());
                data.put("x", x);
                data.put("y", y);

                int width = container.getDpFromPx(container.getLayout().getWidth());
                int height = container.getDpFromPx(container.getLayout().getHeight());
                data.put("width", width);
                data.put("height", height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }


    @Override
    public String getExpandProperties() {
        JSONObject data = new JSONObject();
        try {
            if(container != null && container.getLayout() != null) {
                int width = container.getDpFromPx(container.getLayout().getWidth());
                int height = container.getDpFromPx(container.getLayout().getHeight());
                data.put("width", width);
                data.put("height", height);
                data.put("useCustomClose", false);
                data.put("isModal", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }


    @Override
    public String getPlacementType() {
        return placementType;
    }

    @Override
    public String getCurrentAppOrientation() {
        JSONObject data = new JSONObject();
        String orientation = null;
        boolean locked = false;

        int currentOrientation = activity != null ? activity.getOrientation()
                : Controller.getInstance().getContext().getResources().getConfiguration().orientation;
        switch(currentOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                orientation = "portrait";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = "landscape";
                break;
        }

        int activityOrientation = activity != null ? ((Activity)activity).getRequestedOrientation()
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (activityOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED &&
                activityOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            locked = true;
        }

        try {
            data.put("orientation", orientation);
            data.put("locked", locked);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }

    @Override
    public void setExpandProperties(String properties) {

    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void setOrientationProperties(String properties) {
        boolean allowOrientationChange = true;
        String forceOrientation = "none";

        try {
            JSONObject jsonProperties = new JSONObject(properties);
            if (jsonProperties.has("allowOrientationChange") && activity != null) {
                allowOrientationChange = jsonProperties.getBoolean("allowOrientationChange");

                orientationProperties.put("allowOrientationChange", allowOrientationChange);

                if (!allowOrientationChange) {
                    ((Activity) activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

                } else {
                    ((Activity) activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }

            if (jsonProperties.has("forceOrientation") && activity != null) {
                forceOrientation = jsonProperties.getString("forceOrientation");

                orientationProperties.put("forceOrientation", forceOrientation);
                switch (forceOrientation) {
                    case "portrait":
                        ((Activity) activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        break;
                    case "landscape":
                        ((Activity) activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        break;
                    case "none":
                    default:
                        ((Activity) activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getOrientationProperties() {
        if (orientationProperties != null) {
            return orientationProperties.toString();
        }
        return null;
    }

    @Override
    public void closeAd() {
        if(activity != null) {
            if (webView != null && closeAdRunnable != null) {
                ((WebView) webView).removeCallbacks(closeAdRunnable);
                closeAdRunnable = null;
            }

            if (container != null) {
                container.removeDelayedCallbacks();
            }

            ((Activity) activity).finish();
        } else {
            // An inline ad has no activity to finish: it closes in its place.
            close();
        }
    }

    @Override
    public void logSslError(String error, String url) {
        if (sslErrorLogged) {
            return;
        }

        JSONObject details = new JSONObject();
        try {
            details.put("url", url);
            details.put("placementId", placementId);
            details.put("adId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "SslError: " + error);
        Controller.getInstance().logError("SslError: " + error, "", details, ErrorLevel.ErrorLevelWarning);
        sslErrorLogged = true;
    }

    /**
     * Posted on the web view by finishRender for auto-close. Running it closes the ad the same way
     * the page's own close request does.
     */
    private class CloseAdRunnable implements Runnable {

        final HtmlAd ad = HtmlAd.this;

        @Override
        public void run() {
            ad.closeAd();
        }
    }
    @Override
    public void adLoaded() {
        if (!fallbackTriggered) {
            Log.d(TAG, "Mraid Ad call method " + "adLoaded ");
            loaded = true;
        }
    }

}
