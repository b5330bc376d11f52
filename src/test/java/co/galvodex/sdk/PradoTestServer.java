package co.galvodex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.adsdks.stubs.galvodex.PradoAdServer;
import com.kpadplayer.sdk.utils.TestUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The 001 stand-in ad server (publisher "pub-1", token "tok-1"), with the SDK's test switches pointed at it. */
public final class PradoTestServer {
    private PradoTestServer() {
    }

    public static PradoAdServer start(Context context) throws IOException {
        PradoAdServer server = new PradoAdServer(Collections.singletonMap("pub-1", "tok-1"));
        context.getSharedPreferences(TestUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("env_api_url", server.url())
                .putString("override_waterfall_url", server.url() + "/api/waterfall")
                .commit();
        TestUtils.setMultiEnv(true);
        TestUtils.setTestApp(true);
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
}
