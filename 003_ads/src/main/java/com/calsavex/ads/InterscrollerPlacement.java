/*
 * Describes an interscroller ad slot by its id plus header and footer text and background colors.
 * A color left at 0 reads back as a default: white text on a #202020 background. getContainer
 * builds an InterscrollerContainer for a request id and the ad's position.
 */
package com.calsavex.ads;

import android.content.Context;
import android.graphics.Color;

import com.calsavex.ads.containers.InterscrollerContainer;

public class InterscrollerPlacement extends Placement {
    public static final int DEFAULT_HEADER_AND_FOOTER_COLOR = Color.WHITE;
    /**
     * Default background shared by the header and footer getters.
     */
    public static final int DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR = Color.parseColor("#202020");

    /**
     * All four colors use 0 to mean unset. A fully transparent color therefore can't be chosen:
     * setting it makes the getter return the default.
     */
    private int headerBackgroundColor;
    private int headerColor;
    private int footerBackgroundColor;
    private int footerColor;

    public InterscrollerPlacement(String id) {
        super(id);
    }

    /**
     * A new container is built on each call, receiving this placement, the request id and the
     * position.
     */
    public InterscrollerContainer getContainer(Context context, String requestId, int adPosition) {
        return new InterscrollerContainer(context, this, requestId, adPosition);
    }

    public int getHeaderBackgroundColor() {
        // Example: with nothing set, this returns the #202020 default; after
        // setHeaderBackgroundColor(0) it still does.
        if(headerBackgroundColor == 0) return DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR;
        return headerBackgroundColor;
    }

    public void setHeaderBackgroundColor(int headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    public int getHeaderColor() {
        if(headerColor == 0) return DEFAULT_HEADER_AND_FOOTER_COLOR;
        return headerColor;
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    public int getFooterBackgroundColor() {
        if(footerBackgroundColor == 0) return DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR;
        return footerBackgroundColor;
    }

    public void setFooterBackgroundColor(int footerBackgroundColor) {
        this.footerBackgroundColor = footerBackgroundColor;
    }

    public int getFooterColor() {
        if(footerColor == 0) return DEFAULT_HEADER_AND_FOOTER_COLOR;
        return footerColor;
    }

    public void setFooterColor(int footerColor) {
        this.footerColor = footerColor;
    }
}
