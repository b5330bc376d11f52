/*
 * Builds a medium-rectangle ad on the infeed HTML ad's construction and view, with a factory that
 * maps tag formats onto it and a page-position enum with numeric codes.
 */
package com.calsavex.ads.ads;

import android.view.View;

import org.json.JSONObject;

public class MediumRectangle extends Infeed.InfeedHtmlAd {
    public MediumRectangle(String placementId, JSONObject response, JSONObject offering) {
        super(placementId, response, offering);
    }

    @Override
    public View getView() {
        return super.getView();
    }

    // Only HTML-based formats are supported; any other format yields null.
    static AdUnit create(String format, String placementId, JSONObject response, JSONObject offering) {
        MediumRectangle ad = null;

        switch (format) {
            case "html":
            case "jsTag":
            case "mraidTag":
                ad = new MediumRectangle(placementId, response, offering);
                // Each of the three accepted formats is stored as "html", so a "mraidTag" input
                // ends up as "html".
                ad.setFormat("html");
                return ad;
            default:
                return ad;
        }
    }

    public enum Position {
        ABOVE_THE_FOLD(1),
        BELOW_THE_FOLD(3);

        private final int value;

        Position(int value) {
            this.value = value;
        }

        /**
         * The codes differ from ordinals: BELOW_THE_FOLD has ordinal 1 but value 3.
         */
        public int getValue() {
            return this.value;
        }
    }
}
