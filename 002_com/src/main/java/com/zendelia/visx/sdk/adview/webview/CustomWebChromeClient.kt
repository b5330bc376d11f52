/*
 * Logs WebView browser-chrome callbacks through VISXLog and otherwise hands every callback to the
 * default WebChromeClient behaviour. The two exceptions are console messages, which are marked
 * handled, and the video poster, which is replaced by a tiny blank bitmap.
 */
package com.zendelia.visx.sdk.adview.webview

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.VISXLog

class CustomWebChromeClient(visxAdManager: VisxAdSDKManager) : WebChromeClient() {

  /**
   * Returning true tells WebView the message was handled, so it is written only to the SDK log.
   */
  override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {

    VISXLog.instance.info("$logTag onConsoleMessage(): ${consoleMessage.message()}")
    return true

  }

  override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {

    VISXLog.instance.info("$logTag onJsAlert(): Url: $url message: $message JsResult: $result")
    // Default handling is kept after logging, so alerts and confirms behave as WebView would
    // without this client.
    return super.onJsAlert(view, url, message, result)
  }

  override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
    VISXLog.instance.info("$logTag onCreateWindow(): isDialog: $isDialog isUserGesture: $isUserGesture" +
      " Message: $resultMsg")
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
  }

  override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
    VISXLog.instance.info("$logTag onJsConfirm(): Url $url Message $message JSResult: $result")
    return super.onJsConfirm(view, url, message, result)
  }


  override fun onCloseWindow(window: WebView) {
    VISXLog.instance.info("$logTag onCloseWindow(): WebView ${window.title}")
    super.onCloseWindow(window)
  }

  override fun onProgressChanged(view: WebView, newProgress: Int) {
    VISXLog.instance.info("$logTag onProgressChanged(): WebView ${view.url}")
    super.onProgressChanged(view, newProgress)
  }


  override fun onShowCustomView(view: View, callback: CustomViewCallback) {
    VISXLog.instance.info("$logTag onShowCustomView()")
    super.onShowCustomView(view, callback)
  }


  override fun onRequestFocus(view: WebView) {
    VISXLog.instance.info("$logTag onRequestFocus(): WebView ${view.originalUrl}")
    super.onRequestFocus(view)
  }

  /**
   * Returns a freshly allocated 10x10 transparent bitmap on every call as the placeholder shown
   * for video elements that have no poster.
   */
  override fun getDefaultVideoPoster(): Bitmap? {
    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
  }

  companion object {
    /**
     * Prefixes every log line so these entries can be told apart from other SDK components.
     */
    private val logTag: String = CustomWebChromeClient::class.java.simpleName
  }
}
