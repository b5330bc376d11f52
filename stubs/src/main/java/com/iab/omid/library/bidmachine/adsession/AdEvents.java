// Stand-in for the Open Measurement SDK's AdEvents (outside code that can't be had): impression and loaded events
// fired by native code.
package com.iab.omid.library.bidmachine.adsession;

import com.iab.omid.library.bidmachine.adsession.media.VastProperties;
import com.iab.omid.library.bidmachine.utils.g;

public final class AdEvents {
    private final a adSession;

    private AdEvents(a adSession) {
        this.adSession = adSession;
    }

    /**
     * Throws IllegalArgumentException unless native code owns the session's impression.
     */
    public static AdEvents createAdEvents(AdSession adSession) {
        g.a(adSession, "AdSession is null");
        a session = (a) adSession;
        if (!session.getConfiguration().isNativeImpressionOwner()) {
            throw new IllegalArgumentException("Impression is not owned by native");
        }
        return new AdEvents(session);
    }

    /**
     * Sent once per session; throws IllegalStateException before start or after finish.
     */
    public void impressionOccurred() {
        adSession.checkRunning();
        if (adSession.markImpression()) {
            adSession.d().publishImpression();
        }
    }

    public void loaded(VastProperties vastProperties) {
        g.a(vastProperties, "VastProperties is null");
        adSession.checkRunning();
        if (adSession.markLoaded()) {
            adSession.d().publishLoaded(vastProperties.toJsonObject());
        }
    }
}
