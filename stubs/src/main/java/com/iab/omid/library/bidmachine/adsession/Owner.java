// Stand-in for the Open Measurement SDK's enum Owner (outside code that can't be had): who fires a kind of event.
package com.iab.omid.library.bidmachine.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
