// Stand-in for the Open Measurement SDK's AdSession (outside code that can't be had): the measurement session
// of one ad; its one implementation is adsession.a.
package com.iab.omid.library.bidmachine.adsession;

import android.view.View;

import com.iab.omid.library.bidmachine.publisher.AdSessionStatePublisher;
import com.iab.omid.library.bidmachine.utils.g;

public abstract class AdSession {

    /**
     * Throws IllegalStateException before activation, IllegalArgumentException on a null argument.
     */
    public static AdSession createAdSession(AdSessionConfiguration adSessionConfiguration,
                                            AdSessionContext adSessionContext) {
        g.a();
        g.a(adSessionConfiguration, "AdSessionConfiguration is null");
        g.a(adSessionContext, "AdSessionContext is null");
        return new a(adSessionConfiguration, adSessionContext);
    }

    public abstract void start();

    public abstract void finish();

    public abstract void registerAdView(View adView);

    public abstract void addFriendlyObstruction(View friendlyObstruction);

    public abstract void addFriendlyObstruction(View friendlyObstruction, FriendlyObstructionPurpose purpose,
                                                String detailedReason);

    public abstract AdSessionStatePublisher getAdSessionStatePublisher();
}
