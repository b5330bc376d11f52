// Stand-in for the Open Measurement SDK's AdSessionStatePublisher (outside code that can't be had): sends each
// session command as one call on the measurement script's global object omidBridge, through the session's JsExecutor.
package com.iab.omid.library.bidmachine.publisher;

import com.iab.omid.library.bidmachine.jsexecutor.JsExecutor;

import java.util.Date;

import org.json.JSONObject;

public class AdSessionStatePublisher {
    private JsExecutor jsExecutor;

    public AdSessionStatePublisher(JsExecutor jsExecutor) {
        this.jsExecutor = jsExecutor;
    }

    public JsExecutor getJsExecutor() {
        return jsExecutor;
    }

    public void publishStart(JSONObject sessionJson) {
        call("startSession", sessionJson);
    }

    public void publishFinish() {
        call("finishSession");
    }

    public void publishImpression() {
        call("publishImpressionEvent");
    }

    public void publishLoaded(JSONObject vastProperties) {
        call("publishLoadedEvent", vastProperties);
    }

    public void publishMediaEvent(String type, JSONObject data) {
        call("publishMediaEvent", type, data);
    }

    /**
     * Last time the app came back to the foreground.
     */
    public void a(Date lastActivity) {
        call("setLastActivity", lastActivity.getTime());
    }

    public void a(float deviceVolume) {
        call("setDeviceVolume", deviceVolume);
    }

    public void a(boolean foreground) {
        call("setState", foreground ? "foregrounded" : "backgrounded");
    }

    /**
     * The whole view tree, sent to a session that has none yet.
     */
    public void a(String viewTreeJson, long timestamp) {
        call("setNativeViewHierarchy", viewTreeJson, timestamp);
    }

    /**
     * A view tree that differs from the last one sent.
     */
    public void b(String viewTreeJson, long timestamp) {
        call("setNativeViewHierarchy", viewTreeJson, timestamp);
    }

    public void setScreenInactive(boolean inactive) {
        call("setScreenInactive", inactive);
    }

    public void destroy() {
        if (jsExecutor != null) {
            jsExecutor.destroy();
            jsExecutor = null;
        }
    }

    private void call(String command, Object... args) {
        if (jsExecutor == null) {
            return;
        }
        StringBuilder js = new StringBuilder("omidBridge.").append(command).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            js.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        jsExecutor.evaluate(js.append(')').toString());
    }
}
