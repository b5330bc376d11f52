/*
 * Robolectric tests for Prado's initialization and for the waterfall parameters built by
 * PradoAPIConfiguration. The listener records "success" as a string and an error as the PradoError
 * itself, so events mixes types and the first test casts by position. That test checks that a
 * refused token leaves the SDK uninitialized with no interstitial signal. It then checks that the
 * right token succeeds, sends the expected request parameters and yields a Base64 JSON signal. The
 * second test writes IAB TCF keys to the default shared preferences and checks when the
 * session-based ifa is included.
 */
package co.galvodex.sdk;

import static co.galvodex.sdk.PradoTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAd;
import co.galvodex.server.PradoAPIConfiguration;

import com.adsdks.stubs.galvodex.PradoAdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PradoTest {
    private Activity activity;
    private PradoAdServer server;
    /**
     * Typed as Object because the listener stores strings for success and PradoError instances for
     * failures.
     */
    private final List<Object> events = new ArrayList<>();
    private final PradoInitializationListener listener = new PradoInitializationListener() {
        @Override
        public void onInitSuccess() {
            events.add("success");
        }

        @Override
        public void onInitError(PradoError error) {
            events.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = PradoTestServer.start(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J1: a token the server refuses gives code 1000 and no signal; the right one initializes with the basic parameters. */
    @Test
    public void initializeReportsTheServersAnswer() throws Exception {
        // Set before initialize; the request then carries ext as "android_" plus the extension
        // name, so "flutter" becomes "android_flutter".
        Prado.setExtension("flutter", "2.1");
        Prado.initialize(activity, "pub-1", "wrong", listener);
        await(() -> events.size() == 1);
        PradoError error = (PradoError) events.get(0);
        // Code 1000 together with the server's message for a token that does not match pub-1.
        assertEquals(1000, error.getCode());
        assertEquals("Invalid access token for pub-1", error.getMessage());
        assertFalse(Prado.isInitialized());
        // Without initialization there is no signal.
        assertNull(PradoInterstitialAd.getSignal());

        Prado.initialize(activity, "pub-1", "tok-1", listener);
        await(() -> events.size() == 2);
        assertEquals("success", events.get(1));
        assertTrue(Prado.isInitialized());
        // Request 0 was the refused initialization, so index 1 is the successful one.
        PradoAdServer.Request request = server.requests.get(1);
        assertEquals("/api/initSDK", request.path);
        Map<String, String> params = request.params;
        assertEquals("pub-1", params.get("publisher_id"));
        assertEquals("tok-1", params.get("access_token"));
        assertEquals("prado", params.get("sdk"));
        assertEquals("android", params.get("os_type"));
        assertEquals("android_flutter", params.get("ext"));
        assertEquals("2.1", params.get("ext_version"));
        // Only checks that a positive width was read from the display.
        assertTrue(Integer.parseInt(params.get("resolution_width")) > 0);

        // The signal is Base64 of a JSON object; decoding it exposes the ad type and the
        // publisher.
        JSONObject signal = new JSONObject(new String(Base64.decode(PradoInterstitialAd.getSignal(), Base64.DEFAULT)));
        assertEquals("interstitial", signal.getString("ad_type"));
        assertEquals("pub-1", signal.getString("publisher_id"));
    }

    /** No advertising id here: the session id goes out as ifa where GDPR does not apply or vendor 1350 has consent. */
    @Test
    public void waterfallParametersCarryTheSessionIfaOnlyWithConsent() throws Exception {
        Prado.initialize(activity, "pub-1", "tok-1", listener);
        await(() -> events.size() == 1);
        PradoAPIConfiguration configuration = new PradoAPIConfiguration();
        // With no TCF keys stored, GDPR is treated as not applying and the session id is sent as
        // ifa.
        assertEquals("sessionid", configuration.getWaterfallParameters(activity).getAsString("ifa_type"));

        // The vendor consent string holds one character per vendor id starting at 1, so index 1349
        // is vendor 1350, the only position set to '1'.
        char[] vendors = new char[1400];
        Arrays.fill(vendors, '0');
        vendors[1349] = '1';
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit writes synchronously, so the next getWaterfallParameters call sees the new
        // values.
        prefs.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_TCString", "TC-1")
                .putString("IABTCF_VendorConsents", new String(vendors)).commit();
        ContentValues params = configuration.getWaterfallParameters(activity);
        assertEquals("sessionid", params.getAsString("ifa_type"));
        // The session id sent as ifa is a 36-character string.
        assertEquals(36, params.getAsString("ifa").length());
        assertEquals("TC-1", params.getAsString("consent"));
        assertEquals(Integer.valueOf(1), params.getAsInteger("gdpr"));

        // Withdrawing consent for vendor 1350 while GDPR still applies drops ifa from the
        // parameters.
        vendors[1349] = '0';
        prefs.edit().putString("IABTCF_VendorConsents", new String(vendors)).commit();
        assertFalse(configuration.getWaterfallParameters(activity).containsKey("ifa"));
    }
}
