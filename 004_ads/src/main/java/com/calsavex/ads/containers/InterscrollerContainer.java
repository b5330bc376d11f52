/*
 * Places an interscroller ad's view into a list row and prepares its sticky hold. bindTo takes the
 * ad from the placement's request, renders it if needed, sizes and moves its view into the binding
 * view, and attaches a scroll listener to the RecyclerView. For sticky ads it also registers a
 * ViewabilityChangeHandler. That handler and HoldCountdown read and write the package-visible
 * fields, and they call showScrollHint and startHoldCountdown.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.InterScrollListener;

public class InterscrollerContainer {
    public static final String TAG = "InterscrollerContainer";

    private Placement placement;

    private String requestId;
    private Context context;
    private InterScrollListener scrollListener;

    /**
     * Null until bindTo obtains an ad from the placement; showScrollHint and the timers assume it
     * is set.
     */
    InterscrollerAdInterface adInterface;

    Integer adPosition;
    CountDownTimer holdTimer;
    boolean stickyPending;
    /**
     * Set true only by ViewabilityChangeHandler once the sticky hold begins or is skipped, and
     * cleared by unbindFrom; while true, bindTo does nothing.
     */
    boolean boundToParent;
    /**
     * Zero means the ad takes the scroll container's current height.
     */
    private int interscrollerHeight;
    private View adView;

    public InterscrollerContainer(Context context, InterscrollerPlacement p, String requestId, int adPosition) {
        this.context = context;

        this.requestId = requestId;
        this.placement = p;

        this.adPosition = adPosition;

        this.boundToParent = false;
    }

    /**
     * Builds an empty full-width, wrap-content layout; it touches no container state.
     */
    public static RelativeLayout getAdView(Context context) {
        RelativeLayout.LayoutParams RLparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(RLparams);

        return layout;
    }

    /**
     * Ends the sticky phase: reveals the scroll prompt, lifts the footer by AdUnit.getPxToDp(40),
     * unlocks it and clears the sticky flag.
     */
    final void showScrollHint() {
        View scrollToContinue = adInterface.getScrollToContinue();
        scrollToContinue.setVisibility(View.VISIBLE);

        View footerLayout = adInterface.getFooterLayout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            footerLayout.animate().translationYBy(-AdUnit.getPxToDp(40)).start();
        } else {
            footerLayout.setTranslationY(-AdUnit.getPxToDp(40));
        }
        adInterface.lockFooter(false);
        adInterface.setSticky(false);
    }

    final void startHoldCountdown(int adHoldPeriod) {
        // Integer seconds: a hold of 5 gives 2, 3 gives 1, and 1 gives 0, which marks the
        // impression at once.
        int time = Math.min(adHoldPeriod / 2, 2); // two seconds or hold time divided by two, whichever least
        android.os.CountDownTimer timer = null;

        if (time > 0) {
            // The ticks do nothing; only onFinish matters, which records the impression and clears
            // sticky after the delay.
            timer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    ((AdUnit) adInterface).markImpressed();
                    adInterface.setSticky(false);
                    this.cancel();
                }
            }; 
            timer.start();
        } else {
            ((AdUnit) adInterface).markImpressed();
        }
    }

    public void bindTo(ViewGroup bindingView, final ViewGroup scrollContainer) {
        // Repeated binds are ignored once the handler has marked the container bound.
        if (boundToParent) return;
        
        try {
            adInterface = (InterscrollerAdInterface) placement.getAdRequestById(requestId).getAdProvider().getAd();
        } catch (DioSdkException e) {
            Log.i("com.calsavex.ads.ads", e.getLocalizedMessage());
        }

        if (adInterface == null) {
            return;
        }

        try {
            // Render only once so rebinding reuses the existing view.
            if (!adInterface.hasBeenRendered()) {
                adInterface.render(context);
            }

            adView = adInterface.getView();
        } catch (AdViewException ex) {
            Log.e(InterscrollerContainer.class.getSimpleName(), "Player is not defined");
        }  catch (DioSdkInternalException e) {
            e.printStackTrace();
        }

        if (adView == null) {
            return;
        }

        int width = Controller.getInstance().deviceDescriptor.getPxWidth();
        int height = interscrollerHeight == 0 ? scrollContainer.getHeight() : interscrollerHeight;
        RelativeLayout.LayoutParams RLparams = new RelativeLayout.LayoutParams(width, height);
        adView.setLayoutParams(RLparams);

        // A view may have only one parent, so it is detached before being added here; otherwise
        // addView throws.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }

        if (bindingView.getChildCount() > 0) {
            bindingView.removeAllViews();
        }
        bindingView.addView(adView, 0);

        // Drop the listener from a previous bind so the list does not hold two for this container.
        if (scrollListener != null) {
            ((RecyclerView) scrollContainer).removeOnScrollListener(scrollListener);
        }
        scrollListener = new InterScrollListener(adPosition, adInterface);
        RecyclerView scrollableContainer = (RecyclerView) scrollContainer;

        scrollableContainer.addOnScrollListener(scrollListener);

        // Non-sticky ads need no hold and stop here with boundToParent still false.
        if (!adInterface.isSticky()) {
            return;
        }

        // stickyPending lets the handler act once; it clears the flag after starting or skipping
        // the hold.
        stickyPending = true;
        adInterface.getViewablityMeasurer().addOnViewabilityChangeListener(new ViewabilityChangeHandler(this, scrollableContainer, scrollContainer));

    }

    public void unbindFrom(ViewGroup bindingView) {
        if (bindingView != null) {
            bindingView.removeAllViews();
        }
        boundToParent = false;
    }

    public boolean isBoundToParent() {
        return boundToParent;
    }

    public void updateContext(Context context) {
        this.context = context;
    }

    public void setInterscrollerHeight(int interscrollerHeight) {
        this.interscrollerHeight = interscrollerHeight;
    }
}
