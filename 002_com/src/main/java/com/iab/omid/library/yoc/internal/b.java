package com.iab.omid.library.yoc.internal;

import android.annotation.SuppressLint;
import android.view.View;

import com.iab.omid.library.yoc.publisher.AdSessionStatePublisher;

import java.util.Collections;

/**
 * Uses window focus to detect the app's foreground state as well: the app also counts as
 * foregrounded while the view of any active ad session has window focus.
 * The foreground state is sent to every ad session.
 * */
public class b extends d {

    @SuppressLint("StaticFieldLeak")
    public static b d = new b();

    public b() {
    }

    @Override
    public boolean d() {
        // Any active session whose view has window focus counts as foreground; sessions without a
        // view are skipped, and no active sessions gives false.
        for (com.iab.omid.library.yoc.adsession.a adSession : Collections.unmodifiableCollection(c.a.c)) {
            View adView = adSession.b();
            if (adView != null && adView.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void b(boolean foreground) {
        // Goes over every registered session, not only active ones; a publisher whose a_3 holds
        // null gets no state.
        for (com.iab.omid.library.yoc.adsession.a adSession : Collections.unmodifiableCollection(c.a.b)) {
            AdSessionStatePublisher publisher = adSession.d;
            if (publisher.a_3.get() != null) g.a_3.a(publisher.c(), "setState", new Object[]{foreground ? "foregrounded" : "backgrounded"});
        }
    }
}
