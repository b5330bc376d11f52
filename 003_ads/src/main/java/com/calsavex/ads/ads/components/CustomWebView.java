package com.calsavex.ads.ads.components;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Patterns;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsavex.ads.Controller;

import java.io.InputStream;
import java.util.ArrayList;

public class CustomWebView extends SafeWebView {

    private ArrayList<PageStartedListener> pageStartedListeners;
    private ArrayList<PageFinishedListener> pageFinishedListeners;
    private ArrayList<PageErrorListener> pageErrorListeners;
    private ExternalUrlClickListener externalUrlClickListener;
    private MraidAdController.MraidAd mraidAd;
    private Handler handler;

    /**
     * Constructor sets client and listener lists, enable debugging for APIs above 18 in debuggable apps.
     *
     * @param context {@link Context}.
     */
    public CustomWebView(Context context) {
        super(context);
        setWebViewClient(new PageWebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // This setting is static and applies to every WebView in the process, not just this
            // one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        pageStartedListeners = new ArrayList<>();
        pageFinishedListeners = new ArrayList<>();
        pageErrorListeners = new ArrayList<>();
    }

    /**
     * Enable MRAID support by adding JS interface.
     *
     * @param mraidAd {@link MraidAdController.MraidAd}.
     */
    @SuppressLint("AddJavascriptInterface")
    public void enableMraid(MraidAdController.MraidAd mraidAd) {
        this.mraidAd = mraidAd;
        handler = new Handler();
        addJavascriptInterface(new MraidAdController(handler, mraidAd), "mraidHostBridge");
    }

    /**
     * Load HTML string.
     *
     * @param htmlData String containing HTML content which should be loaded into the WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadMarkup(String htmlData) {
        // JavaScript must be enabled before the load starts, or the injected OM scripts and MRAID
        // code will not run.
        getSettings().setJavaScriptEnabled(true);

        String omHtmlData = OmController.getInstance().injectScriptContentIntoHtml(htmlData);
        // The base URL sets the page origin and resolves relative references. onPageStarted and
        // onPageFinished match against it.
        loadDataWithBaseURL("https://appsrv.ads.example/srv", omHtmlData, "text/html", "utf-8", null);
    }

    /**
     * Listener called when page starts loading.
     */
    public interface PageStartedListener {
        void onPageStarted();
    }

    /**
     * Listener when page is loaded.
     */
    public interface PageFinishedListener {
        void onPageFinished();
    }

    /**
     * Listener when page error occurred.
     */
    public interface PageErrorListener {
        void onPageError();
    }

    public interface ExternalUrlClickListener {
        void onExternalUrlClick(String url);
    }

    /**
     * Add page started listener to list.
     *
     * @param listener {@link PageStartedListener}.
     */
    public void addPageStartedListener(PageStartedListener listener) {
        // Duplicates are allowed, so a listener added twice is called twice. Each remove call
        // takes out one occurrence.
        pageStartedListeners.add(listener);
    }

    /**
     * Remove page started listener from list.
     *
     * @param listener {@link PageStartedListener}.
     */
    public void removePageStartedListener(PageStartedListener listener) {
        pageStartedListeners.remove(listener);
    }

    /**
     * Add {@link PageFinishedListener} to list.
     *
     * @param pageFinishedListener {@link PageFinishedListener}.
     */
    public void addPageFinishedListener(PageFinishedListener pageFinishedListener) {
        pageFinishedListeners.add(pageFinishedListener);
    }

    /**
     * Remove {@link PageFinishedListener} from list.
     *
     * @param pageFinishedListener {@link PageFinishedListener}.
     */
    public void removePageFinishedListener(PageFinishedListener pageFinishedListener) {
        pageFinishedListeners.remove(pageFinishedListener);
    }

    public void addPageErrorListener(PageErrorListener pageErrorListener) {
        pageErrorListeners.add(pageErrorListener);
    }

    public void setExternalUrlClickListener(ExternalUrlClickListener externalUrlClickListener) {
        this.externalUrlClickListener = externalUrlClickListener;
    }


    /**
     * Page client to add additional behaviour.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(@NonNull final WebView view, @NonNull String url) {
            // mraidAd and handler are set only by enableMraid, and this method reads both on every
            // request, so enableMraid must run before any content loads.
            Uri uri = Uri.parse(url);
            String filename = uri.getLastPathSegment();
            // create mraid environment object once, on the first http, https or file request
            if (!mraidAd.isMraidEnvObjectCreated() && (url.contains("http") || url.contains("https:") || url.contains("file:") )) {
                mraidAd.setMraidEnvObjectCreated(true);
                // The handler was created in enableMraid, so it belongs to that thread's looper.
                // This callback runs on a WebView background thread, so the post moves
                // createMraidEnvObject onto the thread that enabled MRAID. The flag is set before
                // posting so that later requests do not post the call again.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mraidAd.createMraidEnvObject();
                    }
                });
            }
            // Once set here, this flag is never cleared by this class.
            if (url.contains("fallback.js") && !mraidAd.isFallbackTriggered()) {
                mraidAd.setFallbackTriggered(true);
            }
            // Matches the whole last path segment regardless of case, such as "MRAID.js". The dot
            // is unescaped, so it matches any character. The bundled script is served instead of
            // fetching the remote one.
            if (filename != null && filename.matches("(?i:mraid.js)")) {
                InputStream mraidJSStream = CustomWebView.PageWebViewClient.class.getResourceAsStream("/scripts/mraid.js");
                WebResourceResponse mraidResponse = new WebResourceResponse("text/javascript", "UTF-8", mraidJSStream);
                return mraidResponse;
            }
            return super.shouldInterceptRequest(view, url);
        }

        @SuppressWarnings("deprecation")
        @TargetApi(Build.VERSION_CODES.BASE)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (externalUrlClickListener != null) {
                externalUrlClickListener.onExternalUrlClick(url);
            }
            return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (externalUrlClickListener != null) {
                externalUrlClickListener.onExternalUrlClick(request.getUrl().toString());
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            mraidAd.logSslError(error.toString(), view.getUrl());
            // Cancelling stops the load, so pages with certificate errors never render.
            handler.cancel(); // Default behavior
        }

        /**
         * When page starts loading and url matches loading URL, call page started listeners.
         *
         * @param view   {@link WebView}.
         * @param url    String url of page.
         * @param bitmap Bitmap image provided by page.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            // Listeners fire only for pages whose URL contains the base URL used by loadMarkup, so
            // the two strings must stay identical.
            if (Patterns.WEB_URL.matcher(url).matches() && url.contains("https://appsrv.ads.example/srv")) {
                // A listener that removes itself inside its callback makes the for-each loop throw
                // ConcurrentModificationException.
                for (PageStartedListener listener : pageStartedListeners) {
                    listener.onPageStarted();
                }
            }
        }

        /**
         * When page is loaded and url matches loading URL, call page loaded listeners.
         *
         * @param view {@link WebView}.
         * @param url  String url of page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (Patterns.WEB_URL.matcher(url).matches() && url.contains("https://appsrv.ads.example/srv")) {
                for (PageFinishedListener listener : pageFinishedListeners) {
                    listener.onPageFinished();
                }
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The renderer process responsible for the view has crashed. To keep the
            // application alive, the WebView instance is removed and destroyed.
            if (view != null) {
                // Remove the view from its parent.
                final ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                view.destroy();
            }

            // Returning true tells the system that the app has handled the crash
            // and will continue to run.
            Log.e("CustomWebViewClient", "The WebView rendering process crashed!");
            Controller.getInstance().logMessage("The WebView rendering process crashed!", 3, "CustomWebViewClient");

            // The view has already been destroyed by this point, so listeners must not call into
            // it. Returning false instead would let the system kill the app process.
            for (PageErrorListener listener : pageErrorListeners) {
                listener.onPageError();
            }

            return true;
        }
    }
}
