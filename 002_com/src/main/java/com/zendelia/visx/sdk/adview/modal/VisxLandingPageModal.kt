/*
 * Shows the URL from the Intent in a full-screen WebView, with a close button over its top right
 * corner that finishes the Activity.
 */
package com.zendelia.visx.sdk.adview.modal

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.R

/**
 * Shows a landing page (extra "url_key") in the app, with a close button.
 */
class VisxLandingPageModal : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = RelativeLayout(this)
        val webView = WebView(this)
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        rootView.addView(webView, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        // 30 dp in px, e.g. 60 px at density 2.
        val buttonSize = (30 * resources.displayMetrics.density).toInt()
        val closeButton = Button(this).apply {
            background = getDrawable(R.drawable.ic_grey_close)
            setOnClickListener { finish() }
        }
        // Added after the WebView, so the button is drawn above the page.
        rootView.addView(closeButton, RelativeLayout.LayoutParams(buttonSize, buttonSize).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        })
        setContentView(rootView)
        // Without the extra nothing loads and only the close button does anything.
        intent.getStringExtra("url_key")?.let { webView.loadUrl(it) }
    }
}
