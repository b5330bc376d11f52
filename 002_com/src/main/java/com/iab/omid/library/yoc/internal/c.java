package com.iab.omid.library.yoc.internal;

import java.util.ArrayList;

/**
 * This class keeps a track of the Ad Sessions and of the active ones among them
 */
public class c {

    public static c a = new c();
    /**
     * b holds every registered session, c the active ones that other classes read.
     */
    public final ArrayList<com.iab.omid.library.yoc.adsession.a> b;
    public final ArrayList<com.iab.omid.library.yoc.adsession.a> c;

    public static c a() {
        return a;
    }

    public c() {
        this.b = new ArrayList<>();
        this.c = new ArrayList<>();
    }

    /**
     * Register an Ad Session with the registry
     */
    public void a(com.iab.omid.library.yoc.adsession.a adSession) {
        // Only b grows here, without a duplicate check.
        this.b.add(adSession);
    }

    /**
     * Check if there are any active Ad sessions
     * @return True if there any active sessions, False otherwise
     */
    public boolean b() {
        // Looks at c only.
        return this.c.size() > 0;
    }
}
