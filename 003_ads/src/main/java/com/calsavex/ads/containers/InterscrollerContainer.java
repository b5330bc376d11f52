/*
 * Binds the interscroller ad for one request id into a RecyclerView item layout and wires the
 * scroll and viewability behaviour around it. bindTo fetches and renders the ad and sizes its view
 * to the device width and to either a set height or the RecyclerView's height. It makes the view
 * the group's only child and registers an InterScrollListener for the ad's position. For sticky
 * ads it also adds a ViewabilityListener, which later reads and writes the package-private fields
 * adPosition, holdTimer, ad and bound.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.InterScrollListener;

public class InterscrollerContainer {
    public static final String TAG = "InterscrollerContainer";
    private Context context;
    private View adView;
    private Placement placement;
    private String requestId;
    /**
     * Package-private so ViewabilityListener can set it. bindTo never sets it, so it turns true
     * only once a sticky ad's hold begins.
     */
    boolean bound;
    Integer adPosition;
    CountDownTimer holdTimer;
    InterscrollerAdInterface ad;
    private InterScrollListener scrollListener;
    private int interscrollerHeight;

    public InterscrollerContainer(Context context, InterscrollerPlacement placement, String requestId, int position) {
        this.context = context;
        this.requestId = requestId;
        this.placement = placement;
        adPosition = position;
        bound = false;
    }

    public static RelativeLayout getAdView(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout adViewContainer = new RelativeLayout(context);
        adViewContainer.setLayoutParams(params);

        return adViewContainer;
    }

    /**
     * Bind the object to an existing layout
     *
     * @param viewGroup Any viewGroup view. In normal cases you will get the Container layout from RecyclerView adapter
     * @param parent The RecyclerView that holds the ad
     */
    public void bindTo(ViewGroup viewGroup, ViewGroup parent) {
        if (bound) {
            return;
        }

        try {
            // The cast assumes the provider returns an InterscrollerAdInterface. Fetch errors are
            // only logged at info level, and ad keeps any earlier value.
            ad = (InterscrollerAdInterface) placement.getAdRequestById(requestId).getAdProvider().getAd();
        } catch (DioSdkException e) {
            Log.i("com.calsavex.ads.ads", e.getLocalizedMessage());
        }

        if (ad == null) {
            return;
        }

        try {
            if (!ad.hasBeenRendered()) {
                ad.render(context);
            }

            adView = ad.getView();
        } catch (AdViewException e) {
            Log.e(InterscrollerContainer.class.getSimpleName(), "Player is not defined");
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
        }

        if (adView == null) {
            return;
        }


        int deviceWidth = Controller.getInstance().deviceDescriptor.getPxWidth();
        // Zero means no height was set, so the RecyclerView's current height is used. A value from
        // setInterscrollerHeight, for example 1200, takes precedence.
        int height = interscrollerHeight == 0 ? parent.getHeight() : interscrollerHeight;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(deviceWidth, height);

        adView.setLayoutParams(layoutParams);

        ViewGroup parentView = (ViewGroup) adView.getParent();
        if (parentView != null) {
            parentView.removeView(adView);
        }
        // The group is emptied so the ad view ends up as its only child, at index 0.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        viewGroup.addView(adView, 0);
        RecyclerView recyclerView = (RecyclerView) parent;
        // A new scroll listener replaces the previous one on every bind that reaches this point.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new InterScrollListener(adPosition, ad);
        recyclerView.addOnScrollListener(scrollListener);
        // Only sticky ads get a ViewabilityListener. Each such bind adds another one without
        // removing earlier ones.
        if (!ad.isSticky()) {
            return;
        }

        // recyclerView and parent are the same object here; the listener's helpers cast parent
        // back to RecyclerView when removing the touch interceptor.
        ad.getViewablityMeasurer().addOnViewabilityChangeListener(new ViewabilityListener(this, recyclerView, parent));
    }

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

    /**
     * Only later bindTo calls use this value, as a pixel height for the ad view's layout params.
     */
    public void setInterscrollerHeight(int interscrollerHeight) {
        this.interscrollerHeight = interscrollerHeight;
    }
}
