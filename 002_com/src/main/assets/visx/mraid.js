/*
 * mraid.js of the VIS.X SDK. Defines window.mraid (MRAID 3.0 and the visx extensions) for the
 * creative on top of the native bridge window.mraid_bridge, and the calls the SDK makes into the
 * page: mraid.setState, mraid.fireEvent, ..., non_mraid.*, internal.*.
 */
(function () {
    var bridge = window.mraid_bridge;
    var listeners = {};
    var state = 'loading';
    var placementType = 'inline';
    var viewable = false;
    var features = {};
    var defaultPosition = null;
    var absoluteScreenSize = null;
    var expandProperties = {width: 0, height: 0, useCustomClose: false, isModal: true};
    var resizeProperties = null;
    var orientationProperties = {allowOrientationChange: true, forceOrientation: 'none'};
    var placement = {};

    function call(name, args) {
        return bridge && bridge[name] ? bridge[name].apply(bridge, args || []) : undefined;
    }

    function parse(json) {
        try {
            return JSON.parse(json);
        } catch (e) {
            return json;
        }
    }

    function text(value) {
        return value === undefined || value === null ? null : String(value);
    }

    var mraid = window.mraid = {
        getVersion: function () { return '3.0'; },
        addEventListener: function (event, listener) {
            (listeners[event] = listeners[event] || []).push(listener);
        },
        removeEventListener: function (event, listener) {
            var list = listeners[event] || [];
            listeners[event] = listener ? list.filter(function (l) { return l !== listener; }) : [];
        },
        /** Called by the SDK: 'error' listeners get (message, action), 'sizeChange' (width, height). */
        fireEvent: function (event, data) {
            (listeners[event] || []).slice().forEach(function (listener) {
                if (event === 'error') {
                    listener(data.message, data.action);
                } else if (event === 'sizeChange') {
                    listener(data.width, data.height);
                } else {
                    listener(data);
                }
            });
        },
        getState: function () { return state; },
        setState: function (newState) {
            var changed = state !== newState;
            state = newState;
            if (changed) {
                mraid.fireEvent('stateChange', newState);
            }
        },
        getPlacementType: function () { return placementType; },
        isViewable: function () { return viewable; },
        supports: function (feature) { return features[feature] === true; },
        open: function (url) { call('open', [text(url)]); },
        close: function () { call('close'); },
        unload: function () { call('unload'); },
        expand: function () { call('expand'); },
        resize: function () { call('resize'); },
        useCustomClose: function () { call('useCustomClose'); },
        getExpandProperties: function () { return expandProperties; },
        setExpandProperties: function (properties) {
            for (var key in properties) { expandProperties[key] = properties[key]; }
            call('setExpandProperties', [text(expandProperties.width), text(expandProperties.height),
                text(expandProperties.useCustomClose)]);
        },
        getResizeProperties: function () { return resizeProperties; },
        setResizeProperties: function (p) {
            resizeProperties = p;
            call('setResizeProperties', [text(p.width), text(p.height), text(p.customClosePosition),
                text(p.offsetX), text(p.offsetY), text(p.allowOffscreen)]);
        },
        getOrientationProperties: function () { return orientationProperties; },
        setOrientationProperties: function (p) {
            orientationProperties = p;
            call('setOrientationProperties', [text(p.allowOrientationChange), text(p.forceOrientation)]);
        },
        getCurrentAppOrientation: function () { return parse(call('getCurrentAppOrientation')); },
        getCurrentPosition: function () { return parse(call('getCurrentPosition')); },
        getDefaultPosition: function () { return defaultPosition; },
        getMaxSize: function () { return parse(call('getMaxSize')); },
        getScreenSize: function () { return parse(call('getScreenSize')); },
        getLocation: function () { return parse(call('getLocation')); },
        storePicture: function (url) { call('storePicture', [text(url)]); },
        playVideo: function (url) { call('playVideo', [text(url)]); },
        createCalendarEvent: function (e) {
            call('createCalendarEvent', [text(e.id), text(e.description), text(e.location), text(e.summary),
                text(e.start), text(e.end), text(e.status), text(e.transparency),
                e.recurrence ? JSON.stringify(e.recurrence) : null, text(e.reminder)]);
        },
        initAudioVolumeChangeEvent: function () { call('initAudioVolumeChange'); },

        // Called by the SDK
        initPlacementDimensions: function (width, height, viewportWidth, viewportHeight) {
            placement.width = width;
            placement.height = height;
            placement.viewportWidth = viewportWidth;
            placement.viewportHeight = viewportHeight;
        },
        setDensity: function (density) { placement.density = parseFloat(density); },
        initPlacementEffect: function (effect) { placement.effect = effect; },
        setIsMediationAdView: function (value) { placement.isMediationAdView = value; },
        setIsUniversalAd: function (value) { placement.isUniversalAd = value; },
        setCurrentAppOrientation: function (orientation, locked) {
            placement.orientation = {orientation: orientation, locked: locked === 'true' || locked === true};
        },
        setCanUseOnScrollEvent: function (value) { placement.canUseOnScrollEvent = value; },
        getAbsoluteScreenSize: function () {
            return parse(call('getAbsoluteScreenSize', [JSON.stringify(absoluteScreenSize)]));
        },
        exposureChange: function (exposedPercentage, visibleRectangle, occlusionRectangles) {
            mraid.fireEvent('exposureChange', exposedPercentage);
        },
        audioVolumeChange: function (volumePercentage) { mraid.fireEvent('audioVolumeChange', volumePercentage); },
        visxOnScroll: function () { mraid.fireEvent('visxOnScroll', Array.prototype.slice.call(arguments)); }
    };

    // The visx extensions and the other bridge calls, with their arguments passed as text
    ['visxSetPlacementDimension', 'visxSetPlacementEffect', 'visxClosePlacement', 'visxClearPlacement',
        'visxRefreshPlacement', 'visxEnableOnScrollEvent', 'visxShowAdvertisementMessageAbove',
        'visxShowAdvertisementMessageBelow', 'visxShowBrandedTakeoverSticky', 'visxHideBrandedTakeoverSticky',
        'visxOnAdViewable', 'visxVideoWasMuted', 'visxVideoWasUnmuted', 'visxVideoWasCanceled',
        'visxVideoFinished', 'openInBrowser', 'openInAppView', 'setCloseButtonPosition',
        'setExitApplicationAlertData', 'setAdPosition', 'setLandingPageURLs', 'logMessage'
    ].forEach(function (name) {
        mraid[name] = function () {
            return call(name, Array.prototype.map.call(arguments, text));
        };
    });

    window.non_mraid = {
        setAbsSize: function (width, height) {
            absoluteScreenSize = {width: parseInt(width, 10), height: parseInt(height, 10)};
        },
        setViewable: function (isViewable) {
            var changed = viewable !== isViewable;
            viewable = isViewable;
            if (changed) {
                mraid.fireEvent('viewableChange', isViewable);
            }
        },
        setDefaultPosition: function (position) { defaultPosition = parse(position); }
    };

    window.internal = {
        setPlacementType: function (type) { placementType = type; },
        setExpandProperties: function (width, height, useCustomClose) {
            expandProperties.width = width;
            expandProperties.height = height;
            expandProperties.useCustomClose = useCustomClose;
        },
        setFeatureSupport: function (supported) { features = supported || {}; }
    };
})();
