/*
 * Hosts a creative in a transparent WebView that starts out invisible, has JavaScript enabled and
 * exposes a native bridge to the page as mraid_bridge. All native-to-creative messages, such as
 * events, state, size and viewability, go through runJs, which posts a javascript: URL load onto
 * the view's message queue. Visibility changes replace the ViewableStateThread, whose callbacks
 * arrive at onViewableChange and are forwarded through setViewable. Size changes are reported in
 * dp, except that changes during an animation are held back until onAnimationEnd sends the final
 * size.
 */
package com.zendelia.visx.sdk.adview.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.ViewableStateThread
import com.zendelia.visx.sdk.javascriptbridge.JavaScriptBridgeInterface
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogEvent
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.util.display.DisplayUtil
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlin.math.roundToLong
import org.json.JSONObject

/**
 * A WebView for displaying creatives, it has built-in viewability monitoring.
 * The AdView is the main layer/View for all creatives.
 */
@SuppressLint("ViewConstructor")
class VisxAdView(context: Context, mraidJsInterface: JavaScriptBridgeInterface?,
                 visxAdSDKManager: VisxAdSDKManager) : WebView(context),
  ViewableStateThread.ViewableChangeListener {

  /**
   * Replaced on each visibility change and cleared when stopped, so it refers to at most one live
   * thread.
   */
  internal var viewableThread: ViewableStateThread? = null

  private class Focus {
    companion object
  }

  /**
   * Screen density used by sendSizeChange to turn pixels into dp.
   */
  private val density: Float

  /**
   * Held weakly so this view does not keep the SDK manager reachable.
   */
  private val managerRef: WeakReference<VisxAdSDKManager>

  init {
    this.isVerticalScrollBarEnabled = false
    this.isHorizontalScrollBarEnabled = false

    with(settings) {
      javaScriptEnabled = true
      // Lets creatives start media without a user tap.
      mediaPlaybackRequiresUserGesture = false
    }

    managerRef = WeakReference(visxAdSDKManager)

    // Without a bridge the page cannot call native code, so the gap is only reported remotely as a
    // warning.
    if (mraidJsInterface != null)
      addJavascriptInterface(mraidJsInterface, "mraid_bridge")
    else
      VISXLog.instance.logRemote(LogType.REMOTE_LOGGING, logTag,
        VisxLogEvent.WEB_VIEW_JS_BRIDGE_NOT_FOUND.message, VisxLogLevel.WARNING,
        "constructor", visxAdSDKManager)

    // Starts hidden; a later change to VISIBLE is what starts viewability tracking.
    visibility = INVISIBLE

    this.setBackgroundColor(Color.TRANSPARENT)
    val displayMetrics = context.resources.displayMetrics
    density = displayMetrics.density
  }

  fun fireEvent(eventName: String){
    runJs("mraid.fireEvent('$eventName');")
  }
/**
* Methods for communicating with WebView
* Call from ACTIVITY /java to ad to communicate with js
* */
  fun fireEventWithData(eventName: String, options: HashMap<String,String>) {
    // The map is serialised as a JSON object literal, so sendError("x", "close") produces
    // mraid.fireEvent('error', {"message":"x","action":"close"}) with key order left to the
    // HashMap.
    val jsonString = JSONObject(options as Map<*, *>).toString()
    runJs("mraid.fireEvent('$eventName', $jsonString);")
  }

  fun sendSizeChange(width: Int, height: Int) {
    // For example, a width of 1000 px at density 3.0 gives 333.33, which rounds to 333.
    runJs("mraid.fireEvent('sizeChange', {'width':${(width / density).roundToLong()}, 'height':${(height / density).roundToLong()}});")
  }

  override fun loadUrl(url: String) {
    super.loadUrl(url)
  }

  fun stopViewableThread() {
    // A thread that is no longer alive is left referenced, since only a live thread is flagged,
    // interrupted and dropped.
    if (viewableThread?.isAlive == true) {
      viewableThread?.isStopped = true
      viewableThread?.interrupt()
      viewableThread = null
    }
  }

  override fun onViewableChange(isViewable: Boolean) {
    setViewable(isViewable)
  }

  fun getAbsoluteScreenSize()  = runJs("mraid.getAbsoluteScreenSize()")

  fun sendSuccess( action: String){
    val options = HashMap<String, String>()
    options["action"] = action
    fireEventWithData("success", options)
  }

  fun sendError(message: String, action: String){
    val options = HashMap<String, String>()
    options["message"] = message
    options["action"] = action
    fireEventWithData("error", options)
  }

  fun sendWarning(message: String, action: String){
    val options = HashMap<String, String>()
    options["message"] = message
    options["action"] = action
    fireEventWithData("warning", options)
  }

  fun setViewable(viewable: Boolean) {
    // The typeof guard keeps pages that lack non_mraid from throwing a ReferenceError.
    runJs("if(typeof non_mraid !== 'undefined') \tnon_mraid.setViewable($viewable);")
  }

  /**
   * Reports the position and size of this view relative to the given root rect, in dp,
   * once the view has been laid out with a non-zero size.
   */
  fun setDefaultPosition(rootViewRect: Rect) {
    // Each call adds its own listener, which stays registered until a layout with a non-zero size
    // and then removes itself, so each call reports at most once.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        if (width != 0 && height != 0) {
          val disp = DisplayUtil
          val x = disp.pxToDp(location[0] - rootViewRect.left, context)
          val y = disp.pxToDp(location[1] - rootViewRect.top, context)
          val dpWidth = disp.pxToDp(width, context)
          val dpHeight = disp.pxToDp(height, context)
          // The JSON is passed as a quoted string, so the page receives text rather than an
          // object; x and y are pixel offsets from rootViewRect converted by pxToDp.
          val position = "{ \"x\" : $x , \"y\" : $y , \"width\" : $dpWidth , \"height\" : $dpHeight }"
          runJs("non_mraid.setDefaultPosition('$position');")
          viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
      }
    })
  }

  fun setState(state: MraidProperties.State) {
    runJs("mraid.setState('$state');")
  }

  fun setFocusedElementType(focus: String) {
    if (!focus.contains("input")) {
      focus.contains("select")
    }
  }

  internal fun runJs(code: String) {
    // Posting to the view's queue runs the script on the UI thread, as WebView requires, so
    // callers on other threads such as the viewable thread can use it, and posted scripts run in
    // posting order.
    post { evaluateJs(this, code) }
  }

  private fun evaluateJs(webView: VisxAdView?, jsCode: String?) {
    // A javascript: URL runs the code inside the currently loaded page without navigating away.
    webView?.loadUrl("javascript:$jsCode")
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    // The old thread only has its stop flag set and is not interrupted, unlike in
    // stopViewableThread.
    if (viewableThread?.isAlive == true) {
      viewableThread?.let {
        it.isStopped = true
      }
      viewableThread = null
    }

    // The visibility argument belongs to changedView, which may be an ancestor, so hiding a parent
    // also reports the ad as not viewable.
    if (visibility == VISIBLE) {
      viewableThread = ViewableStateThread(this, false, managerRef).also { it.start() }
    } else {
      setViewable(false)
    }
  }

  override fun onDetachedFromWindow() {
    stopViewableThread()
    super.onDetachedFromWindow()
  }

  /**
   * Marked volatile so a write from one thread is seen by any other thread that reads it.
   */
  @Volatile
  var animating = false

  override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
    super.onSizeChanged(w, h, ow, oh)
    // The first layout, where the old size is 0, and resizes during an animation are skipped; for
    // example, going from 300x250 to 320x50 outside an animation sends a sizeChange event.
    if ((ow == 0 || oh == 0) || animating) {
      return
    }

    sendSizeChange(w, h)
  }

  override fun onAnimationStart() {
    super.onAnimationStart()
    animating = true

  }

  override fun onAnimationEnd() {
    super.onAnimationEnd()
    animating = false

    // Sends the size reached at the end of the animation once, covering every change that was held
    // back while animating.
    sendSizeChange(width, height)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
  }


  companion object {
    private val logTag: String = VisxAdView::class.java.simpleName
  }

  /**
   * Builds the JavaScript call that initializes the given placement effect.
   */
  fun buildPlacementEffectJs(effectType: String): String {
    return "mraid.initPlacementEffect('$effectType');"
  }

  fun setExposedPercentage(exposedPercentage: Double) {
  }

  fun getExposureChange(): Double {
    // Returns the uncapped exposure from the current thread's ViewabilityManager, or 0.0 when
    // there is no thread or no manager.
    return viewableThread?.viewabilityManager?.exposureChange ?: 0.0
  }
}
