// Stand-in for the Open Measurement SDK's AttestationManager (outside code that can't be had). No device attestation
// service is rebuilt: the device counts as attested once the measurement script has handed attestation data over.
package com.iab.omid.library.bidmachine.attestation;

import android.content.Context;

public class AttestationManager implements AttestationCheck {
    private static AttestationManager instance;

    private final AttestationCache cache;

    public static synchronized AttestationManager getInstance(Context context) {
        if (instance == null) {
            instance = new AttestationManager(AttestationCache.getInstance());
        }
        return instance;
    }

    private AttestationManager(AttestationCache cache) {
        this.cache = cache;
    }

    @Override
    public boolean isAttested() {
        return cache.getData() != null;
    }
}
