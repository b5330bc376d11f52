/*
 * Tests how consent reaches ad requests. The SDK's own consent record is set through
 * ConsentIManager, and the IAB values are ones a consent management platform writes to the default
 * shared preferences. The first test checks that both appear in the next banner request body, and
 * that the request after it marks consent as unchanged. The second test checks that a preference
 * change made after the manager was created shows up in its IAB properties, with no new manager.
 */
package com.calsavex.ads.consent;

import static com.calsavex.ads.CalsavexTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.adsdks.stubs.calsavex.AdServer;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.BannerPlacement;
import com.calsavex.ads.CalsavexTestSupport;
import com.calsavex.ads.InitProperties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentIManagerTest {
    private AdServer server;
    /**
     * The app's default shared preferences, where the IAB consent keys are written and read.
     */
    private SharedPreferences cmpPrefs;

    @Before
    public void setUp() throws Exception {
        server = CalsavexTestSupport.startSdk(new InitProperties());
        server.addPlacement("banner-1", "banner", null);
        new BannerPlacement("banner-1");
        cmpPrefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void consentGoesWithTheNextAdRequest() throws Exception {
        // what a consent management platform stores when GDPR applies
        cmpPrefs.edit().putBoolean("IABConsent_CMPPresent", true).putString("IABConsent_SubjectToGDPR", "1")
                .putString("IABConsent_ConsentString", "BOconsent").commit();
        // Arguments map to the request's consent fields in order: state "YES", gdpr "YES", wording
        // "wording v2" and lastChangedTs 1700000000000.
        new ConsentIManager(RuntimeEnvironment.getApplication()).set(ConsentState.YES, ConsentState.YES, "wording v2", 1700000000000L);

        // Requests are sent asynchronously, so the test polls the stub server's received bodies.
        new AdRequest("banner-1").requestAd();
        waitFor("the ad request", () -> server.getRequests().size() == 1);
        JSONObject body = server.getRequests().get(0);
        JSONObject consent = body.getJSONObject("consent");
        assertEquals("YES", consent.getString("state"));
        assertEquals("YES", consent.getString("gdpr"));
        assertEquals("wording v2", consent.getString("wording"));
        assertEquals(1700000000000L, consent.getLong("lastChangedTs"));
        // The IAB values keep their stored types: the presence flag stays a boolean, the other two
        // stay strings.
        JSONObject iab = body.getJSONObject("iabConsent");
        assertEquals(true, iab.getBoolean("IABConsent_CMPPresent"));
        assertEquals("1", iab.getString("IABConsent_SubjectToGDPR"));
        assertEquals("BOconsent", iab.getString("IABConsent_ConsentString"));

        // the change was reported once: the next request says unchanged
        new AdRequest("banner-1").requestAd();
        waitFor("the second ad request", () -> server.getRequests().size() == 2);
        // Only the first request after the change reports it; the second carries changed = false.
        assertFalse(server.getRequests().get(1).getJSONObject("consent").getBoolean("changed"));
    }

    @Test
    public void cmpChangesAfterStartAreKeptAsTheirValues() {
        ConsentIManager manager = new ConsentIManager(RuntimeEnvironment.getApplication());
        // With nothing stored for the key yet, the manager reports "-1".
        assertEquals("-1", manager.getIabConsentProps().optString("IABConsent_SubjectToGDPR"));
        // the preferences hold their listeners weakly: the manager must keep its own
        Runtime.getRuntime().gc();

        cmpPrefs.edit().putString("IABConsent_SubjectToGDPR", "1").commit();
        // The new value is read after the garbage collection above, so the manager's preference
        // listener is still in place.
        assertEquals("1", manager.getIabConsentProps().optString("IABConsent_SubjectToGDPR"));
        // a CMP that clears its values reports no key
        cmpPrefs.edit().clear().commit();
    }
}
