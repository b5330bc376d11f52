// Stand-in for the Open Measurement SDK's clock f (outside code that can't be had).
package com.iab.omid.library.bidmachine.utils;

import java.util.Date;

public class f {
    public Date a() {
        return new Date();
    }
}
