// Stand-in for the Open Measurement SDK's JsEngineWrapper (outside code that can't be had): the JavaScript engine
// that OmidEnvironment holds, over the sandbox its JavaScriptSandboxProvider hands out.
package com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper;

import androidx.javascriptengine.JavaScriptSandbox;

import com.iab.omid.library.bidmachine.jsexecutor.jsengine.JavaScriptSandboxProvider;

public class JsEngineWrapper {
    private final JavaScriptSandboxProvider sandboxProvider;

    public JsEngineWrapper(JavaScriptSandboxProvider sandboxProvider) {
        this.sandboxProvider = sandboxProvider;
    }

    /**
     * Null when the provider has no sandbox; JsExecutorFactory then uses a WebView.
     */
    public SandboxWrapper getSandboxWrapper() {
        JavaScriptSandbox sandbox = sandboxProvider.getSandbox();
        return sandbox == null ? null : new SandboxWrapper(sandbox);
    }
}
