/*
 * A placement for interstitial ads that adds nothing beyond its id.
 */
package com.calsavex.ads;

public class InterstitialPlacement extends Placement {
    public InterstitialPlacement(String id) {
        super(id);
    }

}
