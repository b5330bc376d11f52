// Stand-in for the Open Measurement SDK's ManagedWebViewJsExecutor (outside code that can't be had): runs the
// measurement script of a native session in a hidden WebView of its own when no JavaScript sandbox is there.
package com.iab.omid.library.bidmachine.jsexecutor.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.iab.omid.library.bidmachine.attestation.AttestationCache;
import com.iab.omid.library.bidmachine.attestation.AttestationDataHandler;
import com.iab.omid.library.bidmachine.attestation.AttestationManager;
import com.iab.omid.library.bidmachine.jsexecutor.JsExecutor;
import com.iab.omid.library.bidmachine.utils.OmidLog;

import org.json.JSONObject;

/**
 * Every call is posted to the main thread in order: the WebView is created there first, then each
 * evaluation goes to a WebViewJsExecutor over it. Attestation messages of the script arrive through
 * omidJsAttestationListener.postMessage, as in the JavaScript engine, and go to AttestationDataHandler,
 * which fills the shared AttestationCache the AttestationManager answers from.
 */
public class ManagedWebViewJsExecutor implements JsExecutor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private WebViewJsExecutor executor;

    public ManagedWebViewJsExecutor(Context context, AttestationManager attestationManager, AttestationCache attestationCache) {
        mainHandler.post(() -> createWebView(context));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void createWebView(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AttestationListener(), "omidJsAttestationListener");
        webView.loadData("<html><head></head><body></body></html>", "text/html", "UTF-8");
        executor = new WebViewJsExecutor(webView);
    }

    @Override
    public void evaluate(String js) {
        mainHandler.post(() -> {
            if (executor != null) executor.evaluate(js);
        });
    }

    @Override
    public void injectResource(String url, String injectionId) {
        mainHandler.post(() -> {
            if (executor != null) executor.injectResource(url, injectionId);
        });
    }

    @Override
    public void destroy() {
        mainHandler.post(() -> {
            if (webView == null) return;
            executor.destroy();
            webView.destroy();
            webView = null;
            executor = null;
        });
    }

    /**
     * The bridge object the script posts its JSON messages to.
     */
    static class AttestationListener {
        @JavascriptInterface
        public void postMessage(String message) {
            try {
                JSONObject json = new JSONObject(message);
                if ("attest".equals(json.optString("method"))) {
                    AttestationDataHandler.handle(json.getJSONObject("data"));
                }
            } catch (Exception e) {
                OmidLog.debug("ManagedWebViewJsExecutor: bad message: " + message, e);
            }
        }
    }
}
