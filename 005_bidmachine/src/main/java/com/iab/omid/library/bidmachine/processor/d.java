package com.iab.omid.library.bidmachine.processor;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Implementation of ViewProcessor interface for traversal of the child views
 */

public class d implements a {

    /**
     * Buffer reused by getLocationOnScreen; each call overwrites it.
     */
    public final int[] a;

    public d() {
        this.a = new int[2];
    }

    // get the position and size data of the view
    @Override
    public JSONObject a(View v) {
        // A null view gives an all-zero rectangle.
        if ( v == null) return com.iab.omid.library.bidmachine.utils.c.a(0, 0, 0, 0);
        int W = v.getWidth();
        int H = v.getHeight();
        // Position is in screen coordinates, size is the view's own width and height.
        v.getLocationOnScreen(a);
        return com.iab.omid.library.bidmachine.utils.c.a(a[0], a[1], W, H);
    }

    @Override
    public void a(View root, JSONObject info, a_2 visitor, boolean withListPriority, boolean considerExposure) {
        // Proceed Only for ViewGroups
        if ( !(root instanceof ViewGroup) ) return;
        // Aggregate child views
        ViewGroup parent = (ViewGroup) root;
        // Peform view visitor in z-order if mentioned
        if (withListPriority && Build.VERSION.SDK_INT >= 21) {
            // Children grouped by Z; equal Z shares one list kept in child index order.
            HashMap<Float, ArrayList<View>> childViewsListWidthInZOrder = new HashMap<>();
            for (int i = 0; i < parent.getChildCount(); ++i) {
                View child = parent.getChildAt(i);
                ArrayList<View> childList = childViewsListWidthInZOrder.get(child.getZ());
                if ( childList == null) {
                    childList = new ArrayList<>();
                    childViewsListWidthInZOrder.put(child.getZ(), childList);
                }
                childList.add(child);
            }
            // Visit the views in z-order
            ArrayList<Float> zOrderList = new ArrayList<>(childViewsListWidthInZOrder.keySet());
            // Ascending Z visits lower views first: child Z 4, 0, 4 visits index 1, then 0, then
            // 2.
            Collections.sort(zOrderList);
            Iterator i = zOrderList.iterator();
            while (i.hasNext()) {
                for (View v : childViewsListWidthInZOrder.get(i.next())) {
                    // this is passed on so descendants are walked by the same processor.
                    visitor.a(v, this, info, considerExposure);
                }
            }
        } else {
            // Peform view visitor from the child at index 0 to the child with highest index
            for (int i = 0; i < parent.getChildCount(); ++i) {
                View child = parent.getChildAt(i);
                visitor.a(child, this, info, considerExposure);
            }
        }
    }
}
