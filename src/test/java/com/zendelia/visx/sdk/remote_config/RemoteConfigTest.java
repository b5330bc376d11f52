/*
 * Checks the site configuration that VisxSDK.initialize fetches and how ads built afterwards apply
 * it. setUp clears RemoteConfigHandler's static instance through reflection and points the config
 * URL at the test server; tearDown clears the instance again. The initialize helper registers a
 * Site under "site-1", calls initialize, and waits until the config JSON is stored in the default
 * SharedPreferences. Most tests then build ads and inspect the views or activities these produce.
 * The last test runs ConfigValidator directly on a RemoteConfig it builds itself.
 */
package com.zendelia.visx.sdk.remote_config;

import static com.zendelia.visx.sdk.VisxTestAd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import com.adsdks.stubs.visx.VisxAdServer;
import com.zendelia.visx.sdk.VisxAdManager;
import com.zendelia.visx.sdk.VisxSDK;
import com.zendelia.visx.sdk.VisxTestAd;
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity;
import com.zendelia.visx.sdk.remote_config.model.ConfigurationsItem;
import com.zendelia.visx.sdk.remote_config.model.RemoteConfig;
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidator;
import com.zendelia.visx.sdk.util.ad.AdSize;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The site config that VisxSDK.initialize fetches from the stand-in, and what later ads take from it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private VisxTestAd ad;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        // one handler a process: VisxSDK.initialize makes it only while there is none
        ReflectionHelpers.setStaticField(RemoteConfigHandler.class, "instance", null);
        ad = new VisxTestAd();
        // The URL ends in "sid=", ready for a site id to follow.
        RemoteConfigHandler.Companion.setConfigUrl(ad.server.url() + "/site_session?sid=");
        preferences = PreferenceManager.getDefaultSharedPreferences(ad.activity);
    }

    @After
    public void tearDown() throws InterruptedException {
        ad.stop();
        ReflectionHelpers.setStaticField(RemoteConfigHandler.class, "instance", null);
    }

    private void initialize(VisxAdServer.Site site) throws InterruptedException {
        ad.server.sites.put("site-1", site);
        VisxSDK.INSTANCE.initialize(ad.activity, "site-1");
        // The helper waits for the stored config and not just for the request, because the tests
        // read the config back from preferences.
        await(() -> preferences.contains("json.shared.pref.key"));
    }

    @Test
    public void laterAdsShowTheSiteLabelAndDisabledUnitsRequestNothing() throws Exception {
        // The first parameter carries a null unit and is what the inline ad shown next displays;
        // the second names "bid-unit", which is built further down.
        initialize(new VisxAdServer.Site()
                .parameter(null, "placement", "inline.messageAbove", "String", "Werbung")
                .parameter("bid-unit", "delivery", "disable", "Boolean", "true"));

        ad.showInline(ad.activity.findViewById(android.R.id.content));
        // The label is looked up as a WebView by id 10001 inside the container wrapper.
        WebView label = ad.recorder.manager.getContainerWrapper().findViewById(10001);
        // The label's loaded data must be "Werbung" Base64-encoded with NO_PADDING.
        assertEquals(Base64.encodeToString("Werbung".getBytes(), Base64.NO_PADDING), shadowOf(label).getLastLoadData().data);

        ad.recorder.events.clear();
        ad.build("bid-unit", AdSize.MEDIUM_RECTANGLE_300x250);
        // Idling runs any work the build queued on the main thread, so a late callback would still
        // be caught by the next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), ad.recorder.events);
        // The count stays at the single request made before the disabled unit was built, so
        // building that unit sent nothing.
        assertEquals(1, ad.server.adRequests.size());
    }

    @Test
    public void interstitialTakesTheSiteBackground() throws Exception {
        initialize(new VisxAdServer.Site().parameter(null, "placement", "interstitial.background", "String", "#FF0000"));

        VisxAdManager manager = ad.build("html-unit", AdSize.INTERSTITIAL_320x480);
        ad.loadPage();
        manager.showModalInterstitial();
        // showModalInterstitial only starts an intent, which Robolectric does not launch; the test
        // takes the intent and builds the activity itself with setup.
        Intent intent = shadowOf(ad.activity).getNextStartedActivity();
        VisxInterstitialActivity interstitial = Robolectric.buildActivity(VisxInterstitialActivity.class, intent).setup().get();

        // The first child of the content view is the interstitial's root, whose background must be
        // the site's "#FF0000" read as Color.RED.
        ViewGroup root = (ViewGroup) ((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.RED, ((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void interstitialOpensWhenTheSiteBackgroundIsNoColor() throws Exception {
        // This value lacks the leading '#'; the test only requires the interstitial to stay open
        // and does not check any background.
        initialize(new VisxAdServer.Site().parameter(null, "placement", "interstitial.background", "String", "FF0000"));

        VisxAdManager manager = ad.build("html-unit", AdSize.INTERSTITIAL_320x480);
        ad.loadPage();
        manager.showModalInterstitial();
        Intent intent = shadowOf(ad.activity).getNextStartedActivity();
        VisxInterstitialActivity interstitial = Robolectric.buildActivity(VisxInterstitialActivity.class, intent).setup().get();

        assertFalse(interstitial.isFinishing());
    }

    @Test
    public void siteCanDisableTheBrandedTakeover() throws Exception {
        initialize(new VisxAdServer.Site().parameter(null, "placement", "inline.disableBrandedTakeover", "Boolean", "true"));
        ad.showInline(ad.activity.findViewById(android.R.id.content));

        // The bridge method is called directly, as a creative's script would call it, and idling
        // runs the UI work it posts.
        ad.recorder.manager.getJavaScriptBridge().visxShowBrandedTakeoverSticky("<div>brand</div>", "320", "50", "", "rising-up");
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing with id 51 may have been added to the window's decor view.
        assertNull(ad.activity.getWindow().getDecorView().findViewById(51));
    }

    @Test
    public void configurationReachesTheShareOfDevicesItsProbabilityNames() throws Exception {
        JSONArray configurations = new JSONArray();
        // Each configuration's featureClass equals its probability value, so the one that survives
        // can be recognised by name.
        for (String share : new String[] {"0.2", "0.8"}) {
            configurations.put(new JSONObject().put("featureClass", share).put("conditions", new JSONArray()
                    .put(new JSONObject().put("name", "probability").put("type", "Double").put("value", share))));
        }
        // The configurations field holds the JSON array Base64-encoded with NO_WRAP, so the string
        // carries no line breaks.
        RemoteConfig config = new RemoteConfig(new JSONObject().put("configurations",
                Base64.encodeToString(configurations.toString().getBytes(), Base64.NO_WRAP)));
        // Fixes the device's stored draw at 0.5: that draw falls inside a 0.8 share but not a 0.2
        // share, so only the "0.8" configuration should pass.
        preferences.edit().putString("random.probability.shared.pref.key", "0.5").commit();

        List<ConfigurationsItem> valid = new ConfigValidator(config, ad.activity).getConfigurations();

        assertEquals(1, valid.size());
        assertEquals("0.8", valid.get(0).getFeatureClass());
    }
}
