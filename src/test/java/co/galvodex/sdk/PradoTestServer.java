package co.galvodex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.adsdks.stubs.galvodex.PradoAdServer;
import com.kpadplayer.sdk.utils.TestUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The 001 stand-in ad server (publisher "pub-1", token "tok-1"), with the SDK's test switches pointed at it. */
public final class PradoTestServer {
    private PradoTestServer() {
    }

    public static PradoAdServer start(Context context) throws IOException {
        PradoAdServer server = new PradoAdServer(Collections.singletonMap("pub-1", "tok-1"));
        TestUtils.setEnvApiUrl(server.url());
        TestUtils.setWaterfallUrl(server.url() + "/api/waterfall");
        return server;
    }

    /** Runs the main looper until the condition holds (requests run on a background executor). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Initializes the SDK for the publisher (token "tok-1") and waits for the answer. */
    public static void initialize(Context context, String publisherId) throws InterruptedException {
        boolean[] done = {false};
        Prado.initialize(context, publisherId, "tok-1", new PradoInitializationListener() {
            @Override public void onInitSuccess() { done[0] = true; }
            @Override public void onInitError(PradoError error) { done[0] = true; }
        });
        await(() -> done[0]);
    }

    /** Calls the ad's JS bridge as the creative's script would, then runs the main looper. */
    public static void callBridge(WebView webView, String method) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("kpadplayer");
        Method call = bridge.getClass().getDeclaredMethod(method);
        call.setAccessible(true);
        call.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
