/*
 * Supplies a JavaScriptSandbox, or null when none is available.
 */
package com.iab.omid.library.bidmachine.jsexecutor.jsengine;

import androidx.annotation.Nullable;
import androidx.javascriptengine.JavaScriptSandbox;

public interface JavaScriptSandboxProvider {
    @Nullable
    public JavaScriptSandbox getSandbox();
}
