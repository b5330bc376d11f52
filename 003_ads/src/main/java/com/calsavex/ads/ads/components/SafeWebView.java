/*
 * WebView whose setOverScrollMode swallows, and prints, only the exception raised when no WebView
 * provider is installed; any other exception is rethrown unchanged.
 */
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.webkit.WebView;

public class SafeWebView extends WebView {
    public SafeWebView(Context context) {
        super(context);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception ex) {
            if (ex.getMessage() != null && ex.getMessage().contains("Failed to load WebView provider: No WebView installed")) {
                ex.printStackTrace();
            } else {
                throw ex;
            }
        }
    }
}
