package com.iab.omid.library.yoc.internal;

import com.iab.omid.library.yoc.publisher.AdSessionStatePublisher;

import java.util.Collections;
import java.util.Date;

/**
 * Keeps track of the app's foreground state. When enabled, it sends the time of every
 * switch to foreground to all active AdSessions.
 */
public class a implements d.a {

    /**
     * Shared instance built with a fresh d as its monitor.
     */
    public static a b = new a(new d());
    public d e;
    public Date c_2;
    public boolean f;
    public boolean d;
    public com.iab.omid.library.yoc.utils.f a;

    public a(d monitor) {
        this.a = new com.iab.omid.library.yoc.utils.f();
        this.e = monitor;
    }

    @Override
    public void a(boolean foregrounded) {
        // Only a switch from background to foreground counts, because f still holds the previous
        // state here.
        if (!this.f && foregrounded) {
            //guard by time stamp
            Date currentTime = new Date();
            // The stored time only moves forward; a clock at or before the last stamp sends
            // nothing.
            if (this.c_2 == null || currentTime.after(this.c_2)) {
                this.c_2 = currentTime;
                if (d) {
                    for (com.iab.omid.library.yoc.adsession.a adSession : Collections.unmodifiableCollection(c.a.c)) {
                        AdSessionStatePublisher p = adSession.d;
                        Date t = c_2;
                        // Each publisher gets its own copy of c_2.
                        p.a(t != null ? (Date) t.clone() : null);
                    }
                }
            }
        }
        // Recorded on every call, even when the time guard skipped sending.
        this.f = foregrounded;
    }
}
