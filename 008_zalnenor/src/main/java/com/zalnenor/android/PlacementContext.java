package com.zalnenor.android;

/**
 * Enumerator for the context a placement is used in
 */
public enum PlacementContext {

    /**
     * Pre-roll position
     */
    PRE_ROLL,

    /**
     * Mid-roll position
     */
    MID_ROLL,

    /**
     * Post-roll position
     */
    POST_ROLL,

    /**
     * Standalone placements
     */
    STANDALONE
}
