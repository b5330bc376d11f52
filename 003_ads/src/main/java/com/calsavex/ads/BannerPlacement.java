/*
 * Placement that builds a banner container for a given request id and returns the view it holds,
 * which may be null.
 */
package com.calsavex.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.calsavex.ads.containers.BannerAdContainer;

public class BannerPlacement extends Placement {
    public BannerPlacement(String id) {
        super(id);
    }

    @Nullable
    public View getBanner(Context context, String requestId) {
        return new BannerAdContainer(context, this, requestId).getContainedView();
    }
}
