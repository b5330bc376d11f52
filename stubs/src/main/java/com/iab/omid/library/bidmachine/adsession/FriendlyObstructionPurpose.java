// Stand-in for the Open Measurement SDK's enum FriendlyObstructionPurpose (outside code that can't be had): why an overlay does not count as obstructing.
package com.iab.omid.library.bidmachine.adsession;

public enum FriendlyObstructionPurpose {
    NOT_VISIBLE
}
