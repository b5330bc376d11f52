// Stand-in for androidx.javascriptengine.JavaScriptSandbox (the androidx library is not served on Maven Central).
// Its isolates run on Rhino (org.mozilla:rhino) in this JVM instead of a separate sandbox process.
package androidx.javascriptengine;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates isolates; each isolate is one Rhino context and scope on a thread of its own.
 */
public final class JavaScriptSandbox {
    private static final Set<String> FEATURES = new HashSet<>(Arrays.asList(
        "JS_FEATURE_PROMISE_RETURN", "JS_FEATURE_CONSOLE_MESSAGING"));

    private JavaScriptSandbox() {
    }

    /**
     * Rhino runs in this process, so every device has a sandbox.
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * There is no sandbox service to bind: the future holds a new sandbox at once.
     */
    public static ListenableFuture<JavaScriptSandbox> createConnectedInstanceAsync(Context context) {
        return Futures.immediateFuture(new JavaScriptSandbox());
    }

    public JavaScriptIsolate createIsolate() {
        return new JavaScriptIsolate();
    }

    /**
     * Promise results and console messages are supported; other features are not.
     */
    public boolean isFeatureSupported(String feature) {
        return FEATURES.contains(feature);
    }
}
