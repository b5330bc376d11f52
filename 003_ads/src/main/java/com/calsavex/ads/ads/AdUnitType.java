package com.calsavex.ads.ads;

public enum AdUnitType {
	/**
	 * Interstitial ad unit type.
	 */
	INTERSTITIAL("interstitial"),
	/**
	 * Banner ad unit type.
	 */
	BANNER("banner"),
	/**
	 * Infeed ad unit type.
	 */
	INFEED("infeed"),
	/**
	 * Out-Stream Video ad unit type.
	 */
	OUTSTREAMVIDEO("outstreamvideo"),
	/**
	 * Medium Rectangular ad unit type.
	 */
	MEDIUMRECTANGLE("mediumrectangle"),
	/**
	 * Interscroller ad unit type.
	 */
	INTERSCROLLER("interscroller"),
	/**
	 * Rewarded Video ad unit type.
	 */
	REWARDEDVIDEO("rewardedvideo"),
	/**
	 * Native ad unit type.
	 */
	NATIVE("native"),
	/**
	 * No type.
	 */
	NOTYPE("notype");
	
	/**
	 * The lowercase string given by getName and toString. It differs from the built-in name(),
	 * which gives the upper-case constant.
	 */
	private final String name;

	AdUnitType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

	public String getName() {
		return name;
	}
}
