// Stand-in for the Open Measurement SDK's enum Position (outside code that can't be had): where a video ad plays.
package com.iab.omid.library.bidmachine.adsession.media;

public enum Position {
    PREROLL, MIDROLL, POSTROLL, STANDALONE
}
