/*
 * Wraps the medium rectangle fetched for one request id of a placement in a centred RelativeLayout
 * that is built on the first request for the view. createMediumRectangle fetches the ad through
 * the placement's request and provider, renders it at most once through renderAd, sizes its view
 * from the ad's own width and height, and moves it into a new wrap-content container.
 * getContainedView returns null while any of these steps fails.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.MediumRectangle;
import com.calsavex.ads.exceptions.DioSdkException;

public class MediumRectangleAdContainer {
    private AdUnit adUnit;
    private Context context;
    private View view;
    private Placement placement;
    private String requestId;
    private RelativeLayout containerLayout;

    public MediumRectangleAdContainer(Context context, Placement placement, String requestId) {
        this.context = context;
        this.requestId = requestId;
        this.placement = placement;
    }

    /**
     * A null unit is skipped and the fields keep their earlier values. A unit that is not a
     * MediumRectangle throws. Render or view errors are only logged, so view can stay null.
     */
    private void renderAd(AdUnit adUnit) throws DioSdkException {
        if (adUnit != null) {
            if (!(adUnit instanceof MediumRectangle)) {
                throw new DioSdkException("Cannot load ad, current ad unit is not a MediumRectangle");
            }

            this.adUnit = adUnit;

            try {
                if (!adUnit.hasBeenRendered()) {
                    this.adUnit.render(context);
                }

                this.view = ((MediumRectangle) this.adUnit).getView();
            } catch (Exception e) {
                Log.e(MediumRectangleAdContainer.class.getSimpleName(), e.getLocalizedMessage());
            }
        }
    }

    /**
     * Any exception from the lookup chain, including the type check in renderAd, is printed and
     * ends the build with no container created.
     */
    public void createMediumRectangle() {
        try {
            renderAd(placement.getAdRequestById(requestId).getAdProvider().getAd());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (adUnit != null && view != null) {
            int width = AdUnit.getPxToDp(adUnit.getWidth());
            int height = AdUnit.getPxToDp(adUnit.getHeight());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            view.setLayoutParams(layoutParams);

            containerLayout = new RelativeLayout(context);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            containerLayout.setLayoutParams(layoutParams);

            // A view still attached to another parent must be removed first, because addView
            // throws for a child that already has a parent.
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            containerLayout.addView(view);
        }
    }

    /**
     * Affects only later rendering and container creation; a container that is already built keeps
     * its old context.
     */
    public void updateContext(Context context) {
        this.context = context;
    }

    /**
     * The first call builds the container. While building keeps failing, every call retries
     * createMediumRectangle and returns null.
     */
    @Nullable
    public View getContainedView() {
        if (containerLayout == null) {
            createMediumRectangle();
        }
        return containerLayout;
    }
}
