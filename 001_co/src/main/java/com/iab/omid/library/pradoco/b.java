package com.iab.omid.library.pradoco;

import android.content.Context;

import com.iab.omid.library.pradoco.internal.d;
import com.iab.omid.library.pradoco.internal.i;
import com.iab.omid.library.pradoco.internal.j;
import com.iab.omid.library.pradoco.utils.e;
import com.iab.omid.library.pradoco.utils.g;

public class b {

    private boolean a_3;

    /**
     * g.a checks the context before any setup step runs.
     */
    private void b(Context context) {
        g.a(context, "Application Context cannot be null");
    }

    String a() {
        return "1.4.13-Pradoco";
    }

    boolean b() {
        return a_3;
    }

    void a(boolean a_3) {
        this.a_3 = a_3;
    }

    // Sets up the internal components with the context only on the first call.
    void a(Context context) {
        b(context);

        // The flag is set before the setup steps, so later calls skip setup even if one of these
        // steps throws.
        if (!b()) {
            a(true);
            i.c().a(context);
            ((d) com.iab.omid.library.pradoco.internal.b.g()).a(context);
            com.iab.omid.library.pradoco.utils.a.a(context);
            com.iab.omid.library.pradoco.utils.c.a(context);
            e.a(context);
            com.iab.omid.library.pradoco.internal.g.b().a(context);
            com.iab.omid.library.pradoco.internal.a.a().a(context);
            j.b().a(context);
        }
    }

    void c() {
        g.a();
        com.iab.omid.library.pradoco.internal.a.a().d();
    }
}
