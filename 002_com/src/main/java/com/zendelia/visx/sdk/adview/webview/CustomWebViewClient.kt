/*
 * Drives the WebView that shows one HTML ad and passes its page events to the SDK manager. The
 * constructor reads the manager's ad view once. When the page finishes, onPageFinished builds one
 * MRAID setup script from screen, placement, feature and orientation data and runs it. It then
 * moves the ad to the default state, fires ready, registers a media volume observer, finds a
 * scroll anchor, starts an Open Measurement session and applies remote placement labels.
 * Navigation callbacks send each non-empty URL through the SDK's URL opener and report click
 * events, while request interception serves mraid.js from app assets.
 */
package com.zendelia.visx.sdk.adview.webview

import android.app.Activity
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ScrollView

import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.iab.omid.library.bidmachine.Omid
import com.iab.omid.library.bidmachine.adsession.AdSession
import com.iab.omid.library.bidmachine.adsession.AdSessionConfiguration
import com.iab.omid.library.bidmachine.adsession.AdSessionContext
import com.iab.omid.library.bidmachine.adsession.CreativeType
import com.iab.omid.library.bidmachine.adsession.ImpressionType
import com.iab.omid.library.bidmachine.adsession.Owner
import com.iab.omid.library.bidmachine.adsession.Partner
import com.zendelia.visx.sdk.MediaVolumeCallback
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.VisxAppCompatScrollView
import com.zendelia.visx.sdk.adview.effect.AnchorViewUtil
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mraid.BrowserHandler
import com.zendelia.visx.sdk.mraid.nativefeature.NativeFeatureUtil
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.util.Util
import com.zendelia.visx.sdk.util.display.DisplayUtil
import com.zendelia.visx.sdk.util.display.SizeManager
import com.zendelia.visx.sdk.util.media.MediaVolumeHelper

import java.io.InputStream

import org.json.JSONObject

/**
 * WebView callbacks for one ad; the state shared with other SDK parts lives in the
 * VisxAdSDKManager passed in.
 */
class CustomWebViewClient(visxAdSDKManager: VisxAdSDKManager) : WebViewClient() {
    private val adSdkManager = visxAdSDKManager
    /**
     * Set by the first onPageFinished and never cleared here, so that setup runs at most once per
     * client, even when the page or its frames report finishing again.
     */
    private var pageLoaded = false
    /**
     * Read once at construction. If the manager's adView is null at that moment, onPageFinished
     * returns early for the whole life of this client.
     */
    private val adView = adSdkManager.adView

    override fun onLoadResource(view: WebView, url: String) {
        VISXLog.instance.info("$logTag onLoadResource: $url")
        super.onLoadResource(view, url)
        // Only URLs that the JavaScript bridge lists as landing pages are intercepted; every other
        // resource loads normally.
        val javaScriptBridge = adSdkManager.javaScriptBridge

        if (javaScriptBridge == null || javaScriptBridge.landingPageURLs == null) {
            return
        } else if (javaScriptBridge.landingPageURLs?.contains(url) == true) {
            var validUrl = url
            if (!validUrl.startsWith("http://") && !validUrl.startsWith("https://")) {
                validUrl = "http://$validUrl"
            }
            // Loading is stopped before the click is handed off, so the landing page opens through
            // BrowserHandler instead of inside the ad view.
            adView?.stopLoading()
            BrowserHandler.handleClick(adSdkManager, null, validUrl, false)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        // The early return comes before super, so the base callback also runs only for the first
        // handled finish.
        if (pageLoaded || adView == null) { return }
        pageLoaded = true

        super.onPageFinished(view, url)
        val mgr = adSdkManager
        val displayUtil = DisplayUtil.instance
        // Usable screen size in pixels. It is sent raw to non_mraid.setAbsSize, while its dp
        // conversion below becomes the expand properties stored on the manager and sent through
        // internal.setExpandProperties.
        val size = Size(
            displayUtil.getUsableWidth(mgr.context!! as Activity),
            displayUtil.getUsableHeight(mgr.context!! as Activity)
        )
        val width = displayUtil.pxToDp(size.width, mgr.context!!)
        val height =  displayUtil.pxToDp(size.height, mgr.context!!)
        val expandProperties = MraidProperties.ExpandProperties(width, height, false)
        mgr.expandProperties = expandProperties
        val util: Util = Util.instance

        // Each piece below is one JavaScript statement, joined in list order, so window.MRAID_ENV
        // is defined before the mraid calls that follow it in the script.
        val initScript = run {
            // Passes the manager's preferred id and limitAdTracking flag so the creative can read
            // them from window.MRAID_ENV.
            val env: String? = if (adSdkManager.adView != null) java.lang.String.format("window.MRAID_ENV = {version: '3.0', sdk: 'Example SDK', sdkVersion: '%s', appId: 'com.zendelia.visx.sdk', ifa: '%s', limitAdTracking: %s};", "3.2.0", adSdkManager.preferredId, adSdkManager.limitAdTracking) else null
            // The creative first sees the loading state; the default state is set only after the
            // whole script has run.
            val state: String? = if (adSdkManager.adView != null) java.lang.String.format("mraid.setState('%s');", MraidProperties.State.LOADING) else null
            val absSize: String? = if (adSdkManager.adView != null) java.lang.String.format("non_mraid.setAbsSize('%s','%s');", size.width, size.height) else null
            val density: String? = if (adSdkManager.adView != null) java.lang.String.format("mraid.setDensity('%s');", displayUtil.getDensity(mgr.context!!)) else null
            val webViewWidth = "${adSdkManager.adWidth}"
            val webViewHeight = "${adSdkManager.adHeight}"
            val containerWidth = adSdkManager.adViewContainer?.width.toString()
            val containerHeight = adSdkManager.adViewContainer?.height.toString()
            val placementSize = if (adSdkManager.adView != null) {
                // Both ad dimensions must exceed 1 to be used as the maximum size. For example,
                // 320 by 50 gives initPlacementDimensions(320, 50, 320, 50), while 320 by 0 passes
                // the container's current width and height as the last two arguments.
                if (webViewHeight.toInt() > 1 && webViewWidth.toInt() > 1) {
                    "mraid.initPlacementDimensions($webViewWidth, $webViewHeight, $webViewWidth, $webViewHeight);"
                } else {
                    "mraid.initPlacementDimensions($webViewWidth, $webViewHeight, $containerWidth, $containerHeight);"
                }
            } else null
            // The effect statement is built by the ad view from the manager's configured effect.
            val effect: String? = if (adSdkManager.adView != null) adView.buildPlacementEffectJs(adSdkManager.effect) else null
            val type: String? = if (adSdkManager.adView != null) {
                val type = if (adSdkManager.isInterstitial) "interstitial" else "inline"
                java.lang.String.format("internal.setPlacementType('%s');", type)
            } else null
            val expandSize: String? = if (adSdkManager.adView != null) java.lang.String.format("internal.setExpandProperties(%s,%s, false);", width, height) else null
            val supportedFeaturesJson: String? = if (adSdkManager.adView != null) {
                val context = adSdkManager.context!!
                val featureUtil = NativeFeatureUtil
                // The map of supported native features is turned into a JSON object literal and
                // passed as the call's argument.
                JSONObject(featureUtil.getSupportedFeatures(context)).let { "internal.setFeatureSupport($it);" }
            } else null
            val isMediationAdView: String? = if (adSdkManager.adView != null) {
                // The mediation flag sent to the creative is the manager's labelPending value.
                val labelPending = adSdkManager.labelPending
                java.lang.String.format("mraid.setIsMediationAdView(%s);", labelPending)
            } else null
            val isUniversalAd: String? = if (adSdkManager.adView != null) {
                val canShowBanner = adSdkManager.canShowBanner()
                java.lang.String.format("mraid.setIsUniversalAd(%s);", canShowBanner)
            } else null
            val appOrientation: String? = if (adSdkManager.adView != null) {
                val type = adSdkManager.context?.let {
                    if (it.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
                } ?: "none"
                // Orientation is landscape only for ORIENTATION_LANDSCAPE; any other configuration
                // reports portrait. The rotation-lock value from Util is passed as the second
                // argument.
                val locked = util.getRotationLockValue(adSdkManager.context!!)
                java.lang.String.format("mraid.setCurrentAppOrientation('%s', '%s');" , type, locked)
            } else null
            val canUseOnScrollEvent: String? = if (adSdkManager.adView != null) {
                val anchorView = adSdkManager.anchorView
                // Scroll events are offered only when the anchor is one of these four scroll
                // containers; any other view type, or no anchor, yields false.
                val canUseOnScrollEvent = anchorView is ScrollView ||
                        anchorView is NestedScrollView ||
                        anchorView is RecyclerView ||
                        anchorView is VisxAppCompatScrollView
                java.lang.String.format("mraid.setCanUseOnScrollEvent(%s);", canUseOnScrollEvent)
            } else null

            listOf(
                env, state, absSize, density,
                placementSize,
                effect, type,
                expandSize,
                supportedFeaturesJson,
                isMediationAdView,
                isUniversalAd,
                appOrientation,
                canUseOnScrollEvent
            ).joinToString(separator = "")
        }

        // Order matters here. The setup script defines the environment and sizes first, then the
        // state moves to default and ready fires, so handlers waiting for ready see initialized
        // values.
        adView.runJs(initScript)
        adView.setState(MraidProperties.State.DEFAULT)
        adView.fireEvent("ready")
        adView.getAbsoluteScreenSize()
        // The manager's state mirrors the state just pushed to the page.
        mgr.setMraidState(MraidProperties.State.DEFAULT)
        mgr.internalActionTracker.onAdLoadingFinished(mgr, "HTML Ad loaded in the VisxAdViewContainer.")
        SizeManager.instance.updateLayoutSize(mgr)
        // The view becomes visible only after the script has run and the layout size has been
        // updated.
        adView.visibility = View.VISIBLE

        // Locking on the manager makes the volumeObserver null check and its assignment one step,
        // so two callers that lock the same manager cannot both register an observer.
        synchronized(mgr) {
            val context = mgr.context
            if (!mgr.isStopped && context != null && mgr.volumeObserver == null) {
                val callback = MediaVolumeCallback(mgr)

                // One Handler on the main looper is created lazily and shared through
                // MediaVolumeHelper, so observer callbacks arrive on the main thread.
                if (MediaVolumeHelper.handler == null) {
                    MediaVolumeHelper.handler = Handler(Looper.getMainLooper())
                }

                (context as Activity).volumeControlStream = AudioManager.STREAM_MUSIC
                // Setting volumeControlStream to STREAM_MUSIC makes the hardware volume keys
                // adjust media volume while this activity is in front. The observer watches the
                // system settings URI with descendants included.
                val settingsContentObserver = MediaVolumeHelper.SettingsContentObserver(MediaVolumeHelper.handler, callback)
                context.applicationContext.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, settingsContentObserver)
                mgr.volumeObserver = settingsContentObserver
                // Calling onChange once reports the current volume right away instead of waiting
                // for the first change.
                settingsContentObserver.onChange(true)
            }
        }


        // The injected CSS makes the tap highlight fully transparent on every element, so tapping
        // the ad shows no coloured flash.
        val removeClickHighlight = "var s = document.createElement('style');" +
                "s.innerHTML = '* { -webkit-tap-highlight-color: rgba(0,0,0,0); }'; " +
                "document.querySelector('head').appendChild(s);"
        adView.runJs(removeClickHighlight)

        // Auto-detection runs only for inline ads that have no anchor set; interstitials never get
        // one here.
        if (mgr.anchorView == null && !mgr.isInterstitial) {
            val foundAnchorView = AnchorViewUtil.findScrollAncestor(mgr.adContainer)

            if (foundAnchorView != null) {
                // The first search only tests that a scroll ancestor exists; the stored anchor is
                // the result of a second search that starts from the container's parent.
                val parent = mgr.adContainer.parent as ViewGroup
                val anchorView = AnchorViewUtil.findScrollAncestor(parent)
                mgr.anchorView = anchorView
            } else { // No AnchorView in the view hierarchy
                // Without an anchor the understitial effect cannot be applied. This is reported
                // remotely as a warning, and anchorView stays null.
                VISXLog.instance.logRemote(LogType.REMOTE_LOGGING, "VisxAdSDKManager", "AnchorViewNotFound : Understitial effect cannot be applied. There is no AnchorView in the view hierarchy as a parent view", VisxLogLevel.WARNING, "autoDetectAnchorView", mgr)
            }
        }
        // The visible rectangle is measured against the anchor, or with a null anchor when none
        // was found, and becomes the ad's default position.
        val visibleRect = DisplayUtil.instance.getVisibleRect(mgr.context!!, mgr.anchorView)
        adView.setDefaultPosition(visibleRect)
        // An Open Measurement session is started only when the manager has none yet.
        if (mgr.omSession == null) {
            // Start the Open Measurement session for this HTML ad
            val creativeType = CreativeType.HTML_DISPLAY
            Omid.activate(mgr.context?.applicationContext)
            // A failed activation is only logged; session creation below still runs.
            if (!Omid.isActive()) {
                VISXLog.instance.logRemote(LogType.REMOTE_LOGGING, "OMSDKUtil", "OMContextFailed : Open Measurement SDK failed to activate", VisxLogLevel.INFO, "ensureOmidActivated", mgr)
            } else {
                VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "OMSDKUtil", "OMInitialized", VisxLogLevel.DEBUG, "ensureOmidActivated", mgr)
            }
            // Impressions count at begin-to-render and are owned by the page's JavaScript, media
            // events have no owner, and verification scripts are not isolated.
            val adSessionConfiguration = try {
                AdSessionConfiguration.createAdSessionConfiguration(
                    creativeType,
                    ImpressionType.BEGIN_TO_RENDER,
                    Owner.JAVASCRIPT,
                    Owner.NONE,
                    false
                )
            } catch (exception: IllegalArgumentException) {
                VISXLog.instance.logRemote(LogType.REMOTE_LOGGING, "OMSDKUtil", "OMConfigurationFailed: OMSDK Error: Supplied impression owner is null: ${Log.getStackTraceString(exception)}", VisxLogLevel.NOTICE, "getHtmlAdSession", mgr)
                // The exception is logged remotely and then rethrown, so a configuration failure
                // ends onPageFinished here and none of the later steps run.
                throw IllegalArgumentException("OMSDK Error: Supplied impression owner is null", exception)
            }
            val partner = try {
                Partner.createPartner("ExamplePartner", "3.2.0")
            } catch (exception: IllegalArgumentException) {
                VISXLog.instance.logRemote(LogType.REMOTE_LOGGING, "OMSDKUtil", "OMPartnerUnknown: OMSDK Error: Partner name and/or version name not found: ${Log.getStackTraceString(exception)}", VisxLogLevel.INFO, "getHtmlAdSession", mgr)
                throw IllegalArgumentException("OMSDK Error: Partner name and/or version name not found", exception)
            }
            // The session context binds the partner to the manager's ad view as the HTML ad's
            // WebView.
            val adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, mgr.adView, null, "")
            val adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext)
            // The ad view is registered before start, so measurement tracks that view from the
            // first event.
            adSession.registerAdView(mgr.adView)
            // Stored on the manager before start, so the null check above sees the session on any
            // later call.
            mgr.omSession = adSession
            adSession.start()
            VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "VisxAdSDKManager", "OMSessionStarted", VisxLogLevel.DEBUG, "startOMSDKSession", mgr)
        }
        val containerWrapper = adSdkManager.containerWrapper
        // Placement parameters come from remote config, keyed by the wrapper's ad unit id. With no
        // wrapper, no config or an empty list, the label step is skipped.
        val parameters = containerWrapper?.let {
            RemoteConfigHandler.instance?.getParameters(it.sdkManager.adUnitId, "placement")
        }

        if (containerWrapper != null && parameters != null && parameters.isNotEmpty()) {

            for (parametersItem in parameters) {
                // Only String-typed entries with one of these two names are applied: messageAbove
                // sets the advertising label and messageBelow sets the branding markup. Any other
                // entry is ignored.
                if (parametersItem.type == "String") {
                    if (parametersItem.name == "inline.messageAbove") {
                        containerWrapper.displayAdvertisingLabel(parametersItem.value)
                    } else if (parametersItem.name == "inline.messageBelow") {
                        containerWrapper.displayBrandingMarkup(parametersItem.value)
                    }
                }
            }
        }

        VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, logTag, "WebViewDidFinishLoading", VisxLogLevel.DEBUG, "onPageFinished", adSdkManager)
    }

    /**
     * Both URL-loading overrides go through handleUrlLoading; this one serves the older String
     * signature.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrlLoading(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUrlLoading(request.url.toString())
    }

    /**
     * Requests to the SDK's own host are answered locally. mraid.js comes from the app's assets,
     * and the favicon gets an empty 204 response so no network call is made; all other requests go
     * to the default handling.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        request.url?.let {
            val url = it.toString()
            if (url.startsWith("https://mobile-sdk-android.adsdk.example") && url.contains("mraid.js")) {

                try {
                    val inputStream: InputStream? = adSdkManager.context?.resources?.assets?.open("visx/mraid.js")
                    return WebResourceResponse("application/javascript", "utf-8", inputStream)
                } catch (exception: Exception) {
                    // If opening the asset fails, the error is logged and the request continues to
                    // the default handling below.
                    logWebViewError("Resource loading for request: ${request.url} failed with message: ${Log.getStackTraceString(exception)}", "shouldInterceptRequest")
                }
            } else if (url == "https://mobile-sdk-android.adsdk.example/favicon.ico") {
                return WebResourceResponse(null, null, 204, "No Content", null, null)
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Returning true tells the system the app has handled the lost renderer, and the app stays
     * alive; returning false lets the system end the app. True is returned only when the dead
     * WebView is this client's ad view.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        val baseErrorString = "Web content rendering process killed"
        var errorString = ""
        val isAdViewAvailable = adView == view
        if (isAdViewAvailable) {
            // The wrapper's views are cleared so the dead WebView leaves the view hierarchy.
            adSdkManager.containerWrapper?.removeAllViews()
            errorString = "$baseErrorString: WebView removed from view hierarchy: ${view.hashCode()} detail: $detail"
            logWebViewError(errorString, "onRenderProcessGone")

            VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, logTag, "AdRenderingFailedWithException : $errorString", VisxLogLevel.WARNING, "onRenderProcessGone", adSdkManager)
        } else {
            // For any other WebView, the crash is reported as an error with the ad unit and
            // preferred ids, and false is returned.
            errorString = "$baseErrorString: WebView caused app crash${view.hashCode()} detail: $detail"
            VISXLog.instance.logRemote(LogType.REMOTE_ERROR, logTag, "AdViewCrashed : $errorString AdUnitID: ${adSdkManager.adUnitId} AdvertiserID: ${adSdkManager.preferredId}", VisxLogLevel.ERROR, "onRenderProcessGone", adSdkManager)
            VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_ERROR, logTag, "WebViewHasFailed : $errorString", VisxLogLevel.WARNING, "onRenderProcessGone", adSdkManager)
        }
        return isAdViewAvailable
    }

    /**
     * Both error overrides only log; the base handling runs first.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        logWebViewError("Error M: ${error.description} error code: ${error.errorCode}", "onReceivedError")
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        logWebViewError("Error: $description error code: $errorCode", "onReceivedError")
    }

    /**
     * Returns true for every non-empty URL, so the WebView never loads that URL itself. Only a
     * null or empty URL returns false and lets the WebView go on.
     */
    private fun handleUrlLoading(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            VISXLog.instance.logRemote(LogType.CONSOLE_REMOTE_LOGGING, logTag, "URL null or empty", VisxLogLevel.DEBUG, "processUrlLoading()", adSdkManager)
            return false
        }

        // Trackers fire only when openUrl reports success. For an interstitial the close events
        // come first, then clicked, left-application and landing-page-opened, each on
        // actionTracker and then on internalActionTracker.
        if (Util.instance.openUrl(url, adSdkManager, false)) {
            if (adSdkManager.isInterstitial) {
                adSdkManager.actionTracker.onAdClosed()
                adSdkManager.internalActionTracker.onAdClosed()
            }

            adSdkManager.actionTracker.onAdClicked()
            adSdkManager.internalActionTracker.onAdClicked()
            adSdkManager.actionTracker.onAdLeftApplication()
            adSdkManager.internalActionTracker.onAdLeftApplication()
            adSdkManager.actionTracker.onLandingPageOpened(true)
            adSdkManager.internalActionTracker.onLandingPageOpened(true)
        }
        return true
    }

    /**
     * Each WebView failure goes to remote logging as a warning, tagged with the name of the
     * calling function.
     */
    private fun logWebViewError(error: String?, functionName: String?) {
        VISXLog.instance.logRemote(
            LogType.REMOTE_LOGGING,
            logTag,
            "WebViewHasFailed : $error",
            VisxLogLevel.WARNING,
            "$functionName",
            adSdkManager
        )
    }

    private companion object {
        /**
         * The tag used in all log calls here is the class's simple name.
         */
        private val logTag: String = CustomWebViewClient::class.java.simpleName
    }
}
