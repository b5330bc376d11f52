/*
 * Weakly holds a WebView; get() returns null once the view is collected.
 */
package com.iab.omid.library.xiaomi.weakreference;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class b extends WeakReference<WebView> {
    public b(WebView webView) {
        super(webView);
    }
}
