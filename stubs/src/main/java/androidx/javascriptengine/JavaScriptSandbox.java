// Stand-in for androidx.javascriptengine.JavaScriptSandbox (the androidx library is not served on Maven Central).
// Its isolates run on Rhino (org.mozilla:rhino) in this JVM instead of a separate sandbox process.
package androidx.javascriptengine;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates isolates; each isolate is one Rhino context and scope on a thread of its own.
 */
public final class JavaScriptSandbox {
    private static final Set<String> FEATURES = new HashSet<>(Arrays.asList(
        "JS_FEATURE_PROMISE_RETURN", "JS_FEATURE_CONSOLE_MESSAGING"));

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
