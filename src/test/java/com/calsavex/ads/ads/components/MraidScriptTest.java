/*
 * Runs the /scripts/mraid.js resource in the Rhino JavaScript engine, with a recording Java Bridge
 * exposed to it as mraidHostBridge. A window alias and a document already in the "complete" state
 * make the script behave as if it runs in a loaded page. The test checks three things: the script
 * signals adLoaded as soon as it runs; events fired through mraidController reach the creative's
 * listeners and getters; and the creative's open and close calls reach the bridge in order.
 */
package com.calsavex.ads.ads.components;

import static org.junit.Assert.assertEquals;

import com.calsavex.ads.ads.tools.Utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** The creative's side of MRAID: /scripts/mraid.js (served by CustomWebView) run against a recording bridge. */
public class MraidScriptTest {
    /** Records what the script asks of mraidHostBridge; answers like MraidAdController. */
    public static class Bridge {
        /**
         * Each bridge call the script makes is appended here, in call order.
         */
        public final List<String> calls = new ArrayList<>();

        public String getVersion() { return "3.0"; }
        public String getPlacementType() { return "inline"; }
        /**
         * Returned as a JSON string; the creative later reads getScreenSize().width as 320, so the
         * script parses it.
         */
        public String getScreenSize() { return "{\"width\":320,\"height\":470}"; }
        public void adLoaded() { calls.add("adLoaded"); }
        public void open(String url) { calls.add("open " + url); }
        public void close() { calls.add("close"); }
    }

    @Test
    public void creativeCallsReachTheBridgeAndNativeEventsReachTheCreative() {
        Bridge bridge = new Bridge();
        Context cx = Context.enter();
        try {
            // Without this, Java strings returned by the bridge would reach the script as wrapped
            // Java objects rather than JavaScript strings.
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            Scriptable scope = cx.initStandardObjects();
            // The global scope doubles as window, so the script's window.* names become globals.
            ScriptableObject.putProperty(scope, "window", scope);
            ScriptableObject.putProperty(scope, "mraidHostBridge", Context.javaToJS(bridge, scope));
            // With readyState already "complete", the script reports adLoaded straight away, as
            // the next assertion checks.
            cx.evaluateString(scope, "var document = {readyState: 'complete'};", "page", 1, null);
            String script = Utils.getStringFromStream(getClass().getResourceAsStream("/scripts/mraid.js"), StandardCharsets.UTF_8);
            cx.evaluateString(scope, script, "mraid.js", 1, null);
            assertEquals(List.of("adLoaded"), bridge.calls);

            // Trace: the listener pushes "default", and getState is then "default". The
            // viewableChange event makes isViewable true. Version and placement type come from the
            // bridge as "3.0" and "inline", and the width is 320, giving "default default true 3.0
            // inline 320".
            Object seen = cx.evaluateString(scope, "var seen = [];"
                    + "mraid.addEventListener('stateChange', function (s) { seen.push(s); });"
                    + "mraidController.triggerEvent('stateChange', ['default']);"
                    + "mraidController.triggerEvent('viewableChange', [true]);"
                    + "seen.join() + ' ' + mraid.getState() + ' ' + mraid.isViewable() + ' ' + mraid.getVersion()"
                    + " + ' ' + mraid.getPlacementType() + ' ' + mraid.getScreenSize().width", "creative", 1, null);
            assertEquals("default default true 3.0 inline 320", Context.toString(seen));

            cx.evaluateString(scope, "mraid.open('https://advertiser.example'); mraid.close();", "creative", 1, null);
            assertEquals(List.of("adLoaded", "open https://advertiser.example", "close"), bridge.calls);
        } finally {
            // Exit pairs with Context.enter even when an assertion fails.
            Context.exit();
        }
    }
}
