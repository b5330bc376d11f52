/*
 * Service-call callbacks: the JSON response, or error strings tagged by ad or request type.
 */
package com.calsavex.ads.listeners;

import org.json.JSONObject;

public interface ServiceResponseListener {

    void onSuccessResponse(JSONObject response);
    void onErrorResponse(String adType, String errorMessage);
    void onError(String requestType, String message);
}
