/*
 * Places the infeed ad fetched for one request id into a ViewGroup the caller supplies, sized from
 * the placement's full-width and frameless flags. bindTo fetches and renders the ad through
 * renderAd and sets the ad view's size. It then detaches the view from any earlier parent, adds it
 * to the group and marks the container bound, so repeat calls do nothing until unbindFrom clears
 * the group and the flag. getAdView supplies a fresh full-width, wrap-height RelativeLayout that
 * can serve as that group.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InfeedPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.ads.supers.VideoAd;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

/**
 * Container to hold and manage infeed ad views
 */

public class InfeedAdContainer {
    private AdUnit adUnit;
    private Context context;
    private View view;
    private Placement placement;
    private String requestId;
    /**
     * True only after a bindTo that added the view. While it is true, bindTo returns at once.
     */
    private boolean bound;

    public InfeedAdContainer(Context context, Placement placement, String requestId) {
        this.context = context;
        this.requestId = requestId;
        this.placement = placement;
        bound = false;
    }

    public static RelativeLayout getAdView(Context context) {
        RelativeLayout adViewContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adViewContainer.setLayoutParams(params);

        return adViewContainer;
    }

    /**
     * Renders the ad and keeps its view. Rendering alone does not attach it to a parent layout.
     *
     * @param adUnit A populated AdUnit
     */
    private void renderAd(AdUnit adUnit) throws DioSdkException {
        // A null unit is skipped. A unit not implementing InfeedAdInterface throws. Render and
        // view errors are only logged, so view keeps its earlier value.
        if (adUnit != null) {
            if (!(adUnit instanceof InfeedAdInterface)) {
                throw new DioSdkException("trying to load a non-infeed ad as infeed");
            }

            this.adUnit = adUnit;

            try {
                if (!adUnit.hasBeenRendered()) {
                    this.adUnit.render(context);
                }

                view = ((InfeedAdInterface) this.adUnit).getView();
            } catch (DioSdkInternalException e) {
                Log.e(InfeedAdContainer.class.getSimpleName(), e.getLocalizedMessage());

            } catch (AdViewException e) {
                Log.e(InfeedAdContainer.class.getSimpleName(), "Player is not defined");
            }
        }
    }

    /**
     * Bind the object to an existing layout
     *
     * @param viewGroup Any ViewGroup.
     */
    public void bindTo(ViewGroup viewGroup) {
        if (bound) {
            return;
        }

        try {
            // Fetch and type errors are logged, not rethrown; the null check below then ends the
            // bind.
            renderAd(placement.getAdRequestById(requestId).getAdProvider().getAd());
        } catch (DioSdkException e) {
            Log.e(InfeedAdContainer.class.getSimpleName(), e.getLocalizedMessage());
        }

        if (adUnit == null || view == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = null;
        // Both casts assume the placement is an InfeedPlacement; any other placement throws
        // ClassCastException here.
        boolean fullWidth = ((InfeedPlacement) placement).isFullWidth();
        boolean frameless = ((InfeedPlacement) placement).isFrameless();

        if (fullWidth) {
            int deviceWidth = Controller.getInstance().deviceDescriptor.getPxWidth();
            // A frameless video keeps the ad's own aspect ratio: a 640x360 ad on a 1080 px wide
            // device gives 360 / 640 * 1080 = 607. Every other case uses a 300:250 ratio, so 1080
            // px wide gives 900 high.
            int height = (frameless ? adUnit instanceof VideoAd
                    ? (int) (adUnit.getHeight() / (float) adUnit.getWidth() * deviceWidth)
                    : (int) (deviceWidth * (float) (250f / 300f))
                    : (int) (deviceWidth * (float) (250f / 300f)));
            layoutParams = new RelativeLayout.LayoutParams(deviceWidth, height);
        } else {
            // Both branches produce the same 300 by 250 size passed through getPxToDp.
            if (frameless && adUnit instanceof VideoAd) {
                int width = AdUnit.getPxToDp(300);
                int height = AdUnit.getPxToDp(250);
                layoutParams = new RelativeLayout.LayoutParams(width, height);
            } else {
                int width = AdUnit.getPxToDp(300);
                int height = AdUnit.getPxToDp(250);
                layoutParams = new RelativeLayout.LayoutParams(width, height);
            }
        }

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Replaces whatever layout params the caller gave the group with match-parent width and
        // wrap-content height.
        viewGroup.setLayoutParams(layoutParams);

        // A view still attached elsewhere is detached first, because addView rejects a child that
        // already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        viewGroup.addView(view);

        // Set only when the view was actually added, so a failed fetch or render lets a later
        // bindTo try again.
        bound = true;
    }

    /**
     * Removes every child of the group, not only the ad view, and allows bindTo to run again. A
     * null group still resets the flag.
     */
    public void unbindFrom(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        bound = false;
    }

    public boolean isBoundToParent() {
        return bound;
    }

    public void updateContext(Context context) {
        this.context = context;
    }
}
