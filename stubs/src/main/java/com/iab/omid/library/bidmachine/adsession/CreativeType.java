// Stand-in for the Open Measurement SDK's enum CreativeType (outside code that can't be had): the creative's kind.
package com.iab.omid.library.bidmachine.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, VIDEO
}
