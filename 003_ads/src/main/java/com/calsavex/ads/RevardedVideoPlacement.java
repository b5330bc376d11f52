/*
 * Placement for rewarded video that adds nothing to Placement beyond passing the id up.
 */
package com.calsavex.ads;

public class RevardedVideoPlacement extends Placement {

	public RevardedVideoPlacement(String placementId) {
		super(placementId);
	}
}
