/*
 * MRAID 3.0 for the creatives of the VIS.X SDK. CustomWebViewClient serves this file for
 * "mraid.js" on the SDK's base URL. The creative's calls go to the native JavaScriptBridge,
 * exposed as window.mraid_bridge; the native side sets the state and fires events through the
 * mraid, non_mraid and internal functions below.
 */
(function () {
    var bridge = window.mraid_bridge;
    var mraid = window.mraid = {};
    var nonMraid = window.non_mraid = {};
    var internal = window.internal = {};

    var listeners = {};
    var state = 'loading';
    var placementType = 'inline';
    var viewable = false;
    var features = {};
    var defaultPosition = {x: 0, y: 0, width: 0, height: 0};
    var absoluteScreenSize = {width: 0, height: 0};
    var expandProperties = {width: -1, height: -1, useCustomClose: false, isModal: true};
    var resizeProperties = {width: 0, height: 0, customClosePosition: 'top-right', offsetX: 0, offsetY: 0, allowOffscreen: true};
    var orientationProperties = {allowOrientationChange: true, forceOrientation: 'none'};
    var appOrientation = {orientation: 'none', locked: false};
    var placementDimensions = {width: 0, height: 0, containerWidth: 0, containerHeight: 0};
    var placementEffect = '';
    var density = 1;
    var mediationAdView = false;
    var universalAd = false;
    var onScrollEvent = false;

    /** Bridge getters answer a JSON string, or "" while the bridge is inactive. */
    function parse(json) {
        return json ? JSON.parse(json) : null;
    }

    function fire(event, args) {
        var list = (listeners[event] || []).slice();
        for (var i = 0; i < list.length; i++) {
            list[i].apply(null, args);
        }
    }

    // The creative-facing MRAID 3.0 API

    mraid.getVersion = function () { return '3.0'; };

    mraid.addEventListener = function (event, listener) {
        (listeners[event] = listeners[event] || []).push(listener);
        if (event === 'audioVolumeChange') {
            bridge.initAudioVolumeChange();
        }
    };

    mraid.removeEventListener = function (event, listener) {
        if (!listener) {
            delete listeners[event];
            return;
        }
        var list = listeners[event] || [];
        var index = list.indexOf(listener);
        if (index >= 0) {
            list.splice(index, 1);
        }
    };

    mraid.getState = function () { return state; };
    mraid.getPlacementType = function () { return placementType; };
    mraid.isViewable = function () { return viewable; };
    mraid.supports = function (feature) { return features[feature] === true; };

    mraid.open = function (url) { bridge.open(url); };
    mraid.close = function () { bridge.close(); };
    mraid.unload = function () { bridge.unload(); };
    mraid.expand = function () { bridge.expand(); };
    mraid.resize = function () { bridge.resize(); };
    mraid.useCustomClose = function () { bridge.useCustomClose(); };
    mraid.playVideo = function (url) { bridge.playVideo(url); };

    /** With a message and button labels, these are shown in the prompt instead of the defaults. */
    mraid.storePicture = function (url, message, labelAllow, labelDeny) {
        if (arguments.length > 1) {
            bridge.storePicture(url, message, labelAllow, labelDeny);
        } else {
            bridge.storePicture(url);
        }
    };

    /** Takes a W3C calendar event: id, description, location, summary, start, end, ... */
    mraid.createCalendarEvent = function (event) {
        function text(value) {
            return value === undefined || value === null ? null
                : (typeof value === 'object' ? JSON.stringify(value) : String(value));
        }
        bridge.createCalendarEvent(text(event.id), text(event.description), text(event.location),
            text(event.summary), text(event.start), text(event.end), text(event.status),
            text(event.transparency), text(event.recurrence), text(event.reminder));
    };

    mraid.getExpandProperties = function () { return expandProperties; };
    mraid.setExpandProperties = function (properties) {
        for (var key in properties) {
            expandProperties[key] = properties[key];
        }
        bridge.setExpandProperties(String(expandProperties.width), String(expandProperties.height),
            String(expandProperties.useCustomClose));
    };

    mraid.getResizeProperties = function () { return resizeProperties; };
    mraid.setResizeProperties = function (properties) {
        for (var key in properties) {
            resizeProperties[key] = properties[key];
        }
        bridge.setResizeProperties(String(resizeProperties.width), String(resizeProperties.height),
            resizeProperties.customClosePosition, String(resizeProperties.offsetX),
            String(resizeProperties.offsetY), String(resizeProperties.allowOffscreen));
    };

    mraid.getOrientationProperties = function () { return orientationProperties; };
    mraid.setOrientationProperties = function (properties) {
        for (var key in properties) {
            orientationProperties[key] = properties[key];
        }
        bridge.setOrientationProperties(String(orientationProperties.allowOrientationChange),
            orientationProperties.forceOrientation);
    };

    mraid.getCurrentAppOrientation = function () {
        return parse(bridge.getCurrentAppOrientation()) || appOrientation;
    };
    mraid.getCurrentPosition = function () { return parse(bridge.getCurrentPosition()); };
    mraid.getDefaultPosition = function () { return defaultPosition; };
    mraid.getMaxSize = function () { return parse(bridge.getMaxSize()); };
    mraid.getScreenSize = function () { return parse(bridge.getScreenSize()); };

    /** -1 when the device location is unknown. */
    mraid.getLocation = function () { return parse(bridge.getLocation()); };

    // The SDK's own calls, also on the bridge

    mraid.openInBrowser = function (url) { bridge.openInBrowser(url); };
    mraid.openInAppView = function (url) { bridge.openInAppView(url); };
    mraid.setCloseButtonPosition = function (position) { bridge.setCloseButtonPosition(position); };
    mraid.setExitApplicationAlertData = function (active, title, text, cancel, ok) {
        bridge.setExitApplicationAlertData(String(active), title, text, cancel, ok);
    };
    mraid.setAdPosition = function (position) { bridge.setAdPosition(position); };
    mraid.setLandingPageURLs = function (urls) { bridge.setLandingPageURLs(urls.join('|')); };
    mraid.logMessage = function (message) { bridge.logMessage(String(message)); };
    mraid.visxSetPlacementDimension = function (width, height, viewportWidth, viewportHeight) {
        bridge.visxSetPlacementDimension(String(width), String(height), String(viewportWidth), String(viewportHeight));
    };
    mraid.visxSetPlacementEffect = function (effect, width, height, viewportWidth, viewportHeight) {
        bridge.visxSetPlacementEffect(effect, String(width), String(height), String(viewportWidth), String(viewportHeight));
    };
    mraid.visxClosePlacement = function () { bridge.visxClosePlacement(); };
    mraid.visxClearPlacement = function () { bridge.visxClearPlacement(); };
    mraid.visxRefreshPlacement = function () { bridge.visxRefreshPlacement(); };
    mraid.visxEnableOnScrollEvent = function () { bridge.visxEnableOnScrollEvent(); };
    mraid.visxVideoWasMuted = function () { bridge.visxVideoWasMuted(); };
    mraid.visxVideoWasUnmuted = function () { bridge.visxVideoWasUnmuted(); };
    mraid.visxVideoWasCanceled = function () { bridge.visxVideoWasCanceled(); };
    mraid.visxVideoFinished = function () { bridge.visxVideoFinished(); };
    mraid.visxOnAdViewable = function () { bridge.visxOnAdViewable(); };
    mraid.visxShowAdvertisementMessageAbove = function (label) { bridge.visxShowAdvertisementMessageAbove(label); };
    mraid.visxShowAdvertisementMessageBelow = function (html) { bridge.visxShowAdvertisementMessageBelow(html); };
    mraid.visxShowBrandedTakeoverSticky = function (html, width, height, animation, position) {
        bridge.visxShowBrandedTakeoverSticky(html, String(width), String(height), animation, position);
    };
    mraid.visxHideBrandedTakeoverSticky = function (animation, position) {
        bridge.visxHideBrandedTakeoverSticky(animation, position);
    };

    // What the native side has set, for the SDK's own calls
    mraid.getDensity = function () { return density; };
    mraid.getPlacementDimensions = function () { return placementDimensions; };
    mraid.getPlacementEffect = function () { return placementEffect; };
    mraid.isMediationAdView = function () { return mediationAdView; };
    mraid.isUniversalAd = function () { return universalAd; };
    mraid.canUseOnScrollEvent = function () { return onScrollEvent; };

    // Called by the native side

    mraid.setState = function (newState) {
        if (newState !== state) {
            state = newState;
            if (state !== 'loading') {
                fire('stateChange', [state]);
            }
        }
    };

    /**
     * Events with data: sizeChange {width, height}, error and warning {message, action},
     * success {action}. The others (ready, visxStickyIsDisplayed, visxStickyIsClosed,
     * visxOnBackPressed) have none.
     */
    mraid.fireEvent = function (event, data) {
        var args = [];
        if (event === 'sizeChange') {
            args = [data.width, data.height];
        } else if (event === 'error' || event === 'warning') {
            args = [data.message, data.action];
        } else if (event === 'success') {
            args = [data.action];
        } else if (data !== undefined) {
            args = [data];
        }
        fire(event, args);
    };

    mraid.exposureChange = function (exposedPercentage, visibleRectangle, occlusionRectangles) {
        fire('exposureChange', [exposedPercentage, visibleRectangle, occlusionRectangles]);
    };

    mraid.audioVolumeChange = function (volumePercentage) {
        fire('audioVolumeChange', [volumePercentage]);
    };

    mraid.visxOnScroll = function (originY, scrollHeight, scrollTop, scrollDelta) {
        fire('visxOnScroll', [originY, scrollHeight, scrollTop, scrollDelta]);
    };

    mraid.getAbsoluteScreenSize = function () {
        return parse(bridge.getAbsoluteScreenSize(JSON.stringify(absoluteScreenSize)));
    };

    mraid.initPlacementDimensions = function (width, height, containerWidth, containerHeight) {
        placementDimensions = {width: width, height: height, containerWidth: containerWidth, containerHeight: containerHeight};
    };
    mraid.initPlacementEffect = function (effect) { placementEffect = effect; };
    mraid.setDensity = function (value) { density = Number(value); };
    mraid.setIsMediationAdView = function (value) { mediationAdView = value; };
    mraid.setIsUniversalAd = function (value) { universalAd = value; };
    mraid.setCanUseOnScrollEvent = function (value) { onScrollEvent = value; };
    mraid.setCurrentAppOrientation = function (orientation, locked) {
        appOrientation = {orientation: orientation, locked: locked === '1'};
    };

    nonMraid.setAbsSize = function (width, height) {
        absoluteScreenSize = {width: Number(width), height: Number(height)};
    };
    nonMraid.setViewable = function (isViewable) {
        if (isViewable !== viewable) {
            viewable = isViewable;
            fire('viewableChange', [viewable]);
        }
    };
    /** The position comes as a JSON string. */
    nonMraid.setDefaultPosition = function (position) { defaultPosition = JSON.parse(position); };

    internal.setPlacementType = function (type) { placementType = type; };
    internal.setExpandProperties = function (width, height, useCustomClose) {
        expandProperties.width = width;
        expandProperties.height = height;
        expandProperties.useCustomClose = useCustomClose;
    };
    internal.setFeatureSupport = function (supported) { features = supported; };
}());
