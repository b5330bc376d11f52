// Stand-in for the Open Measurement SDK's AttestationCache (outside code that can't be had): keeps the attestation
// data the measurement script last handed over.
package com.iab.omid.library.bidmachine.attestation;

import org.json.JSONObject;

public class AttestationCache {
    private static final AttestationCache instance = new AttestationCache();

    private volatile JSONObject data;

    public static AttestationCache getInstance() {
        return instance;
    }

    private AttestationCache() {
    }

    void store(JSONObject data) {
        this.data = data;
    }

    JSONObject getData() {
        return data;
    }
}
