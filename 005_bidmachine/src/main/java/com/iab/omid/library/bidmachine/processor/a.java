package com.iab.omid.library.bidmachine.processor;

import android.view.View;

import org.json.JSONObject;

/**
 * Job Interface for processing View tree while traversal
 */

public interface a {

    interface a_2 {
        void a(View v, a processor, JSONObject info, boolean viewKnown);
    }

    /**
     * Returns the JSON describing one view.
     */
    JSONObject a(View v);

    /**
     * Hands each view found under root to visitor.
     */
    void a(View root, JSONObject info, a_2 visitor, boolean withListPriority, boolean considerExposure);
}
