/*
 * Banner ad that reuses the infeed HTML ad for its behaviour, including getView. createBanner
 * turns "mraidTag", "jsTag" and "html" offerings into a Banner with format "html", passing params
 * in as its data. It returns null for any other offering, so callers must check for null.
 */
package com.calsavex.ads.ads;

import android.view.View;

import org.json.JSONObject;

public class Banner extends Infeed.InfeedHtmlAd {

    public Banner(String placementId, JSONObject data, JSONObject offering){
        super(placementId, data, offering);
    }

    static AdUnit createBanner(String adOffering, String placementId, JSONObject params, JSONObject offering){
        Banner adUnit = null;
        switch (adOffering){
            case "mraidTag":
            case "jsTag":
            case "html":
                adUnit = new Banner(placementId, params, offering);
                adUnit.setFormat("html");
                break;
        }

        return adUnit;
    }

    /**
     * Return banner view.
     */
    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * Each position carries a fixed int, 1 or 3, which getValue returns.
     */
    public enum Position {
        ABOVE_THE_FOLD (1),
        BELOW_THE_FOLD (3);
        private final int value;
        Position(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }
}
