// Verification script served to native OM sessions in tests: pings the URL in its verification parameters for
// each event it gets, and exercises the engine's timers.
(function() {
  var client = omidVerificationClient(omidVerificationProperties.injectionId);
  var pingUrl = null;
  function ping(name) { client.sendUrl(pingUrl + '?event=' + name); }
  client.addEventListener('sessionStart', function(event) {
    pingUrl = event.data.verificationParameters;
    ping('sessionStart');
    clearTimeout(setTimeout(function() { ping('clearedTimeout'); }, 0));
    var count = 0;
    var interval = setInterval(function() {
      count++;
      if (count === 3) { clearInterval(interval); ping('interval3'); }
      if (count > 3) ping('clearedInterval');
    }, 50);
    setTimeout(function() { ping('timeout'); }, 20);
  });
  client.addEventListener('deviceVolumeChange', function(event) { ping('volume' + event.data.deviceVolume); });
  ['impression', 'start', 'firstQuartile', 'complete', 'sessionFinish'].forEach(function(type) {
    client.addEventListener(type, function() { ping(type); });
  });
})();
