// Stand-in for the Open Measurement SDK's public entry class Omid (outside code that can't be had):
// activation through the library's own activation manager b, which then gets the JavaScript engine for native sessions.
package com.iab.omid.library.bidmachine;

import android.content.Context;

import com.iab.omid.library.bidmachine.internal.OmidEnvironment;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.ConnectedSandboxProvider;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper.JsEngineWrapper;
import com.iab.omid.library.bidmachine.utils.g;

public final class Omid {
    static final b INSTANCE = new b();

    private Omid() {
    }

    public static void activate(Context context) {
        INSTANCE.a(context);
        if (OmidEnvironment.getInstance().getJsEngineWrapper() == null) {
            OmidEnvironment.getInstance().setJsEngineWrapper(new JsEngineWrapper(new ConnectedSandboxProvider(context)));
        }
    }

    public static boolean isActive() {
        return INSTANCE.b();
    }

    public static String getVersion() {
        return INSTANCE.a();
    }

    /**
     * Old form: activates only when the caller's major API version is ours.
     */
    public static boolean activateWithOmidApiVersion(String omidApiVersion, Context context) {
        g.a(omidApiVersion, "Version cannot be null");
        if (!majorVersion(omidApiVersion).equals(majorVersion(getVersion()))) {
            return false;
        }
        activate(context);
        return isActive();
    }

    private static String majorVersion(String version) {
        return version.split("\\.", 2)[0];
    }
}
