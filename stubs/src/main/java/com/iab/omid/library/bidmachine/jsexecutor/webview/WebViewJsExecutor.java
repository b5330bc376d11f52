// Stand-in for the Open Measurement SDK's WebViewJsExecutor (outside code that can't be had): runs JavaScript in
// the ad's own WebView, each call posted to the main thread as a javascript: URL (com.quanorel.sdk.LoadUrlRunnable).
package com.iab.omid.library.bidmachine.jsexecutor.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.iab.omid.library.bidmachine.jsexecutor.JsExecutor;
import com.iab.omid.library.bidmachine.weakreference.b;
import com.quanorel.sdk.LoadUrlRunnable;

import org.json.JSONObject;

public class WebViewJsExecutor implements JsExecutor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private b webViewRef;

    public WebViewJsExecutor(WebView webView) {
        this.webViewRef = new b(webView);
    }

    @Override
    public void evaluate(String js) {
        WebView webView = webViewRef == null ? null : webViewRef.get();
        if (webView == null) {
            return;
        }
        // A javascript: URL is percent-decoded before it runs.
        mainHandler.post(new LoadUrlRunnable(webView, "javascript:" + js.replace("%", "%25")));
    }

    @Override
    public void injectResource(String url, String injectionId) {
        evaluate("(function(){var s=document.createElement('script');s.src=" + JSONObject.quote(url)
                + ";s.setAttribute('data-injection-id'," + JSONObject.quote(injectionId)
                + ");document.head.appendChild(s);})()");
    }

    @Override
    public void destroy() {
        webViewRef = null;
    }
}
