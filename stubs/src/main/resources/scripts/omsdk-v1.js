/* Stand-in for the Open Measurement service script (OM JS; outside code that can't be had).
   Native code drives it through the global omidBridge (one call per command of AdSessionStatePublisher);
   verification scripts get a client through omidVerificationClient(injectionId) and receive the session's
   events, those before they subscribed included. Pings go out through omidNative.sendUrl in a JavaScript engine, through an image request in a WebView.
   The script is read as one line (line breaks dropped), so it has block comments only. */
(function(global) {
  var session = {state: 'foregrounded', screenInactive: false, deviceVolume: null, lastActivity: null};
  var listeners = [];
  var history = [];

  /* A JavaScript engine has no timers of its own: verification scripts get omidNative's. */
  if (typeof global.setTimeout === 'undefined' && global.omidNative) {
    global.setTimeout = global.omidNative.setTimeout;
    global.clearTimeout = global.omidNative.clearTimeout;
    global.setInterval = global.omidNative.setInterval;
    global.clearInterval = global.omidNative.clearInterval;
  }

  function sendUrl(url, onSuccess, onFailure) {
    if (global.omidNative) {
      global.omidNative.sendUrl(url, onSuccess, onFailure);
    } else {
      var image = new Image();
      image.onload = onSuccess;
      image.onerror = onFailure;
      image.src = url;
    }
  }

  /* A listener that throws is logged and the others still get the event. */
  function deliver(listener, event) {
    if (listener.type !== event.type && listener.type !== '*') return;
    try {
      listener.fn(listener.withParameters(event));
    } catch (e) {
      console.error('OM verification script ' + listener.injectionId + ' failed on ' + event.type + ': ' + e);
    }
  }

  function dispatch(type, data) {
    var event = {type: type, adSessionId: session.adSessionId, timestamp: Date.now(), data: data};
    history.push(event);
    listeners.slice().forEach(function(listener) { deliver(listener, event); });
  }

  /* The sessionStart event carries the parameters of the resource whose injection id is the listener's. */
  function parametersFor(injectionId) {
    return function(event) {
      if (event.type !== 'sessionStart') return event;
      var resources = session.context.verificationResources || [];
      var resource = resources[+injectionId] || {};
      var data = {context: session.context, vendorKey: resource.vendorKey,
        verificationParameters: resource.verificationParameters};
      return {type: event.type, adSessionId: event.adSessionId, timestamp: event.timestamp, data: data};
    };
  }

  global.omidVerificationClient = function(injectionId) {
    return {
      addEventListener: function(type, fn) {
        var listener = {type: type, fn: fn, injectionId: injectionId, withParameters: parametersFor(injectionId)};
        listeners.push(listener);
        history.forEach(function(event) { deliver(listener, event); });
      },
      sendUrl: sendUrl
    };
  };

  global.omidBridge = {
    startSession: function(context) {
      session.context = context;
      session.adSessionId = context.adSessionId;
      dispatch('sessionStart', null);
    },
    finishSession: function() {
      dispatch('sessionFinish', null);
    },
    publishImpressionEvent: function() {
      dispatch('impression', null);
    },
    publishLoadedEvent: function(vastProperties) {
      dispatch('loaded', vastProperties || null);
    },
    publishMediaEvent: function(type, data) {
      dispatch(type, data);
    },
    setLastActivity: function(timestamp) {
      session.lastActivity = timestamp;
    },
    setDeviceVolume: function(volume) {
      session.deviceVolume = volume;
      dispatch('deviceVolumeChange', {deviceVolume: volume});
    },
    setState: function(state) {
      session.state = state;
      dispatch('stateChange', {state: state});
    },
    setScreenInactive: function(inactive) {
      session.screenInactive = inactive;
      dispatch('stateChange', {screenInactive: inactive});
    },
    setNativeViewHierarchy: function(tree, timestamp) {
      dispatch('geometryChange', {viewTree: JSON.parse(tree), nativeTimestamp: timestamp});
    }
  };
})(this);
