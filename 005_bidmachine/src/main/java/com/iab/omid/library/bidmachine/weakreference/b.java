/*
 * Weak reference to a WebView that lets it be garbage collected.
 */
package com.iab.omid.library.bidmachine.weakreference;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class b extends WeakReference<WebView> {
    public b(WebView webView) {
        super(webView);
    }
}
