// Stand-in for the Open Measurement SDK's AttestationDataHandler (outside code that can't be had): takes the data of
// the script's "attest" messages.
package com.iab.omid.library.bidmachine.attestation;

import org.json.JSONObject;

public final class AttestationDataHandler {

    private AttestationDataHandler() {
    }

    public static void handle(JSONObject data) {
        AttestationCache.getInstance().store(data);
    }
}
