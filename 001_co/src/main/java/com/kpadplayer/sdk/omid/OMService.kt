package com.kpadplayer.sdk.omid

import android.webkit.WebView

/**
 * Opens an Open Measurement session for an ad's WebView.
 */
interface OMService {
    fun createSession(webView: WebView): OMSessionAdapter
}
