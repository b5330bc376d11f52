/*
 * Exposes native ad controls to the ad creative's JavaScript through @JavascriptInterface methods.
 * Each of these methods checks the bridge's active flag first and otherwise does nothing beyond,
 * at most, logging. Most calls take string arguments from the page, check them or convert them to
 * numbers or enums, and pass them through the shared VisxAdSDKManager to handlers for close,
 * expand, resize, orientation, sticky, companion, browser and video. Some state set by one call is
 * read by a later one: setResizeProperties must come before resize, getMaxSize fills the
 * maxWidth/maxHeight that the placement calls compare against, setExpandProperties feeds the
 * close-button visibility, and setExitApplicationAlertData feeds openInBrowser. Bridge methods run
 * on a WebView background thread, so view changes are posted to the UI thread.
 */
package com.zendelia.visx.sdk.javascriptbridge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.Display
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.effect.CompanionHandler
import com.zendelia.visx.sdk.adview.effect.ManualUnderstitialHandler
import com.zendelia.visx.sdk.adview.effect.ReactiveScrollingHandler
import com.zendelia.visx.sdk.adview.effect.RecyclerScrollListener
import com.zendelia.visx.sdk.adview.effect.StickyHandler
import com.zendelia.visx.sdk.adview.effect.UpdateViewTask
import com.zendelia.visx.sdk.adview.modal.VisxLandingPageModal
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.BrowserHandler
import com.zendelia.visx.sdk.mraid.ExpandHandler
import com.zendelia.visx.sdk.mraid.PlayVideoHandler
import com.zendelia.visx.sdk.mraid.ResizeHandler
import com.zendelia.visx.sdk.mraid.UnloadHandler
import com.zendelia.visx.sdk.mraid.calendar.CalendarHandler
import com.zendelia.visx.sdk.mraid.close.CloseHandler
import com.zendelia.visx.sdk.mraid.nativefeature.NativeFeatureUtil
import com.zendelia.visx.sdk.mraid.orientation.OrientationHandler
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.mraid.storepicture.StorePictureHandler
import com.zendelia.visx.sdk.util.LocationHelper
import com.zendelia.visx.sdk.util.display.DisplayUtil
import com.zendelia.visx.sdk.util.display.ReDraw
import com.zendelia.visx.sdk.util.display.SizeManager
import com.zendelia.visx.sdk.util.media.MediaVolumeHelper
import java.util.Timer

/**
 * Holds the per-ad bridge state for the adManager passed in. visxSetPlacementEffect reads and
 * writes the viewport, max size, sticky and displayed fields through adManager.javaScriptBridge
 * rather than through this.
 */
class JavaScriptBridge(val adManager: VisxAdSDKManager) : JavaScriptBridgeInterface {

    /**
     * Created by the first valid setResizeProperties call and only updated after that. resize()
     * and the RESIZED branch of close() need it non-null, and expand() passes it along.
     */
    private var resizeHandler: ResizeHandler? = null

    companion object {

    }

    /**
     * Copy of the custom-close flag parsed in setExpandProperties. setCloseButtonPosition shows
     * the close button only while this is false.
     */
    private var useCustomClose = false
    /**
     * Cleared by destroy() and never set back to true in this class. Every script-facing method
     * checks it before doing any work.
     */
    private var active = true

    /**
     * Last viewport size the creative sent, written by visxSetPlacementDimension and
     * visxSetPlacementEffect and handed to StickyHandler for the sticky effect.
     */
    var viewportWidth = 0
    var viewportHeight = 0
    /**
     * Written only by getMaxSize, in dp. It stays 0 until the creative calls that method, so
     * placement calls made earlier compare their sizes against 0.
     */
    var maxWidth = 0
        private set
    var maxHeight = 0
        private set
    /**
     * Set or cleared by setExitApplicationAlertData and deactivateAlertData. It is passed,
     * possibly null, to BrowserHandler on each openInBrowser call.
     */
    private var exitAlertData: EnhancedMraidProperties.AlertData? = null
    /**
     * Replaced as a whole by setLandingPageURLs. It stays null until the first non-empty call.
     */
    var landingPageURLs: List<String>? = null
        private set
    /**
     * A new StickyHandler is assigned on each accepted sticky effect. visxRefreshPlacement clears
     * its effect while the manager's effect is still "sticky".
     */
    var stickyHandler: StickyHandler? = null
    /**
     * Set to true after understitial and default effects are applied. It is passed into the next
     * StickyHandler and then reset to false.
     */
    var isAdPreviouslyDisplayed = false

    /**
     * Built on the first eligible visxShowBrandedTakeoverSticky call from that call's html and
     * size, then reused, so later calls' html, width and height are ignored. visxRefreshPlacement
     * sets it enabled again.
     */
    @JvmField
    internal var companionHandler: CompanionHandler? = null

    /**
     * Used by openInAppView for interstitials. On the UI thread it lets the container wrap its
     * content, shrinks the ad view to 0x0 and reports the interstitial as closed. Separately, when
     * the ad can show as a banner, the creative is told that visxClosePlacement succeeded.
     */
    private fun prepareAdView(manager: VisxAdSDKManager) {
        if (manager.adView != null && manager.adViewContainer != null) {
            manager.runOnUiThread  {
                SizeManager.setViewSize(
                    manager.adViewContainer,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                SizeManager.setViewSize(manager.adView, 0, 0)
                manager.notifyInterstitialClosed()
            }
        }

        val adView = manager.adView
        if (manager.canShowBanner() && adView != null) {
            adView.sendSuccess("visxClosePlacement")
        }
    }

    /**
     * Shorthand for a DEBUG-level remote log tagged JavaScriptBridge, used by the video callbacks.
     */
    private fun logRemoteEvent(message: String, method: String) {
        VISXLog.logRemote(LogType.REMOTE_LOGGING, "JavaScriptBridge", message, VisxLogLevel.DEBUG, method, adManager)
    }

    fun isActive(): Boolean = active

    /**
     * One-way shutdown: nothing here sets active back to true, so a destroyed bridge ignores every
     * later script call.
     */
    fun destroy() {
        active = false
    }

    /**
     * Closing depends on the MRAID state. A HIDDEN ad only gets a warning. Otherwise interstitial
     * trackers are told first, then EXPANDED collapses through ExpandHandler, RESIZED is undone by
     * the resize handler, and DEFAULT pauses any video and schedules the close. Other states do
     * nothing. Once past the guard, the companion is destroyed on every path, including the
     * already-hidden one.
     */
    @JavascriptInterface
    override fun close() {
        val adView = adManager.adView
        // containerWrapper is only checked here and is not used further in this method.
        if (!active || adView == null || adManager.containerWrapper == null) {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.close() are not valid")
            return
        }

        val closeHandler = CloseHandler

        // Copied to a local so the smart cast to non-null holds in the RESIZED branch, because the
        // property itself is a mutable var.
        val resizeHandler = resizeHandler
        val visxAdSDKManager = adManager
        if (visxAdSDKManager.mraidState == MraidProperties.State.HIDDEN) {
            adView.sendWarning("Ad already closed", "mraid.close()")
        } else {
            // For interstitials, the public and internal trackers hear the close before any
            // state-specific close work starts.
            if (visxAdSDKManager.isInterstitial) {
                visxAdSDKManager.actionTracker?.onInterstitialWillBeClosed()
                visxAdSDKManager.internalActionTracker.apply {
                    onInterstitialWillBeClosed()
                    onAdClosed()
                }
            }
            when (visxAdSDKManager.mraidState) {
                MraidProperties.State.EXPANDED -> {
                    ExpandHandler.close(visxAdSDKManager, adView)
                }
                MraidProperties.State.RESIZED -> if (resizeHandler != null) {
                    resizeHandler.closeResize()
                } else {
                    VISXLog.warn("ResizeHandler is null")
                }
                MraidProperties.State.DEFAULT -> {
                    // When the video is paused the script plays it and then pauses it; when it is
                    // playing it only pauses it. Either way the video ends up paused before the
                    // scheduled close. A page without a video element is left alone.
                    adView.runJs("var vid = document.querySelector('video');" +
                            "if(vid) {" +
                            "if(vid.paused) {vid.play();} vid.pause();}")
                    closeHandler.scheduleClose(visxAdSDKManager)
                }
                else -> {}
            }
        }

        adManager.destroyCompanion()
    }

    @JavascriptInterface
    override fun useCustomClose() {
        val adView = adManager.adView
        if (active && adView != null) {
            adView.sendError("useCustomClose() is not supported by VIS.X SDK", "useCustomClose")
        }
    }

    @JavascriptInterface
    override fun setExpandProperties(width: String?, height: String?, useCustomClose: String?) {
        if (active) {
            val parsedWidth = try {
                (width ?: "0").toInt()
            } catch (e: NumberFormatException) {
                VISXLog.warn("The given string does not depict an integer value")
                return
            }
            val parsedHeight = try {
                (height ?: "0").toInt()
            } catch (e: NumberFormatException) {
                VISXLog.warn("The given string does not depict an integer value")
                return
            }
            adManager.expandProperties = MraidProperties.ExpandProperties(
                parsedWidth,
                parsedHeight,
                MraidProperties.parseBoolean(useCustomClose ?: "")
            )
            this.useCustomClose = adManager.expandProperties?.useCustomClose ?: false
            // A missing or empty useCustomClose argument is still accepted, parsed from the empty
            // string, and is additionally logged remotely.
            if (TextUtils.isEmpty(useCustomClose)) {
                VISXLog.logRemote(
                    LogType.REMOTE_LOGGING,
                    "JavaScriptBridge",
                    "MraidCustomCloseFailed",
                    VisxLogLevel.DEBUG,
                    "setExpandProperties",
                    adManager
                )
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.setExpandProperties() are not valid")
        }
    }

    @JavascriptInterface
    override fun setResizeProperties(
        width: String?,
        height: String?,
        customClosePosition: String?,
        offsetX: String?,
        offsetY: String?,
        allowOffscreen: String?
    ) {
        // Null arguments become "0" for the numbers and "" for the position and flag, so a missing
        // number passes validation as zero. Only the four numeric fields are validated.
        val width: String = width ?: "0"
        val height: String = height ?: "0"
        val customClosePosition: String = customClosePosition ?: ""
        val offsetX: String = offsetX ?: "0"
        val offsetY: String = offsetY ?: "0"
        val allowOffscreen: String = allowOffscreen ?: ""

        // Matches an optional minus sign followed by digits, so "-20" and "300" pass while "1.5",
        // "+5", " 5" and "" fail.
        val regexp = Regex("-?[0-9]\\d*|0")
        if (active && !TextUtils.isEmpty(width)
            && regexp.matches(width)
            && !TextUtils.isEmpty(height) && regexp.matches(height)
            && !TextUtils.isEmpty(offsetX) && regexp.matches(offsetX)
            && !TextUtils.isEmpty(offsetY) && regexp.matches(offsetY)
        ) {
            // Sizes and offsets are stored as given, in dp, and scaled later in resize(). Only the
            // exact strings "true" or "1" allow offscreen placement, so "TRUE" or "yes" count as
            // false.
            val properties = MraidProperties.ResizeProperties(
                width.toInt(),
                height.toInt(),
                EnhancedMraidProperties.CloseButtonPosition.fromString(customClosePosition),
                offsetX.toInt(), offsetY.toInt(),
                allowOffscreen == "true" || allowOffscreen == "1"
            )
            // The first valid call creates the handler. Later calls put new properties on the same
            // handler, which keeps its other state.
            if (resizeHandler == null) {
                resizeHandler = ResizeHandler(adManager, properties)
            } else {
                resizeHandler!!.resizeProperties = properties
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.setResizeProperties() are not valid")
        }
    }

    /**
     * Expanding is allowed only for a plain inline ad that is not interstitial, cannot show as a
     * banner, is not sticky (configLoaded, which the sticky effect sets) and is not already
     * EXPANDED or HIDDEN. The companion is destroyed before ExpandHandler runs.
     */
    @JavascriptInterface
    override fun expand() {
        if (active) {
            val visxAdSDKManager = adManager
            val adView = visxAdSDKManager.adView
            val resizeHandler = resizeHandler
            if (!visxAdSDKManager.isInterstitial && !visxAdSDKManager.canShowBanner() && !visxAdSDKManager.configLoaded &&
                visxAdSDKManager.mraidState != MraidProperties.State.EXPANDED &&
                visxAdSDKManager.mraidState != MraidProperties.State.HIDDEN
            ) {
                // Destroy Companion
                adManager.destroyCompanion()

                // Call the expand() method to expand the ad
                ExpandHandler.expand(visxAdSDKManager,adView, resizeHandler)
            } else if (visxAdSDKManager.canShowBanner()) {
                ExpandHandler.logExpandFailure("Cannot expand due to Ad is universal", visxAdSDKManager)
                ExpandHandler.notifyExpandNotSupported(visxAdSDKManager,"Universal Creative")
            } else if (visxAdSDKManager.isInterstitial){
                ExpandHandler.logExpandFailure("Cannot expand due to Ad is interstitial", visxAdSDKManager)
                ExpandHandler.notifyExpandNotSupported(visxAdSDKManager,"Interstitial Creative")
            } else if (visxAdSDKManager.configLoaded){
                ExpandHandler.logExpandFailure("Cannot expand due to Ad is sticky", visxAdSDKManager)
                ExpandHandler.notifyExpandNotSupported(visxAdSDKManager, "Sticky creative")
            } else {
                ExpandHandler.logExpandFailure("Cannot expand due to: Ad is already expanded or ad is closed", visxAdSDKManager)
            }
        } else {
            // When inactive, this logs a remote NOTICE rather than only a local warning.
            VISXLog.logRemote(LogType.REMOTE_LOGGING, "JavaScriptBridge", "MraidExpandFailed" + " Error: JavaScriptBridge is not active", VisxLogLevel.NOTICE, "expand", adManager)
        }
    }

    @JavascriptInterface
    override fun resize() {
        // Interstitial, banner-capable and sticky ads take the final else branch, and so does an
        // inactive bridge.
        if (active && !adManager.isInterstitial && !adManager.canShowBanner() && !adManager.configLoaded) {
            val resizeHandler = resizeHandler
            if (resizeHandler != null) {
                resizeHandler.apply {
                    // Stored properties are in dp and are multiplied by the manager's density:
                    // width 300 at density 2.0 gives resizeWidth 600 px. The target origin is the
                    // container's on-screen location plus the scaled offsets.
                    val density = sdkManager.density
                    resizeWidth = (resizeProperties.width * density).toInt()
                    resizeHeight = (resizeProperties.height * density).toInt()
                    offsetX = (resizeProperties.offsetX * density).toInt()
                    offsetY = (resizeProperties.offsetY * density).toInt()
                    // location is the handler's own array, filled in place. If container is null
                    // it keeps its previous contents.
                    container?.getLocationOnScreen(location)
                    targetX = offsetX + location[0]
                    targetY = offsetY + location[1]
                    // When the status bar offset applies, its height is taken from the top of the
                    // window's visible frame. It then becomes topLimit, the lowest allowed
                    // targetY; otherwise topLimit uses whatever statusBarHeight the handler
                    // already held.
                    if (shouldOffsetStatusBar()) {
                        val rect = Rect()
                        (sdkManager.context as Activity?)?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
                        statusBarHeight = rect.top
                    }
                    screenWidth = sdkManager.context?.resources?.displayMetrics!!.widthPixels
                    screenHeight = sdkManager.context?.resources?.displayMetrics!!.heightPixels
                    topLimit = statusBarHeight

                    // A resize larger than the screen in either dimension is rejected outright,
                    // before any clamping.
                    if (resizeWidth > screenWidth || resizeHeight > screenHeight) {
                        onResizeFailed("The given resize dimensions are larger than the screen.")
                    } else {
                        // Move the resized view back inside the screen bounds
                        if (targetX < 0) {
                            targetX = 0
                        } else if (targetX + resizeWidth > screenWidth) {
                            targetX -= targetX + resizeWidth - screenWidth
                        }
                        // Same clamp on the vertical axis, except the lower bound is topLimit
                        // rather than 0.
                        if (targetY < topLimit) {
                            targetY = topLimit
                        } else if (targetY + resizeHeight > screenHeight) {
                            targetY -= targetY + resizeHeight - screenHeight
                        }
                        // This second check uses the container's current size, not the resize
                        // size, against the clamped position. A 1000 px wide container at targetX
                        // 480 on a 1080 px screen fails here even though the 600 px resize fitted.
                        if ((container?.width ?: 0) + targetX > screenWidth) {
                            onResizeFailed("The given resize dimensions put the view partially off-screen on X axis.")
                        } else if ((container?.height ?: 0) + targetY > screenHeight) {
                            onResizeFailed("The given resize dimensions put the view partially off-screen on Y axis.")
                        } else {
                            // Only on success is the companion removed, the resize applied, and
                            // the RESIZED state sent to the creative and the manager. close()
                            // later relies on that state to pick closeResize.
                            sdkManager.destroyCompanion()
                            resize()
                            adView?.let {
                                val state = MraidProperties.State.RESIZED
                                it.setState(state)
                                sdkManager.onStateChanged(state)
                            }
                            VISXLog.logRemote(LogType.REMOTE_LOGGING, "ResizeHandler", "MraidResizeSuccess", VisxLogLevel.DEBUG, "initResize", sdkManager)
                        }
                    }
                }
            } else {
                // Reached when resize is called before any valid setResizeProperties call.
                VISXLog.logRemote(LogType.REMOTE_LOGGING, "JavaScriptBridge", "{VisxLogEvent.MRAID_RESIZE_FAILED.message} Error: ResizeHandler not initialized. First use mraid.setResizeProperties, then call mraid.resize()", VisxLogLevel.NOTICE, "resize", adManager)
            }
        } else {
            VISXLog.logRemote(LogType.REMOTE_LOGGING, "JavaScriptBridge", "MraidResizeFailed" + " Error: Resize is not possible, Ad is Interstitial, Universal or Sticky", VisxLogLevel.NOTICE, "resize", adManager)
            val adView = adManager.adView
            // The creative gets the warning only when the ad view exists; the remote log is
            // written either way.
            adView?.sendWarning("Resize is not possible, Ad is Interstitial, Universal or Sticky", "mraid.resize()")
        }
    }

    @JavascriptInterface
    override fun getCurrentPosition(): String {
        val context = adManager.context
        if (!active || adManager.adView == null || context == null || adManager.adViewContainer == null) {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.getCurrentPosition() are not valid")
            return ""
        }
        val savingFilledRect = DisplayUtil.getVisibleRect(context, adManager.anchorView)
        val pos = intArrayOf(0, 0)
        adManager.adView?.getLocationOnScreen(pos)
        // As a side effect, every position query sets the viewability manager's
        // lastExposedPercentage to -1.0.
        adManager.adView?.viewableThread?.viewabilityManager?.lastExposedPercentage = -1.0
        val visxAdSDKManager = adManager
        val height: Int = DisplayUtil.pxToDp(
            visxAdSDKManager.adViewContainer?.height ?: 0,
            context
        )
        val width: Int = DisplayUtil.pxToDp(
            visxAdSDKManager.adViewContainer?.width ?: 0,
            context
        )
        val posX: Int = DisplayUtil.pxToDp(pos[0] - savingFilledRect.left, context)
        val positionY: Int = DisplayUtil.pxToDp(pos[1] - savingFilledRect.top, context)
        return "{ \"x\" : $posX , \"y\" : $positionY , \"width\" : $width , \"height\" : $height }"
    }

    @JavascriptInterface
    override fun getMaxSize(): String {
        val context = adManager.context

        if (!active || context == null) {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.getMaxSize() are not valid")
            return ""
        }

        val width: Int
        val height: Int

        if (adManager.isInterstitial) {
            val rootViewRect = DisplayUtil.getRootViewRect(context)
            width = rootViewRect.width()
            height = rootViewRect.height()
        } else if (adManager.canShowBanner()) {
            val anchorView = adManager.anchorView ?: adManager.adViewContainer
            val anchorViewRect = DisplayUtil.getGlobalVisibleRect(anchorView!!)

            width = (adManager.adContainer.parent as View).width
            height = anchorViewRect.height() - adManager.location[0] - adManager.location[1]
        } else {
            // lastWidth/lastHeight are multiplied by density here, so all three branches pass a
            // pixel size to pxToDp below.
            height = (adManager.lastHeight * adManager.density).toInt()
            width = (adManager.lastWidth * adManager.density).toInt()
        }
        val size = Size(width, height)

        maxWidth = DisplayUtil.pxToDp(size.width, context)
        // A manager maxSizeHeight other than -1 replaces the computed height. Width is always
        // computed.
        maxHeight = if (adManager.maxSizeHeight != -1) adManager.maxSizeHeight else DisplayUtil.pxToDp(size.height, context)
        return "{\"width\":$maxWidth, \"height\": $maxHeight}"
    }

    @JavascriptInterface
    @SuppressLint("NewApi")
    override fun getScreenSize(): String {
        val context = adManager.context

        if (!active || context == null) {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.getScreenSize() are not valid")
            return ""
        }

        val display = DisplayUtil.getDisplay(context as Activity)

        val screenSize = Point()
        if (display != null) {
            display.getRealSize(screenSize)
        }
        screenSize.x = DisplayUtil.pxToDp(screenSize.x, context)
        screenSize.y = DisplayUtil.pxToDp(screenSize.y, context)
        return "{\"width\":" + screenSize.x + ", \"height\": " + screenSize.y + "}"
    }

    @JavascriptInterface
    override fun setOrientationProperties(allowOrientationChange: String?, forceOrientation: String?) {
        if (active && adManager.orientationHandler != null) {
            val useDefault = allowOrientationChange.toBoolean()
            val orientationPropertyHandler = adManager.orientationHandler
            orientationPropertyHandler?.apply {
                this.useDefault = useDefault
                orientationMode = forceOrientation
                if (forced) {
                    applyOrientation()
                }
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.setOrientationProperties() are not valid")
        }
    }

    @JavascriptInterface
    override fun storePicture(url: String?) {
        if (active) {
            storePicture(url, null, null, null)
        } else {
            VISXLog.warn("JavaScriptBridge is not active for mraid.storePicture()")
        }
    }

    @JavascriptInterface
    override fun storePicture(
        url: String?,
        message: String?,
        labelAllow: String?,
        labelDeny: String?
    ) {
        // Building the StorePictureHandler is all that happens here. It receives the device's
        // supported native features and the current ad view.
        val context = adManager.context
        if (active && adManager.adView != null && context != null) {
            StorePictureHandler(
                adManager,
                url,
                message,
                labelAllow,
                labelDeny,
                NativeFeatureUtil.getSupportedFeatures(context),
                adManager.adView
            )
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.storePicture() are not valid")
        }
    }

    @JavascriptInterface
    fun open(url: String?) {
        if(active) {
            openInBrowser(url)
        } else {
            VISXLog.logRemote(
                LogType.CONSOLE_REMOTE_LOGGING,
                "JavaScriptBridge",
                "MraidOpenFailed" + "  Additional info:  JavaScriptBridge is not active",
                VisxLogLevel.DEBUG,
                "open()",
                adManager
            )
        }
    }

    @JavascriptInterface
    override fun createCalendarEvent(
        eventId: String?,
        description: String?,
        location: String?,
        summary: String?,
        start: String?,
        end: String?,
        status: String?,
        transparency: String?,
        recurrence: String?,
        reminder: String?
    ) {
        // Null fields become empty strings, so CalendarHandler always receives ten non-null
        // values.
        val visxAdSDKManager = adManager
        if (active && visxAdSDKManager.adView != null) {
            CalendarHandler(
                visxAdSDKManager,
                eventId ?: "",
                description ?: "",
                location ?: "",
                summary ?: "",
                start ?: "",
                end ?: "",
                status ?: "",
                transparency ?: "",
                recurrence ?: "",
                reminder ?: ""
            )
        } else {
            VISXLog.logRemote(
                LogType.REMOTE_LOGGING, "JavaScriptBridge",
                "MraidCreateCalenderFailed" +
                    " : JavaScriptBridge is not active OR some or all properties for mraid.createCalendarEvent() are not valid",
                VisxLogLevel.INFO,
                "createCalendarEvent",
                adManager
            )
        }
    }

    @JavascriptInterface
    override fun playVideo(uri: String?) {
        // The uri is passed to PlayVideoHandler as given, null included.
        if (active) {
            PlayVideoHandler.playVideo(adManager, uri)
        } else {
            VISXLog.logRemote(LogType.REMOTE_LOGGING, "JavaScriptBridge", "MraidPlayVideoFailed" +
                " : JavaScriptBridge is not active OR visxAdManager for mraid.playVideo() is null", VisxLogLevel.INFO,"createCalendarEvent", adManager)
        }
    }

    @JavascriptInterface
    fun unload() {
        if (active) {
            UnloadHandler.closeAd(adManager)
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR visxAdManager for mraid.unload() is null")
        }
    }

    @JavascriptInterface
    fun getCurrentAppOrientation(): String {
        var result = ""
        if (active) {
            val context = adManager.context

            result = if (context != null) {
                "{\"orientation\":\"${OrientationHandler.getOrientationName(context)}\", \"locked\": false}"
            } else {
                VISXLog.verboseWithTag("OrientationHandler", "Context for OrientationHandler.getOrientation() is null")
                ""
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR visxAdManager for mraid.getCurrentAppOrientation() is null")
        }

        return result
    }

    @JavascriptInterface
    fun getLocation(): String {
        if (active) {
            return if (LocationHelper.hasLocation && LocationHelper.latitude != -999.9 && LocationHelper.longitude != -999.9) {
                "{\"lat\":${LocationHelper.latitude}, \"lon\": ${LocationHelper.longitude}, \"type\": \"${LocationHelper.provider}\", " +
                        "\"accuracy\": ${LocationHelper.accuracy}, \"lastfix\": ${LocationHelper.fixAgeSeconds}, \"ipservice\": -1}"
            } else {
                "-1"
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active for mraid.getLocation()")
            return ""
        }
    }

    @JavascriptInterface
    override fun getAbsoluteScreenSize(absoluteScreenSize: String?): String? {
        return if (active) {
            absoluteScreenSize
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.getAbsoluteScreenSize() are not valid")
            ""
        }
    }

    @JavascriptInterface
    fun logMessage(message: String) {
        if (active) {
            VISXLog.verboseWithTag("JavaScriptBridge", "DEVUSER = $message")
        } else {
            VISXLog.verboseWithTag("JavaScriptBridge", "JavaScriptBridge is not active for mraid.logMessage()")
        }
    }

    @JavascriptInterface
    override fun setAdPosition(adPosition: String?) {
        if (active) {
            val visxAdSDKManager = adManager
            val position = when (adPosition) {
                "top" -> EnhancedMraidProperties.AdPosition.TOP
                "bottom" -> EnhancedMraidProperties.AdPosition.BOTTOM
                else -> null
            }
            if (position != null) {
                visxAdSDKManager.adPosition = position
            } else {
                VISXLog.warn("Unsupported value for mraid.setAdPosition(): $adPosition")
            }
        } else {
            VISXLog.verboseWithTag("JavaScriptBridge", "JavaScriptBridge is not active OR some or all properties for mraid.setAdPosition() are not valid")
        }
    }

    @JavascriptInterface
    fun initAudioVolumeChange() {
        val adView = adManager.adView

        if (active && adView != null) {
            val context = adView.context
            val volume: Double = MediaVolumeHelper.getDeviceVolumePercent(context, adManager)
            adView.runJs("mraid.audioVolumeChange($volume);")
        } else {
            VISXLog.warn("JavaScriptBridge is not active for mraid.initAudioVolumeChangeEvent()")
        }
    }

    @JavascriptInterface
    fun setLandingPageURLs(urls: String) {
        if (active && !TextUtils.isEmpty(urls)) {
            landingPageURLs = listOf(*urls.split("\\|".toRegex()).toTypedArray())
        }
    }

    @JavascriptInterface
    fun visxEnableOnScrollEvent() {
        if (active) {
            val visxAdSDKManager = adManager
            val context = visxAdSDKManager.context
            if (visxAdSDKManager.anchorView != null && visxAdSDKManager.adView != null && context != null) {
                val display: Display? = DisplayUtil.getDisplay(context as Activity)
                val screenSize = Point()

                if (display != null) {
                    display.getRealSize(screenSize)
                }

                val anchorView = visxAdSDKManager.anchorView

                if (anchorView is ScrollView || anchorView is NestedScrollView) {
                    val myRect = DisplayUtil.getGlobalVisibleRect(anchorView!!)
                    ReactiveScrollingHandler.initScrollView(visxAdSDKManager, myRect.bottom - myRect.top)
                } else if (anchorView is RecyclerView) {
                    val myRect = DisplayUtil.getGlobalVisibleRect(anchorView)
                    // Example: scroll range 5000 px, visible height 1000 px and density 2 give
                    // contentLength 4000 px, which is sent as 2000 dp for both delta and
                    // scrollPosition.
                    val anchorHeight = myRect.bottom - myRect.top
                    if (visxAdSDKManager.anchorView != null && visxAdSDKManager.adView != null && visxAdSDKManager.context != null) {
                        val contentLength: Int = (visxAdSDKManager.anchorView as RecyclerView).computeVerticalScrollRange() - anchorHeight
                        val delta: Int = DisplayUtil.pxToDp(contentLength, context)
                        val scrollPosition: Int = DisplayUtil.pxToDp(contentLength, context)
                        val scrollAbsPosition: Int = DisplayUtil.pxToDp(visxAdSDKManager.anchorView?.scrollY ?: 0, context)
                        // The first event is sent immediately rather than on a scroll, and the
                        // fourth argument is ReactiveScrollingHandler's shared scrollDelta. Each
                        // call adds another RecyclerScrollListener; earlier ones are not removed
                        // here.
                        visxAdSDKManager.adView?.runJs("mraid.visxOnScroll(" + delta + ", " + scrollPosition + ", " + scrollAbsPosition + ", " + ReactiveScrollingHandler.scrollDelta + ");")
                        (visxAdSDKManager.anchorView as RecyclerView).addOnScrollListener(
                            RecyclerScrollListener(
                                visxAdSDKManager,
                                delta,
                                scrollPosition
                            )
                        )
                        VISXLog.logRemote(
                            LogType.REMOTE_LOGGING,
                            "ReactiveScrollingHandler",
                            "VisxOnScrollEnableSuccess",
                            VisxLogLevel.INFO,
                            "initRecyclerView",
                            visxAdSDKManager
                        )
                    } else {
                        ReactiveScrollingHandler.logScrollFailure("AnchorView and/or VisxAdView and/or Context is NULL", "initRecyclerView", visxAdSDKManager)
                    }
                } else {
                    ReactiveScrollingHandler.logScrollFailure("AnchorView is not instance of ScrollView nor RecyclerView", "init", visxAdSDKManager)
                }
            } else {
                ReactiveScrollingHandler.logScrollFailure("AnchorView and/or VisxAdView and/or Context is NULL", "init", visxAdSDKManager)
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.visxEnableOnScrollEvent() are not valid")
        }
    }

    @JavascriptInterface
    fun visxSetPlacementDimension(webViewWidth: String?, webViewHeight: String?, viewportWidth: String?, viewportHeight: String?) {
        if (active && adManager.adView != null) {
            val visxAdSDKManager = adManager

            // Null arguments become "0", which passes the integer check below.
            val webViewWidth: String = webViewWidth ?: "0"
            val webViewHeight: String = webViewHeight ?: "0"
            val viewportWidth: String = viewportWidth ?: "0"
            val viewportHeight: String = viewportHeight ?: "0"

            // Check if the properties are integers
            val regexp = Regex("-?[0-9]\\d*|0")
            if (!TextUtils.isEmpty(webViewWidth) && regexp.matches(webViewWidth) &&
                !TextUtils.isEmpty(webViewHeight) && regexp.matches(webViewHeight) &&
                !TextUtils.isEmpty(viewportWidth) && regexp.matches(viewportWidth) &&
                !TextUtils.isEmpty(viewportHeight) && regexp.matches(viewportHeight)
            ) {
                visxAdSDKManager.adWidth = webViewWidth.toInt()
                visxAdSDKManager.adHeight = webViewHeight.toInt()
                viewportHeight.toInt().also { this.viewportHeight = it }
                viewportWidth.toInt().also { this.viewportWidth = it }
                // The violation is logged only when both height and width overflow. With a max of
                // 320x480, a 400x300 size overflows on width only and is not logged. The log never
                // stops the update.
                if ((this.viewportHeight > maxHeight || webViewHeight.toInt() > maxHeight) &&
                    ((this.viewportWidth > maxWidth || webViewWidth.toInt() > maxWidth))) {
                    VISXLog.logRemote(LogType.REMOTE_LOGGING,"VisxBridgeHandler", "VisxMaxSizeViolation", VisxLogLevel.NOTICE, "visxSetPlacementDimension", visxAdSDKManager)
                }

                // The position reset, success message and redraw all run before the change check,
                // so they happen even when the size is unchanged.
                VisxBridgeHandler.resetAdPosition(isActive(), visxAdSDKManager)
                visxAdSDKManager.adView?.sendSuccess("visxSetPlacementDimension")

                //Updating draw
                ReDraw.requestRedraw(false, false, visxAdSDKManager)

                // Trackers hear onAdSizeChanged only when updatePositionIfChanged returns true.
                // Otherwise the creative gets a warning.
                if (VisxBridgeHandler.updatePositionIfChanged(viewportWidth.toInt(), viewportHeight.toInt())) {
                    visxAdSDKManager.actionTracker?.onAdSizeChanged(viewportWidth.toInt(), viewportHeight.toInt())
                    visxAdSDKManager.internalActionTracker.onAdSizeChanged(viewportWidth.toInt(), viewportHeight.toInt())
                } else {
                    visxAdSDKManager.adView?.sendWarning("Size values same as previous", "mraid.visxSetPlacementDimension()")
                }
            } else {
                VISXLog.errorWithTag("VisxBridgeHandler", "visxSetPlacementDimension Some or all of the parameters have null value")
                visxAdSDKManager.adView?.sendError("Some parameter data is null", "visxSetPlacementDimension")
            }
        } else {
            VISXLog.verboseWithTag("JavaScriptBridge", "JavaScriptBridge is not active OR some or all properties for mraid.visxSetPlacementDimension() are not valid")
        }
    }

    @JavascriptInterface
    fun visxSetPlacementEffect(effect: String?, webViewWidth: String?, webViewHeight: String?, viewportWidth: String?, viewportHeight: String?) {
        val visxAdSDKManager = adManager

        if (active && visxAdSDKManager.adView != null) {
            val effect: String = effect ?: "0"
            val webViewWidth: String = webViewWidth ?: "0"
            val webViewHeight: String = webViewHeight ?: "0"
            val viewportWidth: String = viewportWidth ?: "0"
            val viewportHeight: String = viewportHeight ?: "0"

            val adView = visxAdSDKManager.adView

            // This runs before the integer and max-size checks, so the page-side effect script
            // runs even when the call is later rejected.
            adView?.runJs(
                adView.buildPlacementEffectJs(effect))

            // Check if the properties are integers
            val regexp = Regex("-?[0-9]\\d*|0")

            if (!TextUtils.isEmpty(webViewWidth) && regexp.matches(webViewWidth) &&
                !TextUtils.isEmpty(webViewHeight) && regexp.matches(webViewHeight) &&
                !TextUtils.isEmpty(viewportWidth) && regexp.matches(viewportWidth) &&
                !TextUtils.isEmpty(viewportHeight) && regexp.matches(viewportHeight)
            ) {
                visxAdSDKManager.javaScriptBridge.viewportHeight = viewportHeight.toInt()
                visxAdSDKManager.javaScriptBridge.viewportWidth = viewportWidth.toInt()

                val newVisxHeight: Int = webViewHeight.toInt()
                val newVisxWidth: Int = webViewWidth.toInt()

                // Unlike visxSetPlacementDimension, this check rejects the call. It passes when
                // height fits or width fits: with a max of 320x480, a 400x300 size passes on
                // height. A rejected call is only logged remotely, and the creative gets no
                // message.
                if ((visxAdSDKManager.javaScriptBridge.viewportHeight <= visxAdSDKManager.javaScriptBridge.maxHeight && newVisxHeight <= visxAdSDKManager.javaScriptBridge.maxHeight) ||
                    (visxAdSDKManager.javaScriptBridge.viewportWidth <= visxAdSDKManager.javaScriptBridge.maxWidth && newVisxWidth <= visxAdSDKManager.javaScriptBridge.maxWidth)) {
                    visxAdSDKManager.setEffect(effect)

                    when (effect) {
                        "understitial", "understitial-mini" -> {
                            visxAdSDKManager.adWidth = newVisxWidth
                            visxAdSDKManager.adHeight = newVisxHeight

                            ReDraw.requestRedraw(true, false, visxAdSDKManager)

                            if (visxAdSDKManager.anchorView != null && visxAdSDKManager.adViewContainer != null) {
                                visxAdSDKManager.setupUnderstitial()
                            } else if (visxAdSDKManager.adViewContainer != null) {
                                VISXLog.verboseWithTag("VisxAdSDKManager", "setUniversalAd() -> anchorView is null, initializing Manual Understitial Effect")
                                if (visxAdSDKManager.effect == "understitial" || visxAdSDKManager.effect == "understitial-mini") {
                                    if (visxAdSDKManager.manualUnderstitialHandler == null) {
                                        visxAdSDKManager.manualUnderstitialHandler = ManualUnderstitialHandler()
                                    }
                                    visxAdSDKManager.manualUnderstitialHandler?.apply {
                                        if (!isExposureDisabled(visxAdSDKManager)) {
                                            if (visxAdSDKManager.adViewContainer != null && visxAdSDKManager.adView != null) {
                                                VISXLog.logRemote(
                                                    LogType.REMOTE_LOGGING,
                                                    "ManualUnderstitialHandler",
                                                    "UnderstitialEffectSuccess" + " Type: " + visxAdSDKManager.effectType,
                                                    VisxLogLevel.DEBUG,
                                                    "updateView",
                                                    visxAdSDKManager
                                                )
                                                // An existing timer is reused, and each call
                                                // schedules another UpdateViewTask on it; earlier
                                                // tasks are not cancelled here.
                                                if (timer == null) {
                                                    timer = Timer()
                                                }
                                                // Update the understitial view roughly every frame
                                                timer?.scheduleAtFixedRate(UpdateViewTask(this, visxAdSDKManager), 0L, 16L)
                                            } else {
                                                logFailure("VisxAdViewContainer and/or VisxAdView is null", visxAdSDKManager)
                                            }
                                        } else {
                                            logFailure("Understitial Disabled from RemoteConfig", visxAdSDKManager)
                                        }
                                    }
                                } else {
                                    visxAdSDKManager.cancelTimer()
                                }
                            } else {
                                VISXLog.errorWithTag("VisxAdSDKManager", "setUniversalAd() -> visxAdViewContainer is null")
                            }
                            // Marks the ad as displayed, so a following sticky effect passes true
                            // to its StickyHandler.
                            visxAdSDKManager.javaScriptBridge.isAdPreviouslyDisplayed = true
                        }
                        "sticky" -> {
                            // Ignored for interstitials. Setting configLoaded makes later expand()
                            // and resize() calls refuse the ad as sticky. A fresh StickyHandler
                            // replaces any earlier one and receives the previously-displayed flag,
                            // which is then reset.
                            if (!visxAdSDKManager.isInterstitial) {
                                visxAdSDKManager.configLoaded = true
                                visxAdSDKManager.javaScriptBridge.stickyHandler = StickyHandler(visxAdSDKManager, visxAdSDKManager.javaScriptBridge.viewportHeight, visxAdSDKManager.javaScriptBridge.viewportWidth, newVisxHeight, newVisxWidth, visxAdSDKManager.javaScriptBridge.isAdPreviouslyDisplayed)
                                visxAdSDKManager.javaScriptBridge.isAdPreviouslyDisplayed = false
                                visxAdSDKManager.destroyCompanion()

                                visxAdSDKManager.javaScriptBridge.stickyHandler?.apply {
                                    if (sdkManager != null && adView != null && adViewContainer != null && rootView != null) {
                                        // The ad label and brand markup are set to empty strings
                                        // before the sticky view is attached.
                                        sdkManager?.setBrandMarkup("")
                                        sdkManager?.setAdLabel("")
                                        attachSticky()
                                    } else {
                                        logFailure("Some or all parameters for initializing Inline to Sticky are null", "initInlineToSticky")
                                    }
                                }
                            }
                        }
                        else -> {
                            // Any other effect value, such as "banner", stores the sizes, requests
                            // a redraw with the second flag set, and resets the ad position.
                            visxAdSDKManager.adWidth = newVisxWidth
                            visxAdSDKManager.adHeight = newVisxHeight
                            visxAdSDKManager.javaScriptBridge.viewportWidth = viewportWidth.toInt()
                            visxAdSDKManager.javaScriptBridge.viewportHeight = viewportHeight.toInt()

                            ReDraw.requestRedraw(false, true, visxAdSDKManager)

                            VisxBridgeHandler.resetAdPosition(visxAdSDKManager.javaScriptBridge.isActive(), visxAdSDKManager)
                            visxAdSDKManager.javaScriptBridge.isAdPreviouslyDisplayed = true
                        }
                    }

                    // When the viewport is unchanged, the effect is compared with
                    // VisxBridgeHandler.lastEffect, which is updated only here, and the warning is
                    // sent only if the effect is also unchanged. A viewport change skips this
                    // comparison, so lastEffect is not updated on that path.
                    if (VisxBridgeHandler.updatePositionIfChanged(viewportWidth.toInt(), viewportHeight.toInt())) {
                        visxAdSDKManager.actionTracker?.onAdSizeChanged(viewportWidth.toInt(), viewportHeight.toInt())
                        visxAdSDKManager.internalActionTracker.onAdSizeChanged(viewportWidth.toInt(), viewportHeight.toInt())
                    } else {
                        val effectChanged = if (effect != VisxBridgeHandler.lastEffect) {
                            VisxBridgeHandler.lastEffect = effect
                            true
                        } else {
                            false
                        }
                        if (!effectChanged && visxAdSDKManager.adView != null) {
                            visxAdSDKManager.adView?.sendWarning("Size and placement effect same as previous", "mraid.visxSetPlacementEffect()")
                        }
                    }

                    visxAdSDKManager.adView?.sendSuccess("visxSetPlacementEffect")
                } else {
                    VISXLog.logRemote(LogType.REMOTE_LOGGING,"VisxBridgeHandler", "VisxMaxSizeViolation", VisxLogLevel.NOTICE, "visxSetPlacementEffect", visxAdSDKManager)
                }
            } else {
                VISXLog.errorWithTag("VisxBridgeHandler", "visxSetPlacementEffect Some or all of the parameters have null value")
                visxAdSDKManager.adView?.sendError("Some parameter data is null", "visxSetPlacementEffect")
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.visxSetPlacementEffect() are not valid")
        }
    }

    @JavascriptInterface
    fun visxClosePlacement() {
        if(active) {
            close()
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR visxAdManager for mraid.visxClosePlacement() is null")
        }
    }

    @JavascriptInterface
    fun visxClearPlacement() {
        if(active) {
            unload()
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR visxAdManager for mraid.visxClearPlacement() is null")
        }
    }

    @JavascriptInterface
    fun visxRefreshPlacement() {
        val visxAdSDKManager = adManager

        if (!active) {
            VISXLog.warn("JavaScriptBridge is not active OR visxAdManager for mraid.visxRefreshPlacement() is null")
        } else if (visxAdSDKManager.labelPending) {
            VISXLog.warn("visxRefreshPlacement not supported in mediation")
            visxAdSDKManager.adView?.sendWarning("visxRefreshPlacement not supported in mediation", "mraid.visxRefreshPlacement()")
        } else {
            visxAdSDKManager.destroyCompanion()

            if (stickyHandler != null && visxAdSDKManager.effect == "sticky") {
                stickyHandler?.clearStickyEffect()
            }

            visxAdSDKManager.adWidth = visxAdSDKManager.lastWidth
            visxAdSDKManager.adHeight = visxAdSDKManager.lastHeight

            visxAdSDKManager.apply {
                // Only the public actionTracker hears this size change; internalActionTracker is
                // not notified here.
                this.actionTracker?.onAdSizeChanged(lastWidth, lastHeight)
            }

            visxAdSDKManager.setEffect("banner")
            visxAdSDKManager.refreshAd()

            companionHandler?.apply {
                enabled = true
            }
        }
    }

    @JavascriptInterface
    fun visxVideoWasUnmuted() {
        if (active && adManager.audioFocusHandler != null) {
            logRemoteEvent("VisxVideoUnmuted", "visxVideoWasUnmuted")

            adManager.audioFocusHandler?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build()
                    focusRequest?.let { audioManager.requestAudioFocus(it) }
                } else {
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                }
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.visxVideoWasUnmuted() are not valid")
        }
    }

    @JavascriptInterface
    fun visxVideoWasMuted() {
        if (active && adManager.audioFocusHandler != null) {
            logRemoteEvent("VisxVideoMuted", "visxVideoWasMuted")

            adManager.audioFocusHandler?.abandonAudioFocus()
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.visxVideoWasMuted() are not valid")
        }
    }

    @JavascriptInterface
    fun visxVideoWasCanceled() {
        if (active && adManager.audioFocusHandler != null) {
            logRemoteEvent("VisxVideoCanceled", "visxVideoWasCanceled")

            adManager.audioFocusHandler?.abandonAudioFocus()
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.visxVideoWasCanceled() are not valid")
        }
    }

    @JavascriptInterface
    fun visxVideoFinished() {
        if (active && adManager.audioFocusHandler != null) {
            adManager.actionTracker?.onVideoFinished()
            adManager.internalActionTracker.logTrackerEvent("VideoFinished", "onVideoFinished")
            logRemoteEvent("MraidPlayVideoFinished", "visxVideoFinished")
            logRemoteEvent("AdLoadingFinished", "visxVideoFinished")
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.visxVideoFinished() are not valid")
        }
    }

    @JavascriptInterface
    fun visxShowAdvertisementMessageAbove(advertisingLabel: String?) {
        if (active) {
            val visxAdSDKManager = adManager
            if (advertisingLabel == null) {
                VISXLog.warn("mraid.visxShowAdvertisementMessageAbove is empty or null")
            } else {
                visxAdSDKManager.setAdLabel(advertisingLabel)
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR visxAdManager for mraid.visxShowAdvertisementMessageAbove() is null")
        }
    }

    @JavascriptInterface
    fun visxShowAdvertisementMessageBelow(brandMarkupHTML: String?) {
        if (active) {
            val visxAdSDKManager = adManager
            visxAdSDKManager.setBrandMarkup(brandMarkupHTML ?: "")
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR visxAdManager for mraid.visxShowAdvertisementMessageBelow() is null")
        }
    }

    @JavascriptInterface
    fun visxShowBrandedTakeoverSticky(html: String?, width: String?, height: String?, animation: String?, position: String?) {
        var html: String? = html
        var width: String? = width
        var height: String? = height
        if (active) {
            if (!CompanionHandler.isEligible(adManager)){
                return
            }
            if (companionHandler == null) {
                html = if (html == null) "" else html
                width = if (width == null) "" else width
                height = if (height == null) "" else height
                companionHandler = CompanionHandler(adManager, html, width, height)
            }
            companionHandler?.apply {
                if (enabled) {
                    val animation: String = animation ?: ""
                    val position: String = position ?: ""
                    showSticky(animation, position)
                }
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active for mraid.visxShowBrandedTakeoverSticky()")
        }
    }

    @JavascriptInterface
    fun visxHideBrandedTakeoverSticky(animation: String?, position: String?) {
        if (active) {
            if (!CompanionHandler.isEligible(adManager)){
                return
            }
            companionHandler?.apply {
                if (enabled) {
                    val animation: String = animation ?: ""
                    val position: String = position ?: ""
                    animateViewOut(animation, position)
                }
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active for mraid.visxHideBrandedTakeoverSticky()")
        }
    }

    @JavascriptInterface
    fun visxOnAdViewable() {
        if(active) {
            adManager.actionTracker?.onAdViewable()
        } else {
            VISXLog.warn("JavaScriptBridge is not active for mraid.visxOnAdViewable()")
        }
    }

    @JavascriptInterface
    override fun openInBrowser(url: String?) {
        val url = url ?: ""

        if(active && adManager.actionTracker != null && !TextUtils.isEmpty(url)) {
            BrowserHandler.handleClick(adManager, exitAlertData, url, true)
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.openInBrowser() are not valid")
        }
    }

    @JavascriptInterface
    override fun openInAppView(url: String?) {
        var activity: Activity
        var url = url ?: ""

        val tracker = adManager.actionTracker
        val context = adManager.context

        if (active && tracker != null && context != null && !TextUtils.isEmpty(url)) {
            tracker.onAdClicked()
            adManager.internalActionTracker.onAdClicked()

            if (adManager.isInterstitial) {
                tracker.onInterstitialWillBeClosed()
                adManager.internalActionTracker.onInterstitialWillBeClosed()
                prepareAdView(adManager)
            }

            if (!url.startsWith("https://") && !url.startsWith("//")) {
                VISXLog.warn("Provided url does not start with https:// or // -> $url")
            } else {
                if (url.startsWith("//")) {
                    url = "https:$url"
                }

                try {
                    val intent = Intent(context, VisxLandingPageModal::class.java)
                        .apply {
                            putExtra("url_key", url)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    context.startActivity(intent)
                } catch (nclassDefFoundException: Exception) {
                    Log.d("VISX_SDK --->", "VisxLandingPageModal start failed. ", nclassDefFoundException)
                    return
                }

                tracker.onLandingPageOpened(false)
                adManager.internalActionTracker.onLandingPageOpened(false)

                // The shrink is posted to the UI thread because bridge methods are called from a
                // WebView background thread.
                activity = context as Activity

                activity.runOnUiThread {
                    SizeManager.setViewSize(adManager.containerWrapper,0, 0)
                }
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.openInAppView() are not valid")
        }
    }

    @JavascriptInterface
    override fun setCloseButtonPosition(closeButtonPosition: String?) {
        val context = adManager.context
        if (active && context != null) {
            (context as Activity).runOnUiThread {
                val visxAdSDKManager = adManager
                CloseHandler.setCloseButtonPosition(
                    EnhancedMraidProperties.CloseButtonPosition.fromString(
                        closeButtonPosition
                    ),
                    visxAdSDKManager
                )
                CloseHandler.setCloseButtonVisibility(
                    !useCustomClose,
                    visxAdSDKManager
                )
            }
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR some or all properties for mraid.setCloseButtonPosition() are not valid")
        }
    }

    @JavascriptInterface
    override fun setExitApplicationAlertData(active: String?, title: String?, text: String?, cancel: String?, ok: String?) {
        if (this.active) {
            val data: EnhancedMraidProperties.AlertData? =
                if (MraidProperties.parseBoolean(active)) {
                    EnhancedMraidProperties.AlertData(title ?: "", text ?: "", ok ?: "", cancel ?: "")
            } else {
                null
            }
            exitAlertData = data
        } else {
            VISXLog.warn("JavaScriptBridge is not active OR visxAdManager for mraid.setExitApplicationAlertData() is not valid")
        }
    }

    fun deactivateAlertData() {
        exitAlertData = null
    }
}
