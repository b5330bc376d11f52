// Stand-in for the Open Measurement SDK's own JavaScriptSandboxProvider (outside code that can't be had): connects
// to the device's JavaScript sandbox when the library is activated.
package com.iab.omid.library.bidmachine.jsexecutor.jsengine;

import android.content.Context;

import androidx.javascriptengine.JavaScriptSandbox;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.iab.omid.library.bidmachine.utils.OmidLog;

/**
 * Null until the sandbox is connected, and always where the device supports none, so that
 * JsExecutorFactory falls back to a WebView then.
 */
public final class ConnectedSandboxProvider implements JavaScriptSandboxProvider {
    private volatile JavaScriptSandbox sandbox;

    public ConnectedSandboxProvider(Context context) {
        if (!JavaScriptSandbox.isSupported()) {
            return;
        }
        Futures.addCallback(JavaScriptSandbox.createConnectedInstanceAsync(context), new FutureCallback<JavaScriptSandbox>() {
            @Override
            public void onSuccess(JavaScriptSandbox connected) {
                sandbox = connected;
            }

            @Override
            public void onFailure(Throwable t) {
                OmidLog.error("ConnectedSandboxProvider: no JavaScript sandbox", t);
            }
        }, MoreExecutors.directExecutor());
    }

    @Override
    public JavaScriptSandbox getSandbox() {
        return sandbox;
    }
}
