/*
 * Wraps the Open Measurement (OMID) library as a lazily created singleton. init activates the
 * library and, on success, stores the partner identity and the bundled measurement script in
 * shared fields. Later calls all read those fields: createHtmlAdSession measures a WebView,
 * injectScriptContentIntoHtml adds the script to ad markup, and createVideoAdSession builds a
 * native session from verification resources in JSON. impressionOccured and callVideoEvent report
 * events on sessions or VideoEvents objects the caller holds. Both session factories return null
 * until init has activated the library, so init must run first.
 */
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.tools.Utils;
import com.calsavex.ads.exceptions.ErrorLevel;
import com.iab.omid.library.bidmachine.Omid;
import com.iab.omid.library.bidmachine.ScriptInjector;
import com.iab.omid.library.bidmachine.adsession.AdEvents;
import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.adsession.AdSessionConfiguration;
import com.iab.omid.library.bidmachine.adsession.AdSessionContext;
import com.iab.omid.library.bidmachine.adsession.Owner;
import com.iab.omid.library.bidmachine.adsession.Partner;
import com.iab.omid.library.bidmachine.adsession.VerificationScriptResource;
import com.iab.omid.library.bidmachine.adsession.video.VideoEvents;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressWarnings("unused")
public class OmController {
    /**
     * Shared instance made on the first getInstance call; it holds the activation flag, partner
     * and script for the process.
     */
    private static OmController instance;

    private OmController() {
    }

    /**
     * Creates the instance on the first call, and later calls return that same object, so state
     * set by init reaches every caller.
     */
    public static OmController getInstance() {
        if (instance == null) {
            instance = new OmController();
        }
        return instance;
    }

    /**
     * Set only by the activation call in init; both session factories return null while it is
     * false.
     */
    private boolean activated;
    /**
     * Text of the bundled measurement script, null until activation succeeds; it is used both for
     * HTML injection and for native session contexts.
     */
    private String scriptContent;
    /**
     * Partner identity passed to every session context; null before init has run.
     */
    public Partner partner;

    /**
     * Reads the script from the classpath resource and decodes it as UTF-8 through the shared
     * stream helper.
     */
    private String loadOmSdkScript() {
        InputStream stream = OmController.class.getResourceAsStream("/scripts/omsdk-v1.js");
        return Utils.getStringFromStream(stream, Charset.forName("UTF-8"));
    }

    private Partner createPartner() {
        return Partner.createPartner("Displayio", "4.4.4");
    }

    private AdSessionContext createSessionContext(WebView webView) {
        return AdSessionContext.createHtmlAdSessionContext(this.partner, webView, "");
    }

    /**
     * Activates only when the library is not already active, using the application context so that
     * no activity is held. Any exception is printed rather than passed to the caller.
     */
    public void init(Context context) {
        try {
            if (!Omid.isActive()) {
                activated = Omid.activateWithOmidApiVersion(
                        Omid.getVersion(),
                        context.getApplicationContext()
                );
                // Partner and script are built only after a successful activation, since session
                // creation needs both.
                if (activated) {
                    this.partner = createPartner();
                    this.scriptContent = loadOmSdkScript();

                } else {
                    Log.e("com.calsavex.ads.ads", "Open Measurement SDK failed to activate");
                }
            }
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an HTML session with native impression ownership and no video event owner, registers
     * the WebView as the measured view and starts the session at once. A close button, when given,
     * is marked as a friendly obstruction so it does not count against viewability.
     */
    public AdSession createHtmlAdSession(WebView webView, View closeButton) {
        if (!this.activated) {
            Log.i("com.calsavex.ads.ads", "Open Measurement SDK is not activated");
            return null;
        }

        AdSessionContext adSessionContext = createSessionContext(webView);
        AdSession adSession = AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, null, false),
                adSessionContext
        );
        adSession.registerAdView(webView);

        if (closeButton != null) {
            adSession.addFriendlyObstruction(closeButton);
        }

        adSession.start();

        Log.i("com.calsavex.ads.ads", "OM session start");

        return adSession;
    }

    /**
     * Inserts the loaded script into the ad markup, so init must already have set scriptContent.
     */
    public String injectScriptContentIntoHtml(String markup) {
        return ScriptInjector.injectScriptContentIntoHtml(this.scriptContent, markup);
    }

    /**
     * Reads vendorKey, url and params from each JSON entry to build a verification resource. It
     * then creates a native session that owns both impression and video events and registers the
     * view, but does not start it. Entries with a malformed URL, or entries the library rejects,
     * are printed and skipped. If the session cannot be created, null is returned.
     */
    public AdSession createVideoAdSession(View view, JSONArray verificationResources) {
        if (!this.activated) {
            Log.i("com.calsavex.ads.ads", "Open Measurement SDK is not activated");
            return null;
        }

        AdSession adSession = null;
        AdSessionContext adSessionContext;
        AdSessionConfiguration adSessionConfiguration;

        List<VerificationScriptResource> verificationScriptResources = new ArrayList<>();

        // For example, two entries where one has a bad url give a list with one resource.
        for (int i = 0; i < verificationResources.length(); i++) {
            try {
                String vendorKey = verificationResources.optJSONObject(i).optString("vendorKey");
                URL url = new URL(verificationResources.optJSONObject(i).optString("url"));
                String params = verificationResources.optJSONObject(i).optString("params");
                final String logMessage =
                        "OM adding verification resource - vendor:"
                                + vendorKey + " url:" + url + " params" + params;

                verificationScriptResources.add(
                        VerificationScriptResource
                                .createVerificationScriptResourceWithParameters(
                                        vendorKey,
                                        url,
                                        params
                                ));
                Log.i("com.calsavex.ads.ads", logMessage);
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (MalformedURLException mue) {
                mue.printStackTrace();
            }
        }


        try {
            adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                    Owner.NATIVE,
                    Owner.NATIVE,
                    false
            );

            adSessionContext = AdSessionContext.createNativeAdSessionContext(
                    this.partner,
                    this.scriptContent,
                    verificationScriptResources,
                    ""
            );

            adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
            adSession.registerAdView(view);
            Log.i("com.calsavex.ads.ads", "OM creating video ad session");

        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }

        return adSession;
    }

    /**
     * A null session is ignored; otherwise one impression is reported through new AdEvents, and
     * library argument or state errors are printed and swallowed.
     */
    public void impressionOccured(AdSession adSession) {
        if (adSession == null) {
            return;
        }
        try {
            AdEvents adEvents = AdEvents.createAdEvents(adSession);
            adEvents.impressionOccurred();
            Log.i("com.calsavex.ads.ads", "OM impression");
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    /**
     * Maps an event name to the matching VideoEvents call, and any other name does nothing. The
     * player is read only for start, which passes its duration and volume, and for mute or unmute,
     * which both report the current volume. State errors from any call are logged.
     */
    public void callVideoEvent(VideoEvents videoEvents, final String evName, VideoPlayer player) {
        try {
            switch (evName) {
                case "complete":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'complete'");
                    videoEvents.complete();
                    break;
                case "pause":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'pause'");
                    videoEvents.pause();
                    break;
                case "resume":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'resume'");
                    videoEvents.resume();
                    break;
                case "start":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'start' with volume " + player.getVolumeLevel());
                    // A rejected duration or volume is reported to the controller as a warning,
                    // and the switch does not abort.
                    try {
                        videoEvents.start((float) player.getDuration(), player.getVolumeLevel());
                    } catch (IllegalArgumentException iae) {
                        Controller.getInstance().logError(
                                iae.getMessage(),
                                Log.getStackTraceString(iae),
                                ErrorLevel.ErrorLevelWarning);
                        iae.printStackTrace();
                    }
                    break;
                case "firstQuartile":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'firstQuartile'");
                    videoEvents.firstQuartile();
                    break;
                case "midpoint":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'midpoint'");
                    videoEvents.midpoint();
                    break;
                case "thirdQuartile":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'thirdQuartile'");
                    videoEvents.thirdQuartile();
                    break;
                case "skip":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'skip'");
                    videoEvents.skipped();
                    break;
                case "mute":
                case "unmute":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'volume change' with value " + player.getVolumeLevel());
                    videoEvents.volumeChange(player.getVolumeLevel());
                    break;

            }
        } catch (IllegalStateException ise) {
            Log.e("com.calsavex.ads.ads", ise.getLocalizedMessage());
        }
    }
}
