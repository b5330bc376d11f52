/*
 * Picks the JavaScript runtime for OMID scripts. createExecutor takes the app context and the
 * optional JavaScriptSandbox wrapper from OmidEnvironment. It returns a sandbox-backed
 * JsEngineExecutor when a sandbox exists and supports promise results, and a
 * ManagedWebViewJsExecutor otherwise. createWebViewExecutor wraps a WebView supplied by the
 * caller.
 */
package com.iab.omid.library.bidmachine.jsexecutor;

import android.content.Context;
import android.webkit.WebView;

import com.iab.omid.library.bidmachine.attestation.AttestationCache;
import com.iab.omid.library.bidmachine.attestation.AttestationManager;
import com.iab.omid.library.bidmachine.internal.OmidEnvironment;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.HttpConnectionFactory;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.HttpResourceFetcher;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.JsEngineExecutor;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.TimerRegistry;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper.JsEngineWrapper;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper.SandboxWrapper;
import com.iab.omid.library.bidmachine.jsexecutor.webview.ManagedWebViewJsExecutor;
import com.iab.omid.library.bidmachine.jsexecutor.webview.WebViewJsExecutor;
import com.iab.omid.library.bidmachine.utils.OmidLog;

public class JsExecutorFactory {

    private static final JsExecutorFactory instance = new JsExecutorFactory();

    public static JsExecutorFactory getInstance() {
        return instance;
    }

    private JsExecutorFactory() {
        // to force singleton
    }

    public JsExecutor createExecutor() {
        Context context = OmidEnvironment.getInstance().getAppContext();
        JsEngineWrapper wrapper = OmidEnvironment.getInstance().getJsEngineWrapper();
        SandboxWrapper wrapperEngine = wrapper == null ? null : wrapper.getSandboxWrapper();
        // Both conditions are needed because the engine executor's message loop depends on
        // evaluations that return promise results; a missing wrapper, a missing sandbox, or a
        // sandbox without that feature all take the WebView path.
        if (wrapperEngine != null && JsEngineExecutor.isPromiseSupported(wrapperEngine)) {
            OmidLog.debug("JsExecutorFactory: using JsEngineExecutor (JavaScriptSandbox provided and supported)");
            // Each call builds its own fetcher, connection factory and timer registry, so no two
            // executors share these.
            return new JsEngineExecutor(wrapperEngine,
                new HttpResourceFetcher(new HttpConnectionFactory(context)),
                new TimerRegistry());
        } else {
            return new ManagedWebViewJsExecutor(context, AttestationManager.getInstance(context), AttestationCache.getInstance());
        }
    }

    public JsExecutor createWebViewExecutor(WebView webView) {
        // A null WebView yields null rather than an executor.
        return webView == null ? null : new WebViewJsExecutor(webView);
    }
}
