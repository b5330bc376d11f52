/*
 * Wraps one out-stream video ad so it can be shown inside a host ViewGroup. bindTo fetches the ad
 * for the stored request id from the placement and renders it through loadAd if it has not been
 * rendered yet. It then sizes the ad view to the screen width at the ad's aspect ratio plus a
 * footer, and moves the view into the given container. The boundToParent flag turns repeated
 * bindTo calls into no-ops until unbindFrom resets it, and updateContext only changes the context
 * used by later renders.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.OutStreamVideo;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

public class OutStreamVideoAdContainer {

    /**
     * Footer height, passed through AdUnit.getPxToDp and then added to the pixel frame height in
     * bindTo.
     */
    public static int FOOTER_HEIGHT = 60;

    private Placement placement;
    private String requestId;
    private Context context;

    private AdUnit ad;
    private View adView;

    /**
     * Set only at the end of a bindTo that reached addView, so a failed bind can be retried.
     */
    private boolean boundToParent;

    public OutStreamVideoAdContainer(Context c, Placement outStreamPlacement, String requestId) {
        context = c;
        this.requestId = requestId;
        this.placement = outStreamPlacement;
        boundToParent = false;
    }

    /**
     * Accepts only OutStreamVideo units and silently ignores null. Render and view errors are
     * logged rather than thrown, so adView can stay null and bindTo then returns early.
     */
    private void loadAd(AdUnit ad) throws DioSdkException {
        if (ad != null) {
            if (!(ad instanceof OutStreamVideo)) {
                throw new DioSdkException("trying to load a non-infeed ad as infeed (outstream)");
            }
            this.ad = ad;
            try {
                if (!this.ad.hasBeenRendered()) {
                    this.ad.render(context);
                }
                this.adView = ((OutStreamVideo) this.ad).getView();
            } catch (DioSdkInternalException e) {
                Log.e("OutStreamContainer", e.getLocalizedMessage());
            } catch (AdViewException e) {
                Log.e("OutStreamContainer", "Player is not defined.");
                e.printStackTrace();
            }
        }
    }

    /**
     * Static helper that returns an empty RelativeLayout with full width and wrap-content height,
     * and touches no container state.
     */
    public static RelativeLayout getAdView(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(relativeParams);

        return relativeLayout;
    }

    public void bindTo(ViewGroup attachedTo) {
        if (boundToParent) {
            return;
        }

        try {
            // The ad is fetched again on every bind that gets past the flag check, and only
            // DioSdkException is caught here.
            AdUnit ad = placement.getAdRequestById(requestId).getAdProvider().getAd();
            loadAd(ad);
        } catch (DioSdkException e) {
            Log.e(OutStreamVideoAdContainer.class.getSimpleName(), e.getLocalizedMessage());
        }
        // These are the fields set by loadAd, because the local ad declared in the try block is
        // out of scope here.
        if (ad == null || adView == null) {
            return;
        }

        int screenWidthPx = Controller.getInstance().deviceDescriptor.getPxWidth();
        // Float math avoids integer division truncating the ratio to 0. For example, a 640x360 ad
        // on a 1080 px wide screen gives 360/640*1080 = 607.5, which is truncated to 607.
        int frameHeightPx = (int) (((float) ad.getHeight() / (float) ad.getWidth()) * (float) screenWidthPx);

        frameHeightPx += AdUnit.getPxToDp(FOOTER_HEIGHT);

        RelativeLayout.LayoutParams adContainerLayoutParams = new RelativeLayout.LayoutParams(screenWidthPx, frameHeightPx);
        adView.setLayoutParams(adContainerLayoutParams);

        RelativeLayout.LayoutParams imageSize = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageSize.addRule(RelativeLayout.CENTER_IN_PARENT);
        attachedTo.setLayoutParams(imageSize);

        // A view can have only one parent, and addView throws if it already has one, so the view
        // is first detached from any previous host.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }

        attachedTo.addView(adView);

        boundToParent = true;
    }

    /**
     * Removes every child of the container, not just the ad view. A null container still clears
     * the flag.
     */
    public void unbindFrom(ViewGroup attachedTo) {
        if (attachedTo != null) {
            attachedTo.removeAllViews();
        }
        boundToParent = false;
    }

    public boolean isBoundToParent() {
        return boundToParent;
    }

    /**
     * Only affects renders done by later loadAd calls.
     */
    public void updateContext(Context ctx) {
        context = ctx;
    }
}
