// Stand-in for androidx.javascriptengine.JavaScriptIsolate (the androidx library is not served on Maven Central).
// The work is handed on to Rhino (org.mozilla:rhino): one Context and scope per isolate, interpreted mode.
package androidx.javascriptengine;

import androidx.core.util.Consumer;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * One JavaScript global scope. Scripts run one after another on the isolate's own thread; after each
 * script the pending promise jobs run, so a promise result completes its future once it settles.
 */
public final class JavaScriptIsolate implements AutoCloseable {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(runnable -> {
        Thread t = new Thread(runnable, "JavaScriptIsolate");
        t.setDaemon(true);
        return t;
    });
    private final Map<Consumer<TerminationInfo>, Executor> terminatedCallbacks = new ConcurrentHashMap<>();
    private final Set<SettableFuture<String>> pending = ConcurrentHashMap.newKeySet();
    private volatile Executor consoleExecutor;
    private volatile JavaScriptConsoleCallback consoleCallback;
    private volatile boolean closed;
    private Context context;
    private Scriptable scope;

    JavaScriptIsolate() {
        thread.execute(() -> {
            context = Context.enter();
            context.setInterpretedMode(true);
            context.setLanguageVersion(Context.VERSION_ES6);
            scope = context.initSafeStandardObjects();
            Scriptable console = context.newObject(scope);
            addConsoleMethod(console, "log", 1);
            addConsoleMethod(console, "debug", 2);
            addConsoleMethod(console, "info", 4);
            addConsoleMethod(console, "error", 8);
            addConsoleMethod(console, "warn", 16);
            ScriptableObject.putProperty(scope, "console", console);
        });
    }

    /**
     * The future gets the script's result as a string; a promise result completes it when the promise
     * settles. A script error or a rejected promise fails it. Throws IllegalStateException once closed.
     */
    public ListenableFuture<String> evaluateJavaScriptAsync(String code) {
        if (closed) {
            throw new IllegalStateException("isolate is closed");
        }
        SettableFuture<String> future = SettableFuture.create();
        pending.add(future);
        future.addListener(() -> pending.remove(future), MoreExecutors.directExecutor());
        try {
            thread.execute(() -> evaluate(code, future));
        } catch (RejectedExecutionException e) {
            future.setException(new IllegalStateException("isolate is closed"));
        }
        return future;
    }

    private void evaluate(String code, SettableFuture<String> future) {
        if (closed) {
            future.setException(new IllegalStateException("isolate is closed"));
            return;
        }
        try {
            Object result = context.evaluateString(scope, code, "isolate", 1, null);
            Object then = result instanceof Scriptable ? ScriptableObject.getProperty((Scriptable) result, "then") : null;
            if (then instanceof Callable) {
                ((Callable) then).call(context, scope, (Scriptable) result, new Object[] {
                    new LambdaFunction(scope, 1, (cx, sc, thisObj, args) -> {
                        future.set(Context.toString(args.length > 0 ? args[0] : Undefined.instance));
                        return Undefined.instance;
                    }),
                    new LambdaFunction(scope, 1, (cx, sc, thisObj, args) -> {
                        future.setException(new JavaScriptException(args.length > 0 ? args[0] : Undefined.instance, "isolate", 0));
                        return Undefined.instance;
                    })});
            } else {
                future.set(Context.toString(result));
            }
        } catch (RhinoException e) {
            future.setException(e);
        }
        try {
            // runs the promise jobs of this script and of earlier promises it settled
            context.processMicrotasks();
        } catch (RhinoException e) {
            deliverConsoleMessage(8, e.details());
        }
    }

    private void addConsoleMethod(Scriptable console, String name, int level) {
        ScriptableObject.putProperty(console, name, new LambdaFunction(scope, name, 0, (cx, sc, thisObj, args) -> {
            StringBuilder message = new StringBuilder();
            for (Object arg : args) {
                if (message.length() > 0) message.append(' ');
                message.append(Context.toString(arg));
            }
            deliverConsoleMessage(level, message.toString());
            return Undefined.instance;
        }));
    }

    private void deliverConsoleMessage(int level, String message) {
        Executor executor = consoleExecutor;
        JavaScriptConsoleCallback callback = consoleCallback;
        if (callback != null) {
            executor.execute(() -> callback.onConsoleMessage(new JavaScriptConsoleCallback.ConsoleMessage(level, message)));
        }
    }

    public void setConsoleCallback(Executor executor, JavaScriptConsoleCallback callback) {
        consoleExecutor = executor;
        consoleCallback = callback;
    }

    public void clearConsoleCallback() {
        consoleCallback = null;
    }

    public void addOnTerminatedCallback(Executor executor, Consumer<TerminationInfo> callback) {
        terminatedCallbacks.put(callback, executor);
    }

    public void removeOnTerminatedCallback(Consumer<TerminationInfo> callback) {
        terminatedCallbacks.remove(callback);
    }

    /**
     * Evaluations still pending, queued ones included, fail at once; the terminated callbacks get a
     * TerminationInfo and the isolate's thread ends.
     */
    @Override
    public void close() {
        if (closed) return;
        closed = true;
        IllegalStateException error = new IllegalStateException("isolate is closed");
        for (SettableFuture<String> future : pending) {
            future.setException(error);
        }
        TerminationInfo info = new TerminationInfo("isolate closed");
        terminatedCallbacks.forEach((callback, executor) -> executor.execute(() -> callback.accept(info)));
        thread.execute(Context::exit);
        thread.shutdown();
    }
}
