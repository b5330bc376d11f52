/*
 * Turns a placement id into an AdProvider, either by asking the ad server or, in demo mode, by
 * building one ad locally. requestAd sends requestParams through the controller's ServiceClient.
 * The response's "ads" array becomes a queue of AdUnits tagged with this placement and request id.
 * That queue is wrapped in an AdProvider, which is reported through onAdReceived, while every
 * failure path reports onNoAds. The setters must run before requestAd, since they only edit
 * requestParams. The demo constructor fills adProvider up front and neither registers with the
 * Controller nor calls a listener.
 */
package com.calsavex.ads;

import android.support.annotation.NonNull;
import android.util.Log;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.Banner;
import com.calsavex.ads.demo.DemoAdProvider;
import com.calsavex.ads.demo.DemoOptions;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.AdRequestListener;
import com.calsavex.ads.listeners.ServiceResponseListener;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest {
    public static final String TAG = "AdRequest";
    private String placementId;

    /**
     * Kept even if setPosition is never called, but "pos" is written into requestParams only by
     * setPosition.
     */
    private Banner.Position position = Banner.Position.ABOVE_THE_FOLD;
    private JSONObject requestParams;

    private String requestId;

    private AdRequestListener adRequestListener;

    /**
     * Null until a response yields at least one ad, or after demo setup fails.
     */
    private AdProvider adProvider = null;
    
    public AdRequest(String placementId) {
        this.placementId = placementId;
        // The id is assigned before registration, so the Controller sees this request with its id
        // already set.
        generateRequestId();
        Controller.getInstance().addAdRequest(this);
        // Request parameters start from a copy of the SDK init data; the setters below add keys
        // to this request's copy only.
        try {
            requestParams = new JSONObject(Controller.getInstance().getInitProperties().getData().toString());
        } catch (JSONException e) {
            // If the init data cannot be parsed, the request starts with no parameters at all.
            requestParams = new JSONObject();
        }
    }

    /**
     * Demo constructor: it builds a single ad locally instead of calling the server. The request
     * parameters start empty, as no server reads them, so the setters work on it as well.
     */
    AdRequest(String placementId, String requestId, DemoOptions options) {
        this.placementId = placementId;
        this.requestId = requestId;
        this.requestParams = new JSONObject();
        LinkedList<AdUnit> ad = new LinkedList<>();
        JSONObject adParams = DemoAdProvider.getDemoAdParams(options);
        // Missing demo parameters leave adProvider null, so getAdProvider returns null for this
        // request.
        if (adParams == null) return;
        try {
            // Unlike requestAd, this uses getJSONObject for "offering", so demo params without it
            // throw and are caught below.
            AdUnit adUnit = AdUnit.factory(requestId, adParams.getJSONObject("ad"), adParams.getJSONObject("offering"));
            adUnit.setPlacementId(placementId);
            adUnit.setRequestId(requestId);
            ad.add(adUnit);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the demo unit returns before adProvider is set.
            return;
        }
        adProvider = new AdProvider(ad);
    }

    private void generateRequestId() {
        // AdRequest does not override hashCode, so the suffix comes from Object.hashCode; a hash
        // of 12345 gives "AdRequest@12345".
        this.requestId = AdRequest.class.getSimpleName() + "@" + hashCode();
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public void setAdRequestListener(@NonNull AdRequestListener listener) {
        this.adRequestListener = listener;
    }

    public void setPosition(Banner.Position position) {
        this.position = position;
        try {
            // Each call overwrites the previous "pos" value in this request's parameters.
            this.requestParams.put("pos", position.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Banner.Position getPosition() {
        return this.position;
    }

    public void setContentKeywords(List<String> contentKeywords) {
        // A null list leaves any earlier "contentKeywords" entry in place.
        if (contentKeywords == null) {
            return;
        }

        try {
            // Replaces, rather than appends to, keywords set by an earlier call.
            requestParams.put("contentKeywords", new JSONArray(contentKeywords));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setContentKeywords(String[] contentKeywords) {
        if (contentKeywords == null) {
            return;
        }

        this.setContentKeywords(Arrays.asList(contentKeywords));
    }

    public void setLabel(String[] label) {
        if (label == null) {
            return;
        }

        try {
            // Like the keywords, a later call replaces the whole "label" array.
            requestParams.put("label", new JSONArray(Arrays.asList(label)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestAd() {
        // Cleared first, so getAdProvider returns null until this request's response produces ads.
        adProvider = null;
        Controller controller = Controller.getInstance();
        ServiceClient serviceClient = controller.getServiceClient();
        try {
            serviceClient.requestAds(controller.getAppId(), placementId,
                    requestParams,
                    new ServiceResponseListener() {
                        @Override
                        public void onSuccessResponse(JSONObject responseObj) {
                            try {
                                // A response without an "ads" array throws here and is reported as
                                // ErrorMisc by the outer catch.
                                JSONArray adArray = responseObj.getJSONArray("ads");
                                LinkedList<AdUnit> adQueue = new LinkedList<>();
                                for(int i = 0; i < adArray.length(); i++) {
                                    // Each item is parsed on its own: a non-object entry or one
                                    // missing "ad" is skipped, so with three items and one bad,
                                    // the queue holds two.
                                    try {
                                        JSONObject item = (JSONObject) adArray.get(i);
                                        // "offering" is optional here, and a null result from the
                                        // factory drops the item without an error.
                                        AdUnit adUnit = AdUnit.factory(requestId, item.getJSONObject("ad"), item.optJSONObject("offering"));
                                        if (adUnit != null) {
                                            adUnit.setPlacementId(placementId);
                                            adUnit.setRequestId(requestId);
                                            adQueue.add(adUnit);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Reached when the array is empty or every item was skipped; the
                                // debug log is written only when a listener is set.
                                if (adQueue.size() == 0) {
                                    if (adRequestListener != null) {
                                        adRequestListener.onNoAds(
                                                new DIOError(DioErrorCode.ErrorNoAds, "No ads"));
                                        Controller.getInstance().logMessage(
                                                " No ads. ", MessageLogger.DEBUG, TAG);
                                    }
                                    return;
                                }

                                // Units are only built at this point; preloading starts once the
                                // caller invokes loadAd on the provider.
                                adProvider = new AdProvider(adQueue);
                                if (adRequestListener != null) {
                                    adRequestListener.onAdReceived(adProvider);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (adRequestListener != null) {
                                    adRequestListener.onNoAds(
                                            new DIOError(DioErrorCode.ErrorMisc, "No ads"));
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(String details, String status) {
                            // A server-side error response maps to ErrorNoDataSectionInResponse,
                            // while onError below maps to ErrorMisc.
                            if (adRequestListener != null) {
                                adRequestListener
                                        .onNoAds(new DIOError(DioErrorCode.ErrorNoDataSectionInResponse,
                                                "No data section in response"));
                            }
                        }

                        @Override
                        public void onError(String details, String status) {
                            if (adRequestListener != null) {
                                adRequestListener
                                        .onNoAds(new DIOError(DioErrorCode.ErrorMisc,
                                                "No ads"));
                            }
                        }
                    });
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
            if (adRequestListener != null) {
                adRequestListener.onNoAds(
                        new DIOError(DioErrorCode.ErrorMisc, "No ads"));
            }
        }
    }

    public AdProvider getAdProvider() {
        return this.adProvider;
    }
    
    public String getId() {
        return this.requestId;
    }
}
