/*
 * Wraps the Open Measurement SDK for the ad code through one shared, lazily created instance. init
 * must run first: it activates the SDK with the application context and, on success, stores the
 * partner and the OM script text that later sessions and HTML injection use. HTML sessions track a
 * WebView and start at once. Video sessions are built from a JSON list of verification resources
 * and are returned without being started. Impressions and named video playback events are
 * forwarded to the SDK, and most SDK exceptions are printed rather than rethrown.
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
import com.iab.omid.library.bidmachine.adsession.CreativeType;
import com.iab.omid.library.bidmachine.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.bidmachine.adsession.ImpressionType;
import com.iab.omid.library.bidmachine.adsession.Owner;
import com.iab.omid.library.bidmachine.adsession.Partner;
import com.iab.omid.library.bidmachine.adsession.VerificationScriptResource;
import com.iab.omid.library.bidmachine.adsession.media.MediaEvents;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OmController {
    /**
     * Null until init activates the SDK; both session builders pass it to the SDK.
     */
    public Partner partner;
    private static OmController instance;
    private OmController() {};

    /**
     * Script text read once by init; used both for HTML injection and as the script for native
     * video sessions.
     */
    private String omScript;

    public static OmController getInstance() {
        if (instance == null) {
            instance = new OmController();
        }

        return instance;
    }

    private String readOmSdkScript() {
        // Reads the script bundled on the classpath at /scripts/omsdk-v1.js as UTF-8.
        return Utils.getStringFromStream(OmController.class.getResourceAsStream("/scripts/omsdk-v1.js"), Charset.forName("UTF-8"));
    }

    private Partner createPartner() {
        return Partner.createPartner("AdNetwork", "4.4.6");
    }

    private AdSessionContext createSessionContext(WebView webView) {
        // Builds an HTML context for the WebView with an empty string and null as the last two
        // arguments.
        return AdSessionContext.createHtmlAdSessionContext(partner, webView, "", null);
    }

    /**
     * Does nothing if the SDK is already active, so partner and omScript are set only by the call
     * that activates it. Activation uses the application context so no activity is held by the
     * SDK.
     */
    public void init(Context context) {
        try {
            if (!Omid.isActive()) {
                Omid.activate(context.getApplicationContext());
                // Activation can fail quietly, so it is checked again; on failure partner and
                // omScript stay unset.
                if (!Omid.isActive()) {
                    Log.e("com.calsavex.ads.ads", "Open Measurement SDK failed to activate");
                } else {
                    partner = OmController.getInstance().createPartner();
                    omScript = readOmSdkScript();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the SDK is not active; callers such as markImpressed pass that on, and
     * impressionOccured then skips it.
     */
    public AdSession createHtmlAdSession(WebView webView, View[] obstructions) {
        if (Omid.isActive()) {
            AdSessionContext sessionContext = this.createSessionContext(webView);
            // HTML display creative, unspecified impression type, native owner for both
            // impressions and media events, and isolated verification scripts. Because impressions
            // are native-owned, the app must report them through impressionOccured.
            AdSession adSession = AdSession.createAdSession(AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.UNSPECIFIED, Owner.NATIVE, Owner.NATIVE, true), sessionContext);

            adSession.registerAdView(webView);
            // A null array or null entries are skipped. A failure on one obstruction is printed
            // and the rest are still added.
            if (obstructions != null) {
                for (View obstruction: obstructions) {
                    try {
                        if (obstruction != null) {
                            adSession.addFriendlyObstruction(obstruction, FriendlyObstructionPurpose.NOT_VISIBLE, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Started only after the view and obstructions are registered.
            adSession.start();

            Log.i("com.calsavex.ads.ads", "OM session start");

            return adSession;

        } else {
            Log.i("com.calsavex.ads.ads", "Open Measurement SDK is not activated");

            return null;
        }
    }

    public String injectScriptContentIntoHtml(String markup) {
        // Needs omScript from a successful init.
        return ScriptInjector.injectScriptContentIntoHtml(omScript, markup);
    }

    public AdSession createVideoAdSession(View videoView, JSONArray verifications, View[] obstructions) {
        if (Omid.isActive()) {

            List<VerificationScriptResource> verificationScriptResources = new ArrayList<VerificationScriptResource>();

            AdSession adSession = null;

            for (int i = 0; i < verifications.length(); i++) {
                try {
                    String vendorKey = verifications.optJSONObject(i).optString("vendorKey");
                    URL verificationURL = new URL(verifications.optJSONObject(i).optString("url"));
                    String verificationParameters = verifications.optJSONObject(i).optString("params");
                    VerificationScriptResource verificationScriptResource =

                    VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, verificationURL,
                            verificationParameters);

                    verificationScriptResources.add(verificationScriptResource);

                    Log.i("com.calsavex.ads.ads", "OM adding verification resource - vendor:" + vendorKey + " url:" + verificationURL + " params" + verificationParameters);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

            }

            try {
                // Context is native, using partner, omScript, the collected resources, an empty
                // content URL and null custom data. If the SDK rejects it, adSession stays null
                // and null is returned.
                adSession = AdSession.createAdSession(AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.UNSPECIFIED, Owner.NATIVE, Owner.NATIVE, true),
                        AdSessionContext.createNativeAdSessionContext(partner, omScript, verificationScriptResources,"", null));

                adSession.registerAdView(videoView);

                Log.i("com.calsavex.ads.ads", "OM creating video ad session");

                if (obstructions != null) {
                    for (View obstruction: obstructions) {
                        try {
                            if (obstruction != null) {
                                adSession.addFriendlyObstruction(obstruction, FriendlyObstructionPurpose.NOT_VISIBLE, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Unlike createHtmlAdSession, start is not called on this session here.
            return adSession;
        } else {
            Log.i("com.calsavex.ads.ads", "Open Measurement SDK is not activated");
        }

        return null;
    }

    /**
     * A null session makes this a no-op. With null events, a new AdEvents is created for the
     * session but not returned to the caller.
     */
    public void impressionOccured(AdSession adSession, AdEvents adEvents) {
        if (adSession == null) {
            return;
        }
        if (adEvents == null) {
            adEvents = AdEvents.createAdEvents(adSession);
        }

        try {
            adEvents.impressionOccurred();
            Log.i("com.calsavex.ads.ads", "OM impression");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps event names to MediaEvents calls; names not listed are ignored. "start" reports the
     * player's duration as a float and its volume. A failed start is logged to the Controller as a
     * warning. An IllegalStateException from any event is logged and dropped.
     */
    public void callVideoEvent(MediaEvents mediaEvents, String event, VideoPlayer videoPlayer) {
        try {
            switch (event) {
                case "complete":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'complete'");
                    mediaEvents.complete();
                    break;
                case "pause":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'pause'");
                    mediaEvents.pause();
                    break;
                case "resume":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'resume'");
                    mediaEvents.resume();
                    break;
                case "start":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'start' with volume " + videoPlayer.getVolumeLevel());
                    try {
                        mediaEvents.start((float) videoPlayer.getDuration(), videoPlayer.getVolumeLevel());
                    } catch (IllegalArgumentException e) {
                        Controller.getInstance().logError(e.getMessage(), Log.getStackTraceString(e), ErrorLevel.ErrorLevelWarning);
                        e.printStackTrace();
                    }
                    break;
                case "firstQuartile":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'firstQuartile'");
                    mediaEvents.firstQuartile();
                    break;
                case "midpoint":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'midpoint'");
                    mediaEvents.midpoint();
                    break;
                case "thirdQuartile":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'thirdQuartile'");
                    mediaEvents.thirdQuartile();
                    break;
                case "skip":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'skip'");
                    mediaEvents.skipped();
                    break;
                case "mute":
                // Both mute and unmute report the player's current volume level, not a fixed
                // value.
                case "unmute":
                    Log.i("com.calsavex.ads.ads", "OM triggering video event 'volume change' with value " + videoPlayer.getVolumeLevel());
                    mediaEvents.volumeChange(videoPlayer.getVolumeLevel());
                    break;
            }
        } catch (IllegalStateException e) {
            Log.e("com.calsavex.ads.ads", e.getLocalizedMessage());
        }
    }
}
