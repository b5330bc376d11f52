package com.calsavex.ads;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.demo.DemoOptions;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdLoadListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One ad place of the app, known to the Controller by its id; the host creates it with the type
 * it has in the SDK's dashboard. It keeps the app's ad requests for it, so containers and the
 * full-screen activity can find an ad by its request id.
 */
public class Placement {
    public static final String TAG = "Placement";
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

    /**
     * Demo mode: builds one ad of this placement locally from the host's options, without asking
     * the ad server, loads it and hands it to options.onDemoPrepared. The containers find it by
     * the returned request's id.
     */
    public AdRequest loadDemoAd(final DemoOptions options) {
        AdRequest adRequest = new AdRequest(id, UUID.randomUUID().toString(), options);
        addAdRequest(adRequest);
        AdProvider adProvider = adRequest.getAdProvider();
        if (adProvider == null) {
            Controller.getInstance().logMessage("No demo ad could be built from the options", MessageLogger.ERROR, TAG);
            return adRequest;
        }
        adProvider.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onLoaded(Ad loadedAd) {
                options.onDemoPrepared(loadedAd);
            }

            @Override
            public void onFailedToLoad(DIOError dioError) {
                Controller.getInstance().logMessage("Demo ad failed to load: " + dioError.getMessage(), MessageLogger.ERROR, TAG);
            }
        });
        try {
            adProvider.loadAd();
        } catch (DioSdkException e) {
            // A new provider is loaded only once here.
        }
        return adRequest;
    }

    void addAdRequest(AdRequest adRequest) {
        adRequests.put(adRequest.getId(), adRequest);
    }
}
