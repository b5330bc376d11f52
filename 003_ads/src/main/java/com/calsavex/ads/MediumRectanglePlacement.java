/*
 * Describes a medium-rectangle ad slot by its id. getMediumRectangle creates a
 * MediumRectangleAdContainer for this placement and request id. It returns only that container's
 * contained view, which may be null, and does not keep the container.
 */
package com.calsavex.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.calsavex.ads.containers.MediumRectangleAdContainer;

public class MediumRectanglePlacement extends Placement {
    public MediumRectanglePlacement(String id) {
        super(id);
    }

    @Nullable
    public View getMediumRectangle(Context context, String requestId) {
        MediumRectangleAdContainer container = new MediumRectangleAdContainer(context, this, requestId);
        return container.getContainedView();
    }

}
