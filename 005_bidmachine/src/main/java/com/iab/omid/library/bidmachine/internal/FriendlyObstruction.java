/*
 * Immutable record of a view with its purpose and a free-text reason. The view is held only
 * through the wrapper a, while its class name is copied at construction.
 */
package com.iab.omid.library.bidmachine.internal;

import android.view.View;

import com.iab.omid.library.bidmachine.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.bidmachine.weakreference.a;

public class FriendlyObstruction {
    private final a viewRef;
    private final String className;
    private final FriendlyObstructionPurpose purpose;
    private final String detailedReason;

    public FriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {

        this.viewRef = new a(view);
        // The name is read now so it stays available from the record; a null view fails here at
        // the latest. getCanonicalName returns null for anonymous and local classes.
        this.className = view.getClass().getCanonicalName();
        this.purpose = purpose;
        this.detailedReason = detailedReason;
    }

    public a getViewRef() {
        return viewRef;
    }

    public String getClassName() {
        return className;
    }

    public FriendlyObstructionPurpose getPurpose() {
        return purpose;
    }

    public String getDetailedReason() {
        return detailedReason;
    }

}
