/*
 * Measures how much of an ad view is visible and pushes that share to the creative as an
 * mraid.exposureChange JavaScript call whenever it differs from the last value sent. Each
 * updateExposure call compares the globally visible rectangle with the view's full area, caps the
 * result at 100, and then builds a visible-area object in dp from the local visible rect and the
 * view's offset from its scroll ancestor. lastExposedPercentage starts as NaN, so the first real
 * measurement is always sent. The uncapped figure stays in exposureChange for
 * VisxAdView.getExposureChange.
 */
package com.zendelia.visx.sdk.adview.viewability

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import com.zendelia.visx.sdk.adview.effect.AnchorViewUtil
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.util.display.DisplayUtil

/**
 * Calculates how much of a [VisxAdView] is exposed and reports changes to the creative
 * through mraid.exposureChange.
 */
internal class ViewabilityManager constructor() {
  /**
   * Calculated percentage of what is exactly exposed (0-100).
   */
  private var exposedPercentage = 0.0

  /**
   * Last informed percentage of what is exactly exposed (0-100).
   */
  internal var lastExposedPercentage = Double.NaN

  /**
   * Exposed percentage of the last calculation, before it is capped at 100.
   */
  var exposureChange = 0.0

  /**
   * Calculates how much % of the ad is currently visible on-screen, and notifies the creative
   * through mraid.exposureChange when the value has changed.
   */
  fun updateExposure(visxAdView: VisxAdView) {
    val rect = Rect()
    val isVisible = visxAdView.getGlobalVisibleRect(rect)
    if (isVisible) {
      // For example, a 200x100 px view showing a 200x50 px region gives 10000 / 20000 * 100 =
      // 50.0.
      val dotProduct =
        rect.height() * rect.width()
      val totalArea = visxAdView.height * visxAdView.width
      // With a zero-sized view this divides by zero in double arithmetic and yields NaN or
      // Infinity: NaN is filtered out below, and Infinity is capped to 100.
      exposedPercentage = dotProduct.toDouble() / totalArea * 100

      // Stored before the cap, so readers of exposureChange can see values the creative never
      // receives.
      exposureChange = exposedPercentage

      if (exposedPercentage  >= 100.0) {
        exposedPercentage = 100.0
      }
    } else {
      exposedPercentage = 0.0
    }

    // Sending only on change keeps repeated identical measurements from flooding the creative with
    // JavaScript calls.
    if (!exposedPercentage.isNaN() && hasExposureChanged()) {
      lastExposedPercentage = exposedPercentage
      visxAdView.setExposedPercentage(exposedPercentage)
      val viewRelRect = Rect()
      visxAdView.getLocalVisibleRect(viewRelRect)
      // A fully hidden ad reports null for the visible rectangle instead of a zero-sized box.
      if(exposedPercentage==0.0){
        visxAdView.runJs(("mraid.exposureChange("+exposedPercentage +", null, null);"))
      }else {

        val disp = DisplayUtil

        // When the view's top lies above its scroll ancestor, the offset is negative and y is
        // reported as 0; for example, an offset of -30 px sends 'y':0.
        if (disp.pxToDp((getOffsetFromAnchor(visxAdView).y), visxAdView.context)
          <  0
        ) {
          visxAdView.runJs(
            ("mraid.exposureChange(" + exposedPercentage + ", " +
              "{'x':" + disp.pxToDp((viewRelRect.left), visxAdView.context) + ", " +
              "'y':" + 0 + ", " +
              "'width':" + disp.pxToDp((viewRelRect.width()), visxAdView.context) + ", " +
              "'height':" + disp.pxToDp((viewRelRect.height()), visxAdView.context) + "}, " +
              "null);"))
        } else {
          visxAdView.runJs(("mraid.exposureChange(" + exposedPercentage + ", " +
            "{'x':" + disp.pxToDp((viewRelRect.left), visxAdView.context) + ", " +
            "'y':" + disp.pxToDp(
            (getOffsetFromAnchor(visxAdView).y), visxAdView.context
          ) + ", " +
            "'width':" + disp.pxToDp((viewRelRect.width()), visxAdView.context) + ", " +
            "'height':" + disp.pxToDp((viewRelRect.height()), visxAdView.context) + "}, " +
            "null);"))
        }
      }
    }
  }

  private fun hasExposureChanged(): Boolean {
    return exposedPercentage != lastExposedPercentage
  }

  /**
   * Subtracts the scroll ancestor's screen position from the view's, so a view at (0,500) under an
   * anchor at (0,200) gives (0,300). With no ancestor, anchorLocation stays (0,0) and the result
   * is the absolute screen position.
   */
  private fun getOffsetFromAnchor(view: View): Point {

    val viewLocation = IntArray(2)
    val anchorLocation = IntArray(2)
    view.getLocationOnScreen(viewLocation)
    val anchor = AnchorViewUtil.findScrollAncestor(view)
    anchor?.getLocationOnScreen(anchorLocation)
    return Point(
      (viewLocation[0] - anchorLocation[0]).toFloat().toInt(),
      (viewLocation[1] - anchorLocation[1].toFloat()).toInt()
    )
  }
}
