/*
 * Singleton that starts or stops the TreeWalker on foreground changes. It also forwards device
 * volume changes to each active ad session's publisher as a setDeviceVolume call.
 */
package com.iab.omid.library.yoc.internal;

import android.os.Handler;

import com.iab.omid.library.yoc.walking.TreeWalker;

import java.util.Collections;

public class h implements d.a, com.iab.omid.library.yoc.devicevolume.c {

    public static h a;
    public c f;
    public com.iab.omid.library.yoc.devicevolume.d e;
    public final com.iab.omid.library.yoc.devicevolume.e c_2;
    public final com.iab.omid.library.yoc.devicevolume.b d;
    public float b = 0.0f;

    public h(com.iab.omid.library.yoc.devicevolume.e observer, com.iab.omid.library.yoc.devicevolume.b monitor) {
        this.c_2 = observer;
        this.d = monitor;
    }

    /**
     * Lazily builds the shared instance with a new volume observer and monitor on the first call;
     * later calls return that same object.
     */
    public static h a() {
        if (a == null) {
            com.iab.omid.library.yoc.devicevolume.b monitor = new com.iab.omid.library.yoc.devicevolume.b();
            com.iab.omid.library.yoc.devicevolume.e observer = new com.iab.omid.library.yoc.devicevolume.e();
            a = new h(observer, monitor);
        }
        return a;
    }

    @Override
    public void a(boolean foreground) {
        if (foreground) {
            TreeWalker.a.a();
        } else {
            // Stop the tree walker's scheduled work
            Handler handler = TreeWalker.c_2;
            if (handler != null) {
                // Removing the pending TreeWalker.e and clearing the handler stops the walker's
                // scheduled work while the app is in the background.
                handler.removeCallbacks(TreeWalker.e);
                TreeWalker.c_2 = null;
            }
        }
    }

    @Override
    public void a(float volume) {
        this.b = volume;
        // Resolves the session registry on first use. Only sessions in its active list f.c receive
        // the value; for example, 0.5f is sent unchanged and kept in b.
        if (f == null) {
            f = c.a;
        }
        for (com.iab.omid.library.yoc.adsession.a adSession : Collections.unmodifiableCollection(f.c)) {
            g.a_3.a(adSession.d.c(), "setDeviceVolume", new Object[]{volume});
        }
    }

}
