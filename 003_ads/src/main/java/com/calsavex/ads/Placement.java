package com.calsavex.ads;

import com.calsavex.ads.exceptions.DioSdkException;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad place of the app, known to the Controller by its id; the host creates it with the type
 * it has in the SDK's dashboard. It keeps the app's ad requests for it, so containers and the
 * full-screen activity can find an ad by its request id.
 */
public class Placement {
    private final String id;
    private final Map<String, AdRequest> adRequests = new HashMap<>();

    public Placement(String id) {
        this.id = id;
        Controller.getInstance().addPlacement(id, this);
    }

    public AdRequest getAdRequestById(String requestId) throws DioSdkException {
        AdRequest adRequest = adRequests.get(requestId);
        if (adRequest == null) {
            throw new DioSdkException("No ad request " + requestId + " for placement " + id);
        }
        return adRequest;
    }

    void addAdRequest(AdRequest adRequest) {
        adRequests.put(adRequest.getId(), adRequest);
    }
}
