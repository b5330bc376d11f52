// Stand-in for the Open Measurement SDK's VideoEvents (outside code that can't be had): the older name of
// MediaEvents, with the same events.
package com.iab.omid.library.bidmachine.adsession.video;

import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.iab.omid.library.bidmachine.adsession.a;
import com.iab.omid.library.bidmachine.adsession.media.MediaEvents;

public class VideoEvents extends MediaEvents {
    protected VideoEvents(a adSession) {
        super(adSession);
    }

    /**
     * The older API's factory: same checks as MediaEvents.createMediaEvents (003's VastAd uses it).
     */
    public static VideoEvents createVideoEvents(AdSession adSession) {
        createMediaEvents(adSession);
        return new VideoEvents((a) adSession);
    }
}
