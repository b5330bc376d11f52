// Stand-in for the Open Measurement SDK's IsolateWrapper (outside code that can't be had): hands each call on to
// androidx.javascriptengine.JavaScriptIsolate.
package com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper;

import androidx.core.util.Consumer;
import androidx.javascriptengine.JavaScriptConsoleCallback;
import androidx.javascriptengine.JavaScriptIsolate;
import androidx.javascriptengine.TerminationInfo;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class IsolateWrapper {
    private final JavaScriptIsolate isolate;

    public IsolateWrapper(JavaScriptIsolate isolate) {
        this.isolate = isolate;
    }

    public ListenableFuture<String> evaluateJavaScriptAsync(String code) {
        return isolate.evaluateJavaScriptAsync(code);
    }

    public void addOnTerminatedCallback(Executor executor, Consumer<TerminationInfo> callback) {
        isolate.addOnTerminatedCallback(executor, callback);
    }

    public void removeOnTerminatedCallback(Consumer<TerminationInfo> callback) {
        isolate.removeOnTerminatedCallback(callback);
    }

    public void setConsoleCallback(Executor executor, JavaScriptConsoleCallback callback) {
        isolate.setConsoleCallback(executor, callback);
    }

    public void clearConsoleCallback() {
        isolate.clearConsoleCallback();
    }

    public void close() {
        isolate.close();
    }
}
