/*
 * Lists the events the SDK can log, grouped by area such as loading, MRAID, web view, video and
 * layout. Each event carries an eventName string and a mutable message string. The companion
 * builds two lookup maps from values() once, when it is first used, so a stored or received string
 * can be turned back into its constant. In each entry both strings are equal and differ from the
 * constant name, so valueOf needs names like AD_CLICKED while the maps need "AdClicked".
 */
package com.zendelia.visx.sdk.logger

/**
 * Events logged by the SDK, each with an event name and a message
 */
enum class VisxLogEvent(val eventName: String, var message: String) {


    // Loading events
    AD_REQUEST_STARTED(
        "AdRequestStarted",
        "AdRequestStarted"
    ),
    AD_RESPONSE_RECEIVED(
        "AdResponseReceived",
        "AdResponseReceived"
    ),
    AD_LOADING_FAILED(
        "AdLoadingFailed",
        "AdLoadingFailed"
    ),
    AD_LOADING_FINISHED(
        "AdLoadingFinished",
        "AdLoadingFinished"
    ),

    // Popup and event tracking script
    AD_SIZE_CHANGE(
        "SizeChange",
        "SizeChange"
    ),

    /**
     * Its string is "EffectChange", without the Ad of the constant name; lookups must use the
     * string as written.
     */
    AD_EFFECT_CHANGE(
        "EffectChange",
        "EffectChange"
    ),
    AD_CLOSED(
        "AdClosed",
        "AdClosed"
    ),


    // MRAID messages
    AD_CLICKED(
        "AdClicked",
        "AdClicked"
    ),
    /**
     * Keyed as "LandingPageOpened", which differs from the strings of LANDING_PAGE_SUCCESS and
     * LANDING_PAGE_FAILED, so the three never share a map key.
     */
    AD_LANDING_PAGE_OPENED(
        "LandingPageOpened",
        "LandingPageOpened"
    ),
    /**
     * The string spells out "AdLeftApplication", so a lookup with "AdLeftApp" returns null.
     */
    AD_LEFT_APP(
        "AdLeftApplication",
        "AdLeftApplication"
    ),
    AD_RESUME_APP(
        "AdResumeApplication",
        "AdResumeApplication"
    ),
    /**
     * "VideoFinished" differs from "VisxVideoFinished" and "MraidPlayVideoFinished", so these
     * three finished events stay separate map keys.
     */
    AD_VIDEO_FINISHED(
        "VideoFinished",
        "VideoFinished"
    ),
    AD_INTERSTITIAL_WILL_BE_CLOSED(
        "InterstitialWillBeClosed",
        "InterstitialWillBeClosed"
    ),
    AD_INTERSTITIAL_CLOSED(
        "InterstitialClosed",
        "InterstitialClosed"
    ),


    // Mraid methods
    MRAID_OPEN_SUCCESS(
        "MraidOpenSuccess",
        "MraidOpenSuccess"
    ),
    MRAID_OPEN_FAIL(
        "MraidOpenFailed",
        "MraidOpenFailed"
    ),
    LANDING_PAGE_SUCCESS(
        "LandingPageSuccess",
        "LandingPageSuccess"
    ),
    LANDING_PAGE_FAILED(
        "LandingPageFailed",
        "LandingPageFailed"
    ),
    MRAID_STORE_PICTURE_FAILED(
        "MraidStorePictureFailed",
        "MraidStorePictureFailed"
    ),
    /**
     * Map keys use this exact spelling, "MraidCreateCalenderFailed", not the spelling of the
     * constant name.
     */
    MRAID_CREATE_CALENDAR_FAILED(
        "MraidCreateCalenderFailed",
        "MraidCreateCalenderFailed"
    ),
    MRAID_PLAY_VIDEO_STARTED(
        "MraidPlayVideoStarted",
        "MraidPlayVideoStarted"
    ),
    MRAID_PLAY_VIDEO_FINISHED(
        "MraidPlayVideoFinished",
        "MraidPlayVideoFinished"
    ),
    MRAID_PLAY_VIDEO_FAILED(
        "MraidPlayVideoFailed",
        "MraidPlayVideoFailed"
    ),
    MRAID_EXPAND_SUCCESS(
        "MraidExpandSuccess",
        "MraidExpandSuccess"
    ),
    MRAID_EXPAND_FAILED(
        "MraidExpandFailed",
        "MraidExpandFailed"
    ),
    MRAID_RESIZE_SUCCESS(
        "MraidResizeSuccess",
        "MraidResizeSuccess"
    ),
    MRAID_RESIZE_FAILED(
        "MraidResizeFailed",
        "MraidResizeFailed"
    ),
    MRAID_CUSTOM_CLOSE_FAILED(
        "MraidCustomCloseFailed",
        "MraidCustomCloseFailed"
    ),


    // Audio Manager
    AUDIO_MANAGER_FAILED(
        "AudioManagerFailed",
        "AudioManagerFailed"
    ),
    AUDIO_MANAGER_CRASHED(
        "AudioManagerCrashed",
        "AudioManagerCrashed"
    ),


    // Web View
    WEB_VIEW_DID_INIT(
        "WebViewDidInit",
        "WebViewDidInit"
    ),
    WEB_VIEW_DID_FINISH_LOADING(
        "WebViewDidFinishLoading",
        "WebViewDidFinishLoading"
    ),
    WEB_VIEW_HAS_FAILED(
        "WebViewHasFailed",
        "WebViewHasFailed"
    ),
    WEB_VIEW_HAS_CRASHED(
        "WebViewHasCrashed",
        "WebViewHasCrashed"
    ),
    WEB_VIEW_DID_DEINIT(
        "WebViewDidDeinit",
        "WebViewDidDeinit"
    ),
    /**
     * The string drops the web view prefix, so lookups use "JavaScriptBridgeNotFound".
     */
    WEB_VIEW_JS_BRIDGE_NOT_FOUND(
        "JavaScriptBridgeNotFound",
        "JavaScriptBridgeNotFound"
    ),


    // Video Player
    VISX_VIDEO_FINISHED(
        "VisxVideoFinished",
        "VisxVideoFinished"
    ),
    VISX_VIDEO_CANCELED(
        "VisxVideoCanceled",
        "VisxVideoCanceled"
    ),
    VISX_VIDEO_MUTED(
        "VisxVideoMuted",
        "VisxVideoMuted"
    ),
    VISX_VIDEO_UNMUTED(
        "VisxVideoUnmuted",
        "VisxVideoUnmuted"
    ),


// Messages
    VISX_MESSAGE_ABOVE_SUCCESS(
        "VisxMessageAboveSuccess",
        "VisxMessageAboveSuccess"
    ),
    VISX_MESSAGE_ABOVE_FAILED(
        "VisxMessageAboveFailed",
        "VisxMessageAboveFailed"
    ),
    VISX_MESSAGE_BELOW_SUCCESS(
        "VisxMessageBelowSuccess",
        "VisxMessageBelowSuccess"
    ),
    /**
     * The constant ends in FAIL, but the string is "VisxMessageBelowFailed", worded like the ABOVE
     * entry.
     */
    VISX_MESSAGE_BELOW_FAIL(
        "VisxMessageBelowFailed",
        "VisxMessageBelowFailed"
    ),


    // UI
    VISX_MAX_SIZE_VIOLATION(
        "VisxMaxSizeViolation",
        "VisxMaxSizeViolation"
    ),
    VISX_ON_SCROLL_ENABLE_SUCCESS(
        "VisxOnScrollEnableSuccess",
        "VisxOnScrollEnableSuccess"
    ),
    VISX_ON_SCROLL_ENABLE_FAILED(
        "VisxOnScrollEnableFailed",
        "VisxOnScrollEnableFailed"
    ),


    // Open Measurement
    OM_INITIALIZED(
        "OMInitialized",
        "OMInitialized"
    ),
    OM_SESSION_STARTED(
        "OMSessionStarted",
        "OMSessionStarted"
    ),
    OM_SESSION_STOPPED(
        "OMSessionStopped",
        "OMSessionStopped"
    ),
    OM_SESSION_FAILED(
        "OMSessionFailed",
        "OMSessionFailed"
    ),
    OM_CONTEXT_FAILED(
        "OMContextFailed",
        "OMContextFailed"
    ),
    OM_PARTNER_UNKNOWN(
        "OMPartnerUnknown",
        "OMPartnerUnknown"
    ),
    /**
     * The string spells out "OMConfigurationFailed"; "OMConfigFailed" finds nothing.
     */
    OM_CONFIG_FAILED(
        "OMConfigurationFailed",
        "OMConfigurationFailed"
    ),


    // General Ad loading
    AD_RENDER_FAILED(
        "AdRenderingFailedWithException",
        "AdRenderingFailedWithException"
    ),
    /**
     * Keyed as "AdViewFailedWithException"; AD_RENDER_FAILED also carries WithException only in
     * its string.
     */
    AD_VIEW_FAILED(
        "AdViewFailedWithException",
        "AdViewFailedWithException"
    ),
    /**
     * Keyed as "AdViewHasExpired", so a lookup with "AdViewExpired" returns null.
     */
    AD_VIEW_EXPIRED(
        "AdViewHasExpired",
        "AdViewHasExpired"
    ),


    // AdView Lifecycle
    AD_VIEW_INIT(
        "AdViewInit",
        "AdViewInit"
    ),
    AD_VIEW_ADDED(
        "AdViewAdded",
        "AdViewAdded"
    ),
    AD_VIEW_DEINIT(
        "AdViewDeinit",
        "AdViewDeinit"
    ),
    AD_VIEW_CRASHED(
        "AdViewCrashed",
        "AdViewCrashed"
    ),


    // HeaderBiddingService
    HB_DISABLED(
        "HeaderBiddingDisabled",
        "HeaderBiddingDisabled"
    ),
    /**
     * HB_NO_CURRENCY below overwrites this entry in both maps, so a string lookup never returns
     * this constant; reach it directly or through valueOf.
     */
    HB_NO_PRICE(
        "HeaderBiddingNoPrice",
        "HeaderBiddingNoPrice"
    ),
    HB_NO_CURRENCY(
        "HeaderBiddingNoPrice",
        "HeaderBiddingNoPrice"
    ),


    // Interstitial
    INTERSTITIAL_FAILED(
        "InterstitialFailed",
        "InterstitialFailed"
    ),
    /**
     * The string is "InterstitialAlreadyCalled", which the constant name shortens.
     */
    INTERSTITIAL_CALLED(
        "InterstitialAlreadyCalled",
        "InterstitialAlreadyCalled"
    ),
    INTERSTITIAL_INTERRUPTED(
        "InterstitialInterrupted",
        "InterstitialInterrupted"
    ),


    // Ad effects
    UNDERSTITIAL_EFFECT_SUCCESS(
        "UnderstitialEffectSuccess",
        "UnderstitialEffectSuccess"
    ),
    UNDERSTITIAL_EFFECT_FAILED(
        "UnderstitialEffectFailed",
        "UnderstitialEffectFailed"
    ),
    /**
     * Lookups must use the stored spelling "StickyEffectSucces"; "StickyEffectSuccess" returns
     * null.
     */
    STICKY_EFFECT_SUCCESS(
        "StickyEffectSucces",
        "StickyEffectSucces"
    ),
    STICKY_EFFECT_FAILED(
        "StickyEffectFailed",
        "StickyEffectFailed"
    ),
    /**
     * The string leaves out Effect: "BrandedTakeoverSuccess".
     */
    BRANDED_TAKEOVER_EFFECT_SUCCESS(
        "BrandedTakeoverSuccess",
        "BrandedTakeoverSuccess"
    ),
    BRANDED_TAKEOVER_EFFECT_FAILED(
        "BrandedTakeoverFailed",
        "BrandedTakeoverFailed"
    ),


    // Other ad layout messages
    LAYOUT_CONSTRAINT_VIOLATION(
        "LayoutConstraintViolation",
        "LayoutConstraintViolation"
    ),
    WRAPPER_CONSTRAINT_VIOLATION(
        "WrapperConstraintViolation",
        "WrapperConstraintViolation"
    ),
    /**
     * Keyed as "UIThreadNullException", not by the constant name.
     */
    UI_THREAD_NULL_POINTER(
        "UIThreadNullException",
        "UIThreadNullException"
    ),
    VIEWABLE_STATE_VIOLATION(
        "ViewableStateViolation",
        "ViewableStateViolation"
    ),
    ANCHOR_VIEW_NOT_FOUND(
        "AnchorViewNotFound",
        "AnchorViewNotFound"
    ),


    // Close Button
    CLOSE_BUTTON_FAILED(
        "CloseButtonFailed",
        "CloseButtonFailed"
    );


    /**
     * Filled once, on first access to the companion. A later change to any event's message is not
     * reflected in eventsByMessage, which keeps the old key.
     */
    companion object {
        // Events by event name and by message
        val eventsByEventName: MutableMap<String, VisxLogEvent> = HashMap()
        /**
         * Both maps are mutable HashMaps, so a caller can add or remove entries, and every later
         * lookup sees the change.
         */
        val eventsByMessage: MutableMap<String, VisxLogEvent> = HashMap()

        init {
            // values() runs in declaration order, and a put replaces any earlier value with the
            // same key, so the last event with a given string wins. HB_NO_PRICE and HB_NO_CURRENCY
            // share "HeaderBiddingNoPrice", so both maps return HB_NO_CURRENCY for it and each map
            // holds one entry fewer than there are events.
            for (event in values()) {
                eventsByEventName[event.eventName] = event
                eventsByMessage[event.message] = event
            }
        }
    }
}
