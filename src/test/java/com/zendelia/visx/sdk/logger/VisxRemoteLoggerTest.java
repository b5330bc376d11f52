/*
 * Exercises remote logging against a loaded ad. Each test calls VISXLog.INSTANCE.logRemote with
 * the manager of an ad built and loaded in setUp. It then reads what the test server recorded and
 * what was appended to visx_logs.log in the activity's files directory. setUp clears the file, the
 * recorded callbacks and the server's logs only after loading, so traffic from the load is not
 * counted. The logs helper waits on the server and drains the main looper before any assertion,
 * and both tests end by checking that logging fired no ad callback.
 */
package com.zendelia.visx.sdk.logger;

import static com.zendelia.visx.sdk.VisxTestAd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.VisxTestAd;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Remote logging of a loaded ad: posts to the stand-in log endpoints and the local log file. */
@RunWith(RobolectricTestRunner.class)
public class VisxRemoteLoggerTest {

    private VisxTestAd ad;
    private VisxAdSDKManager manager;
    private File logFile;

    @Before
    public void setUp() throws Exception {
        ad = new VisxTestAd();
        ad.build("html-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        ad.loadPage();
        manager = ad.recorder.manager;
        logFile = new File(ad.activity.getFilesDir(), "visx_logs.log");
        // Deleting the file means the content checks see only lines written by this test's calls;
        // if no file exists yet, delete just returns false.
        logFile.delete();
        // Both lists are emptied after loadPage, so events and logs from building and loading the
        // ad do not reach the assertions.
        ad.recorder.events.clear();
        ad.server.logs.clear();
    }

    @After
    public void tearDown() {
        ad.server.stop();
    }

    /** Waits until the server holds the given number of logs, then a little more for any reply to come back. */
    private List<String> logs(int count) throws Exception {
        // The wait ends at count or more entries, so an extra post cannot stall it; callers then
        // assert the exact size to catch such an extra post.
        await(() -> ad.server.logs.size() >= count);
        // The pause leaves time for a further post or reply to arrive, and idling the main looper
        // runs callbacks queued there, so a stray log or ad callback is visible before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return ad.server.logs;
    }

    @Test
    public void errorLogIsPostedAndAppendedWithoutAdCallbacks() throws Exception {
        VISXLog.INSTANCE.logRemote(LogType.REMOTE_LOGGING, "VisxRemoteLoggerTest", "Creative failed",
                VisxLogLevel.ERROR, "test", manager);

        List<String> logs = logs(1);
        assertEquals(1, logs.size());
        // Each recorded entry is the request path, a space, then the body; for this endpoint the
        // body is a JSON array of log entries, one here.
        assertTrue(logs.get(0).startsWith("/remote-logs "));
        JSONArray entries = new JSONArray(logs.get(0).substring("/remote-logs ".length()));
        assertEquals(1, entries.length());
        JSONObject entry = entries.getJSONObject(0);
        assertEquals("Creative failed", entry.getString("message"));
        assertEquals("ERROR", entry.getString("severity"));
        // The labels tie the entry to the SDK and to the manager passed in, whose unit is the
        // "html-unit" built in setUp.
        assertEquals("VISX SDK", entry.getJSONObject("labels").getString("sdkName"));
        assertEquals("3.2.0", entry.getJSONObject("labels").getString("sdkVersion"));
        assertEquals("html-unit", entry.getJSONObject("labels").getString("adUnitId"));
        assertTrue(new String(Files.readAllBytes(logFile.toPath())).contains("Creative failed"));
        // An empty list proves that reporting an error does not reach the host's ad callback.
        assertEquals(List.of(), ad.recorder.events);
    }

    @Test
    public void onlyLevelsAboveWarningAreLoggedAndErrorReportsAlsoGoToTheErrorEndpoint() throws Exception {
        // A WARNING sent through CONSOLE_REMOTE_LOGGING is the case below the threshold; the check
        // at the end requires it to reach neither the server nor the file.
        VISXLog.INSTANCE.logRemote(LogType.CONSOLE_REMOTE_LOGGING, "VisxRemoteLoggerTest", "Only a warning",
                VisxLogLevel.WARNING, "test", manager);
        // One REMOTE_ERROR call at ERROR gives two posts, an error report and an ordinary log
        // entry, which is why the helper waits for two.
        VISXLog.INSTANCE.logRemote(LogType.REMOTE_ERROR, "VisxRemoteLoggerTest", "Close failed",
                VisxLogLevel.ERROR, "setCloseButtonPosition", manager);

        List<String> logs = logs(2);
        assertEquals(2, logs.size());
        // The two posts have no fixed order, so the report is picked by its path prefix and not by
        // index.
        String report = logs.stream().filter(log -> log.startsWith("/remote-error ")).findFirst().get();
        JSONObject error = new JSONObject(report.substring("/remote-error ".length()));
        assertEquals("Close failed", error.getString("message"));
        assertEquals("VISX SDK", error.getJSONObject("serviceContext").getString("service"));
        // The last argument given to logRemote, "setCloseButtonPosition", comes back as
        // context.reportLocation.functionName.
        assertEquals("setCloseButtonPosition",
                error.getJSONObject("context").getJSONObject("reportLocation").getString("functionName"));
        assertTrue(logs.stream().anyMatch(log -> log.startsWith("/remote-logs ") && log.contains("Close failed")));
        String file = new String(Files.readAllBytes(logFile.toPath()));
        assertTrue(file.contains("Close failed"));
        // A single assertion covers both places the warning could have gone: the file and every
        // server log.
        assertFalse(file.contains("Only a warning") || logs.stream().anyMatch(log -> log.contains("Only a warning")));
        assertEquals(List.of(), ad.recorder.events);
    }
}
