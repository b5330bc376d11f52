/*
 * Process-wide singleton that holds the application context and a JsEngineWrapper for other code
 * to read. Both start null and change only through the setters.
 */
package com.iab.omid.library.bidmachine.internal;

import android.content.Context;

import com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper.JsEngineWrapper;

public class OmidEnvironment {
    private static OmidEnvironment instance = new OmidEnvironment();

    private Context appContext;
    private JsEngineWrapper jsEngineWrapper;

    public static OmidEnvironment getInstance() {
        return instance;
    }

    private OmidEnvironment() {
        // Empty constructor
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        // Keeps the application context rather than the one passed, so an Activity handed in here
        // is not held; null clears the value.
        appContext = (context == null) ? null : context.getApplicationContext();
    }

    public JsEngineWrapper getJsEngineWrapper() {
        return jsEngineWrapper;
    }

    public void setJsEngineWrapper(JsEngineWrapper jsEngineWrapper) {
        this.jsEngineWrapper = jsEngineWrapper;
    }
}
