/*
 * Drives the interscroller effect on every scroll. It finds the ad item at a fixed adapter
 * position and offsets the ad's content and header against the item's top. In reveal mode the
 * content is pinned, the header is clamped, the footer follows unless locked, and HtmlAd content
 * is invalidated so it redraws. Otherwise only the header translation is clamped.
 */
package com.calsavex.ads.listeners;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;

public final class InterScrollListener extends RecyclerView.OnScrollListener {

    private InterscrollerAdInterface ad;
    private int adPosition;
    public static final String TAG = "InterScrollListener";

    public InterScrollListener(int position, InterscrollerAdInterface ad) {
        super();
        this.ad = ad;
        this.adPosition = position;
    }

    /**
     * This walks three levels of first children; a missing or non-ViewGroup child is caught and
     * the redraw is skipped.
     */
    private void invalidateAdView(ViewGroup viewGroup) {
        //only invalidate html lay out for now
        if (ad instanceof HtmlAd) {
            try {
                ViewGroup grp1 = (ViewGroup) viewGroup.getChildAt(0);
                ViewGroup grp2 = (ViewGroup) grp1.getChildAt(0);
                grp2.getChildAt(0).invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RelativeLayout adView = null;
        try {
            // A missing layout manager or a non-RelativeLayout item throws and is logged; an item
            // that is not laid out yields null.
            adView = (RelativeLayout) recyclerView.getLayoutManager().findViewByPosition(adPosition);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get AD view.");
            e.printStackTrace();
        }
        if (adView == null) return;
        if (adView.getChildAt(0) != null) //View needs to be rendered before animation
            if (adView.getVisibility() == View.VISIBLE) {
                int LayoutTOP = adView.getTop();
                // Both branches use LayoutTOP, the item's top within the list, which is negative
                // once the item scrolls above the list's top.
                if (ad.isReveal()) {

                    // Negating the top cancels the scroll: an item top of 300 moves the content
                    // -300, and a top of -120 moves it +120.
                    adView.getChildAt(0).setTranslationY(-LayoutTOP); //Moves the ad content up
                    // The header never goes negative: a top of 300 translates it 300, and a top of
                    // -120 translates it 0.
                    ad.getHeaderLayout().setTranslationY(Math.max(LayoutTOP, 0));

                    if (!ad.isFooterLocked()) {
                        //Used for revealing footer ad underneath advertisement
                        ad.getFooterLayout().setY(Math.min(LayoutTOP, 0));
                    }
                    // The invalidate runs after the translations so the nested content redraws at
                    // its new place.
                    invalidateAdView(adView);

                } else {
                    //Limits view from going too high
                    ad.getHeaderLayout().setTranslationY(Math.max(-LayoutTOP, 0));
                }
            }
    }

}
