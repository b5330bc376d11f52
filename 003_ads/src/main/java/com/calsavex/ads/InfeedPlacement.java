/*
 * Describes an in-feed ad slot by its id plus two layout options, full width and frameless, both
 * off until set. It creates a new InfeedAdContainer for each request id, handing it this
 * placement.
 */
package com.calsavex.ads;

import android.content.Context;

import com.calsavex.ads.containers.InfeedAdContainer;

public class InfeedPlacement extends Placement {
    private boolean fullWidth = false;
    private boolean frameless = false;

    public InfeedPlacement(String id) {
        super(id);
    }

    public InfeedAdContainer getInfeedContainer(Context context, String requestId) {
        return new InfeedAdContainer(context, this, requestId);
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public boolean isFrameless() {
        return frameless;
    }

    public void setFrameless(boolean frameless) {
        this.frameless = frameless;
    }
}
