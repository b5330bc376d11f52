/* MRAID 3.0 for creatives, over the SDK's JS bridge "mraidHostBridge" (MraidAdController).
   The SDK calls mraidController.triggerEvent(type, args) for ready, stateChange, viewableChange,
   exposureChange, viewabilityPosition and error. */
(function () {
  var bridge = window.mraidHostBridge;
  var listeners = {};
  var state = 'loading';
  var viewable = false;

  function parse(json) {
    try { return JSON.parse(json); } catch (e) { return {}; }
  }

  window.mraidController = {
    triggerEvent: function (type, args) {
      if (type === 'stateChange') { state = args[0]; }
      if (type === 'viewableChange') { viewable = args[0]; }
      var list = (listeners[type] || []).slice();
      for (var i = 0; i < list.length; i++) { list[i].apply(null, args); }
    }
  };

  window.mraid = {
    getVersion: function () { return bridge.getVersion(); },
    getState: function () { return state; },
    getPlacementType: function () { return bridge.getPlacementType(); },
    isViewable: function () { return viewable; },
    addEventListener: function (type, listener) {
      (listeners[type] = listeners[type] || []).push(listener);
    },
    removeEventListener: function (type, listener) {
      var list = listeners[type] || [];
      if (!listener) { listeners[type] = []; return; }
      var i = list.indexOf(listener);
      if (i >= 0) { list.splice(i, 1); }
    },
    open: function (url) { bridge.open(url); },
    close: function () { bridge.close(); },
    unload: function () { bridge.unload(); },
    useCustomClose: function (flag) { bridge.useCustomClose(flag); },
    supports: function (feature) { return bridge.supports(feature); },
    playVideo: function (url) { bridge.playVideo(url); },
    createCalendarEvent: function (params) { bridge.createCalendarEvent(JSON.stringify(params)); },
    getScreenSize: function () { return parse(bridge.getScreenSize()); },
    getMaxSize: function () { return parse(bridge.getMaxSize()); },
    getCurrentPosition: function () { return parse(bridge.getCurrentPosition()); },
    getDefaultPosition: function () { return parse(bridge.getDefaultPosition()); },
    getCurrentAppOrientation: function () { return parse(bridge.getCurrentAppOrientation()); },
    getExpandProperties: function () { return parse(bridge.getExpandProperties()); },
    setExpandProperties: function (props) { bridge.setExpandProperties(JSON.stringify(props)); },
    getOrientationProperties: function () { return parse(bridge.getOrientationProperties()); },
    setOrientationProperties: function (props) { bridge.setOrientationProperties(JSON.stringify(props)); }
  };

  /* Tells the SDK the creative has loaded (its load timeout waits for this). */
  if (document.readyState === 'complete') { bridge.adLoaded(); }
  else { window.addEventListener('load', function () { bridge.adLoaded(); }); }
})();
