// Stand-in for the Open Measurement SDK's argument and state checks g (outside code that can't be had).
package com.iab.omid.library.bidmachine.utils;

import com.iab.omid.library.bidmachine.Omid;

public final class g {
    private g() {
    }

    public static void a(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws unless the library has been activated.
     */
    public static void a() {
        if (!Omid.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
    }
}
