/*
 * Wraps one WebView.loadUrl call as a Runnable, so the load can be handed to a thread or handler
 * and run later.
 */
package com.quanorel.sdk;

import android.webkit.WebView;

public class LoadUrlRunnable implements Runnable {

    public final WebView webView;
    public final String url;

    public LoadUrlRunnable(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
