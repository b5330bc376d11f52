/*
 * Forwards start and finish to the OM ad session it was built with, logging each call first.
 */
package co.galvodex.omid;

import com.iab.omid.library.bidmachine.adsession.AdSession;
import com.kpadplayer.general.utils.KPLogger;
import com.kpadplayer.sdk.omid.OMSessionAdapter;

public class PradoOMSessionAdapter implements OMSessionAdapter {
    public static final String TAG = PradoOMSessionAdapter.class.getSimpleName();
    private AdSession adSession;

    /**
     * Package-private, so only code in this package can create it.
     */
    PradoOMSessionAdapter(AdSession adSession) {
        this.adSession = adSession;
    }

    @Override
    public void start() {
        KPLogger.d(TAG, "start");
        this.adSession.start();
    }

    @Override
    public void finish() {
        KPLogger.d(TAG, "finish");
        this.adSession.finish();
    }
}
