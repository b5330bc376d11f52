/*
 * Runs OMID JavaScript inside a JavaScriptSandbox isolate and bridges the script's host calls to
 * Java. The constructor creates the isolate on a single-thread executor, then setup installs the
 * omidNative bridge and starts a loop that waits on the script's message queue. handleMessage
 * sends timer requests to TimerRegistry and URL requests to HttpResourceFetcher. Results go back
 * into the script as __fireTimer, __onSuccess or __onFailure calls, made through evaluate. destroy
 * stops timers and fetching, then closes the isolate after the tasks already queued on the
 * executor.
 */
package com.iab.omid.library.bidmachine.jsexecutor.jsengine;

import androidx.core.util.Consumer;
import androidx.javascriptengine.JavaScriptConsoleCallback;
import androidx.javascriptengine.TerminationInfo;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.iab.omid.library.bidmachine.attestation.AttestationDataHandler;
import com.iab.omid.library.bidmachine.jsexecutor.JsExecutor;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper.IsolateWrapper;
import com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper.SandboxWrapper;
import com.iab.omid.library.bidmachine.utils.OmidLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class JsEngineExecutor implements JsExecutor {

    /**
     * Set once by destroy. Every evaluation path checks it, so no new scripts reach the isolate
     * after release.
     */
    private final AtomicBoolean released = new AtomicBoolean(false);

    private final SandboxWrapper sandboxWrapper;
    private final TimerRegistry timers;
    private final HttpResourceFetcher resourceFetcher;
    /**
     * Kept in a field so that releaseEngine removes the same instance that setup added.
     */
    private final Consumer terminationHandler = value -> this.onTerminated((TerminationInfo) value);

    /**
     * Assigned on the executor thread. Tasks queued later on that single thread see the value,
     * because they run after the constructor's task.
     */
    private IsolateWrapper jsEngine;

    // single-threaded executor on which all engine calls and callbacks run
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public JsEngineExecutor(SandboxWrapper sandboxWrapper, HttpResourceFetcher httpResourceFetcher, TimerRegistry timerRegistry) {
        this.timers = timerRegistry;
        this.resourceFetcher = httpResourceFetcher;
        this.sandboxWrapper = sandboxWrapper;
        // Isolate creation is queued, so the constructor does not block, and any evaluate call
        // queues behind setup.
        executor.execute(() -> {
            jsEngine = sandboxWrapper.createIsolate();
            setup(sandboxWrapper, jsEngine);
        });
    }

    public static boolean isPromiseSupported(SandboxWrapper sandboxWrapper) {
        return sandboxWrapper.isFeatureSupported("JS_FEATURE_PROMISE_RETURN");
    }

    private void releaseEngine() {
        jsEngine.removeOnTerminatedCallback(terminationHandler);
        // The console callback is cleared under the same feature check that allowed setup to set
        // it.
        if (sandboxWrapper.isFeatureSupported("JS_FEATURE_CONSOLE_MESSAGING")) {
            jsEngine.clearConsoleCallback();
        }
        jsEngine.close();
    }

    private void setup(final SandboxWrapper sandboxWrapper, IsolateWrapper jsEngine) {
        // Callbacks are attached before the bridge script runs, so a termination during setup
        // still reaches onTerminated.
        jsEngine.addOnTerminatedCallback(executor, terminationHandler);
        if (sandboxWrapper.isFeatureSupported("JS_FEATURE_CONSOLE_MESSAGING")) {
            jsEngine.setConsoleCallback(executor, (JavaScriptConsoleCallback) this::logConsoleMessage);
        }

        // The bridge script queues every outgoing message as a JSON string. enq hands a message
        // straight to a pending __waitNextMessage resolver if one exists, and otherwise pushes it
        // to q. req assigns increasing ids, stores the callbacks under that id and returns the id,
        // which clearTimeout uses. Delays are coerced with +delay || 0, so '250' becomes 250 and
        // 'abc' becomes 0. Interval callbacks stay stored after firing, while timeout and request
        // callbacks are deleted after use.
        this.evaluateScript("this.omidNative = (function() {\n" +
            "var cbs = {}, nextId = 1, q = [], pr = null;\n" +
            "function enq(m) { if (pr) { pr(m); pr = null; } else { q.push(m); } }\n" +
            "function req(m, cb, msg) {\n" +
            "var id = msg.id = nextId++;\n" +
            "if (cb) cbs[id] = cb;\n" +
            "msg.method = m;\n" +
            "enq(JSON.stringify(msg));\n" +
            "return id;\n" +
            "}\n" +
            "function cancelTimer(id) {\n" +
            "delete cbs[id];\n" +
            "enq(JSON.stringify({method: 'cancelTimer', id: id}));\n" +
            "}\n" +

            // messages posted to the attestation listener go into the same message queue
            "globalThis.omidJsAttestationListener = { postMessage: enq };\n" +
            "return {\n" +
            "__onSuccess: function(id, content) {\n" +
            "var c = cbs[id]; if (c && c.success) c.success(content); delete cbs[id];\n" +
            "},\n" +
            "__onFailure: function(id) {\n" +
            "var c = cbs[id]; if (c && c.failure) c.failure(); delete cbs[id];\n" +
            "},\n" +
            "__fireTimer: function(id) {\n" +
            "var t = cbs[id]; if (t) { t.fn(); if (!t.repeat) delete cbs[id]; }\n" +
            "},\n" +
            "__waitNextMessage: function() {\n" +
            "return new Promise(function(res) {\n" +
            "if (q.length > 0) res(q.shift()); else pr = res;\n" +
            "});\n" +
            "},\n" +
            "setTimeout: function(fn, delay) {\n" +
            "return req('setTimeout', {fn: fn, repeat: false}, {delay: (+delay || 0)});\n" +
            "},\n" +
            "setInterval: function(fn, delay) {\n" +
            "return req('setInterval', {fn: fn, repeat: true}, {delay: (+delay || 0)});\n" +
            "},\n" +
            "clearTimeout: cancelTimer,\n" +
            "clearInterval: cancelTimer,\n" +
            "sendUrl: function(url, sCb, fCb) {\n" +
            "req('sendUrl', {success: sCb, failure: fCb}, {url: url});\n" +
            "},\n" +
            "downloadJavaScriptResource: function(url, sCb, fCb) {\n" +
            "req('downloadJS', {success: sCb, failure: fCb}, {url: url});\n" +
            "}\n" +
            "};\n" +
            "})();");

        // start the message loop to handle incoming JS messages
        waitForMessage();
    }

    private void onTerminated(TerminationInfo info) {
        // The handler runs on the executor, which was passed in when it was registered.
        OmidLog.error("JsEngineExecutor: Executor failure: " + info + "; releasing executor");
        this.destroy();
    }

    private void evaluateScript(String js) {
        // The result is discarded, and failures are only logged at debug level.
        evaluateAsync(js, null, error -> {
            OmidLog.debug("JsEngineExecutor: evaluate failure: " + error);
        });
    }

    private void evaluateAsync(String js, Consumer<String> success, Consumer<Throwable> failure) {
        if (released.get()) return;
        // Callbacks run on the executor, so script results are handled on the same thread as every
        // other engine call.
        Futures.addCallback(callEngine(js),
            new FutureCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (success != null) success.accept(result);
                }

                @Override
                public void onFailure(Throwable error) {
                    if (failure != null) failure.accept(error);
                }
            },
            executor);
    }

    private ListenableFuture<String> callEngine(String js) {
        try {
            return this.jsEngine.evaluateJavaScriptAsync(js);
        } catch (IllegalStateException e) {
            // Turns a synchronous IllegalStateException from the isolate into a failed future, so
            // callers get their failure callback instead of an exception.
            return Futures.immediateFailedFuture(e);
        }
    }

    private void logConsoleMessage(final JavaScriptConsoleCallback.ConsoleMessage message) {
        // level 4 is logged as info, 8 as error, 16 as warning, any other as debug
        switch (message.getLevel()) {
            case 4:
                OmidLog.info(message.getMessage());
                break;
            case 8:
                OmidLog.error(message.getMessage());
                break;
            case 16:
                OmidLog.warn(message.getMessage());
                break;
            default:
                OmidLog.debug(message.getMessage());
                break;
        }
    }

    private void waitForMessage() {
        // Exactly one wait is pending at a time. Each resolved promise delivers one message, and
        // the loop re-arms after success and after failure. Once released is set, evaluateAsync
        // returns early and the loop stops.
        evaluateAsync(callFunction("__waitNextMessage"), result -> {
                handleMessage(result);
                waitForMessage();
            },
            error -> waitForMessage());
    }

    private void handleMessage(String content) {
        try {
            // Example: {"id":3,"method":"setTimeout","delay":250} schedules timer 3 once after
            // 250, and its firing calls omidNative.__fireTimer(3). A missing id reads as 0.
            JSONObject message = new JSONObject(content);
            int id = -1;
            String method = message.optString("method");
            switch (method) {
                case "setTimeout":
                    id = message.optInt("id");
                    // A final copy is needed because id is reassigned and the lambda needs an
                    // effectively final value.
                    int finalId = id;
                    timers.schedule(id, message.optLong("delay"), false, () -> fireTimer(finalId));
                    break;
                case "setInterval":
                    id = message.optInt("id");
                    int finalId1 = id;
                    timers.schedule(id, message.optLong("delay"), true, () -> fireTimer(finalId1));
                    break;
                case "cancelTimer":
                    // The script has already dropped the callback; this removes the Java-side
                    // schedule.
                    timers.cancel(message.optInt("id"));
                    break;
                case "sendUrl":
                    id = message.optInt("id");
                    int finalId2 = id;
                    resourceFetcher.pingUrl(message.optString("url"), result -> notifySuccess(finalId2, result), error -> notifyFailure(finalId2));
                    break;
                case "downloadJS":
                    id = message.optInt("id");
                    int finalId3 = id;
                    resourceFetcher.downloadContent(message.optString("url"), result -> notifySuccess(finalId3, result), error -> notifyFailure(finalId3));
                    break;
                case "attest":
                    // getJSONObject throws when data is absent; the catch below logs the error.
                    AttestationDataHandler.handle(message.getJSONObject("data"));
                    break;
                default:
                    OmidLog.debug("JsEngineExecutor: unsupported method: " + method);
                    break;
            }
        } catch (Exception e) {
            OmidLog.debug("JsEngineExecutor: handleMessage error: " + e.getMessage(), e);
        }
    }

    private void fireTimer(int timerId) {
        // Goes through evaluate, which queues onto the executor, so the thread a timer fires on
        // does not matter.
        evaluate(callFunction("__fireTimer", timerId));
    }

    private void notifySuccess(int requestId, String content) {
        // Example: content a"b becomes "a\"b". Null becomes the literal null, so the script's
        // success callback receives null.
        final String sContent = content != null ? JSONObject.quote(content) : "null";
        evaluate(callFunction("__onSuccess", requestId, sContent));
    }

    private void notifyFailure(int requestId) {
        evaluate(callFunction("__onFailure", requestId));
    }

    /**
     * Arguments are appended with toString and no quoting, so string arguments must arrive already
     * quoted. Example: ("__onSuccess", 5, "\"x\"") gives omidNative.__onSuccess(5,"x").
     */
    private static String callFunction(String function, Object... args) {
        StringBuilder fullUri = new StringBuilder("omidNative").append(".").append(function).append("(");
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                fullUri.append(",");
            }
            fullUri.append(args[i]);
        }
        fullUri.append(")");
        return fullUri.toString();
    }

    @Override
    public void evaluate(final String js) {
        if (released.get()) return;
        try {
            // Once the executor has shut down, submission is rejected and only logged.
            executor.execute(() -> evaluateScript(js));
        } catch (RejectedExecutionException e) {
            OmidLog.debug("JsEngineExecutor: executor was released before script could be evaluated");
        }
    }

    @Override
    public void injectResource(String url, String injectionId) {
        // The download runs on the fetcher's pool, and the resulting evaluate hops to the
        // executor. The content goes in as a format argument, not as the format string, so a %
        // inside it is not interpreted. The injection id is JSON-quoted before it is embedded.
        resourceFetcher.downloadContent(url, content -> evaluate(
                String.format("(function(injectionId) {\n" +
                        // create a proxy for the properties, to intercept read of
                        // injectionId and return the one provided
                        "var scopedProps = new Proxy(this.omidVerificationProperties || {}, {\n" +
                        "get: function(target, prop) {\n" +
                        "return prop === 'injectionId' ? injectionId : Reflect.get(target, prop);\n" +
                        "}\n" +
                        "});\n" +
                        // create a proxy for `this`, to intercept `omidVerificationProperties` and
                        // return proxy created above
                        "var scopedGlobal = new Proxy(this, {\n" +
                        "get: function(target, prop) {\n" +
                        "return prop === 'omidVerificationProperties' ? scopedProps : Reflect.get(target, prop);\n" +
                        "}\n" +
                        "});\n" +
                        "return (function(globalThis, omidVerificationProperties) {\n" +
                        "%1$s\n" +
                        "}).call(scopedGlobal, scopedGlobal, scopedProps);\n" +
                        "}).call(this, %2$s);", content, JSONObject.quote(injectionId))),
            error -> OmidLog.info("JsEngineExecutor: failed to inject JS resource from: " +
                url + ", error: " + error.getMessage()));
    }

    @Override
    public void destroy() {
        // compareAndSet lets only the first call run the release steps.
        if (!released.compareAndSet(false, true)) {
            // already released
            return;
        }

        // stop the timers and the resource fetcher
        timers.cancelAll();
        // From here the fetcher drops new requests, and late callbacks reach evaluate, which
        // returns early.
        resourceFetcher.shutdown();

        // release the engine on the executor, after the tasks already queued there
        executor.execute(() -> {
            // Queued evaluations that run before this become no-ops, because released is already
            // set. Shutting down inside the task makes it the executor's last work.
            releaseEngine();
            executor.shutdown();
        });
    }
}
