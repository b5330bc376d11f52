// Stand-in for the Open Measurement SDK's SandboxWrapper (outside code that can't be had): hands each call on to
// androidx.javascriptengine.JavaScriptSandbox.
package com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper;

import androidx.javascriptengine.JavaScriptSandbox;

public class SandboxWrapper {
    private final JavaScriptSandbox sandbox;

    public SandboxWrapper(JavaScriptSandbox sandbox) {
        this.sandbox = sandbox;
    }

    public boolean isFeatureSupported(String feature) {
        return sandbox.isFeatureSupported(feature);
    }

    public IsolateWrapper createIsolate() {
        return new IsolateWrapper(sandbox.createIsolate());
    }
}
