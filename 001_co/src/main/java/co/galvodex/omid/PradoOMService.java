/*
 * Creates Open Measurement sessions for HTML ads shown in a WebView. createSession activates the
 * OM SDK with the WebView's application context, then builds a configuration in which the
 * creative's JavaScript defines the creative and impression types and owns both impression and
 * media events. It tags the session with a partner name and the SDK version, registers the
 * WebView, and wraps the session in an adapter behind a state decorator. If activation does not
 * take hold or anything throws, a no-op adapter is returned instead, so callers get an adapter on
 * every path.
 */
package co.galvodex.omid;

import android.webkit.WebView;

import co.galvodex.BuildConfig;

import com.iab.omid.library.bidmachine.Omid;
import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.adsession.AdSessionConfiguration;
import com.iab.omid.library.bidmachine.adsession.AdSessionContext;
import com.iab.omid.library.bidmachine.adsession.CreativeType;
import com.iab.omid.library.bidmachine.adsession.ImpressionType;
import com.iab.omid.library.bidmachine.adsession.Owner;
import com.iab.omid.library.bidmachine.adsession.Partner;
import com.kpadplayer.general.utils.KPLogger;
import com.kpadplayer.sdk.omid.OMService;
import com.kpadplayer.sdk.omid.OMSessionAdapter;
import com.kpadplayer.sdk.omid.OMSessionAdapterNoopImpl;
import com.kpadplayer.sdk.omid.OMSessionAdapterSafeStateDecorator;

public class PradoOMService implements OMService {
    public static final String TAG = PradoOMService.class.getSimpleName();

    // private constructor
    private PradoOMService() {
    }

    /**
     * The only instance, since the constructor is private.
     */
    public static final OMService instance = new PradoOMService();

    /**
     * Sent as the partner name together with BuildConfig.SDK_VERSION when the session is tagged.
     */
    public static final String PARTNER_NAME = "pradoco";

    @Override
    public OMSessionAdapter createSession(WebView webView) {
        KPLogger.d(TAG, "createSession");

        try {
            Omid.activate(webView.getContext().getApplicationContext());

            // Activation can fail without throwing, so the state is checked before a session is
            // built.
            if (!Omid.isActive()) {
                KPLogger.e(TAG, "Could not activate Omid SDK, silently ignoring further calls for this omid session");
                return new OMSessionAdapterNoopImpl();
            }

            String customReferenceData = "";
            boolean isolateVerificationScripts = false;

            AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                        CreativeType.DEFINED_BY_JAVASCRIPT,
                        ImpressionType.DEFINED_BY_JAVASCRIPT,
                        Owner.JAVASCRIPT,
                        Owner.JAVASCRIPT,
                        isolateVerificationScripts
            );

            Partner partner = Partner.createPartner(PARTNER_NAME, BuildConfig.SDK_VERSION);

            // The null argument leaves the content URL unset.
            AdSessionContext adSessionContext = AdSessionContext.createHtmlAdSessionContext(
                        partner,
                        webView,
                        null,
                        customReferenceData
            );

            AdSession adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);

            // The WebView is registered both as the session's context and as the measured ad view.
            adSession.registerAdView(webView);

            PradoOMSessionAdapter sessionAdapter = new PradoOMSessionAdapter(adSession);
            // The adapter is wrapped in a state decorator rather than returned bare.
            return new OMSessionAdapterSafeStateDecorator(sessionAdapter);

        } catch (Throwable e) {
            // Catching Throwable lets errors from the OM library fall back to a no-op adapter as
            // well, instead of reaching the caller.
            KPLogger.e(TAG, "OMService.createSession failed");
            e.printStackTrace();
            return new OMSessionAdapterNoopImpl();
        }
    }

}
