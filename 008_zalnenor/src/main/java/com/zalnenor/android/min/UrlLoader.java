/*
 * Runnable that loads the stored URL into the stored WebView when run.
 */
package com.zalnenor.android.min;

import android.webkit.WebView;

public class UrlLoader implements Runnable {

    public final WebView webView;
    public final String url;

    public UrlLoader(com.iab.omid.library.bidmachine.adsession.AdSession adSession, WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        // WebView calls belong on the UI thread, so run this there.
        webView.loadUrl(url);
    }
}
