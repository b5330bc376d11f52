/*
 * Processor for the root level of a view walk. a(View) returns a JSON object carrying a
 * noOutputDevice flag. The walk method collects the distinct root views of the active ad sessions
 * whose ad view is visible, orders them by Z, and hands each one to the visitor together with the
 * delegate. processor.b builds this class with a d as that delegate, so the visitor continues from
 * each root into its children.
 */
package com.iab.omid.library.bidmachine.processor;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import com.iab.omid.library.bidmachine.adsession.DeviceCategory;
import com.iab.omid.library.bidmachine.adsession.OutputDeviceStatus;
import com.iab.omid.library.bidmachine.internal.AdSessionRegistry;
import com.iab.omid.library.bidmachine.utils.OmidLog;
import com.iab.omid.library.bidmachine.utils.e;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implmentation of ViewProcessor for processing Root View
 */

public class c implements a {

    public final a a_3;

    public c(a delegate) {
        // This delegate is passed to the visitor with every root view and is never called directly
        // here.
        this.a_3 = delegate;
    }

    /**
     * Append information about the root view in JSON
     */
    @Override
    public JSONObject a(View v) {
        JSONObject json = com.iab.omid.library.bidmachine.utils.c.a(0, 0, 0, 0);
        // The status is read from e.a only when the device category is CTV. For any other category
        // it is UNKNOWN, so noOutputDevice is true only for a CTV that reports NOT_DETECTED.
        OutputDeviceStatus status = DeviceCategory.CTV == com.iab.omid.library.bidmachine.utils.a.a() ?
                e.a : OutputDeviceStatus.UNKNOWN;
        boolean noVideoOutputDevice = status == OutputDeviceStatus.NOT_DETECTED;
        try {
            json.put("noOutputDevice", noVideoOutputDevice);
        } catch (JSONException e) {
            // A failed put is only logged, and the object is returned without the flag.
            OmidLog.error("Error with setting output device status", e);
        }
        return json;
    }

    /**
     * Implants custom logic for finding and calling a visitor for the rootView while traversing the view heirarchy
     */
    @Override
    public void a(View root, JSONObject info, a_2 visitor, boolean withListPriority, boolean considerExposure) {
        // Cosnstruct Root View List
        ArrayList<View> rootViewsList = new ArrayList<>();
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        // With no registry the list stays empty and the visitor is never called.
        if (registry != null) {
            Collection<com.iab.omid.library.bidmachine.adsession.a> activeAdSessions = Collections.unmodifiableCollection(registry.getActiveSessions());
            // For Every Active AdSession
            int initialRootViewsCount = activeAdSessions.size() * 2 + 3;
            // IdentityHashMap compares views by reference, so each root view object is kept once
            // whatever its equals does.
            IdentityHashMap<View, View> processedRootViewsMap = new IdentityHashMap<>(initialRootViewsCount);
            for(com.iab.omid.library.bidmachine.adsession.a adSession : activeAdSessions) {
                // Extract Ad View
                View adView = adSession.e();
                boolean isRoot = true;
                // Filter based on Ad View
                if (adView != null) {
                    // The loop body runs at most once, so it acts as a check. An ad view that is
                    // not shown, or on API 19 and up is not attached to a window, is not used.
                    while (Build.VERSION.SDK_INT >= 19 && !adView.isAttachedToWindow() || !adView.isShown()) {
                        isRoot = false;
                        break;
                    }
                    View parentView = adView;
                    // Walks up from the ad view through each parent that is a View. Any ancestor
                    // with alpha 0 hides the ad, so its root is skipped.
                    while (isRoot && parentView != null) {
                        // If the view has full transparency then it is not vsible
                        if (parentView.getAlpha() == 0.0f) {
                            isRoot = false;
                            break;
                        } else {
                            ViewParent parent = parentView.getParent();
                            if (parent instanceof View) {
                                parentView = (View) parent;
                            } else {
                                parentView = null;
                            }
                        }
                    }
                } else {
                    isRoot = false;
                }
                if (isRoot) {
                    // Take every root view only once
                    View rootView = adView.getRootView();
                    // Several sessions can share one root; only the first of them adds it.
                    if (rootView != null && !processedRootViewsMap.containsKey(rootView)) {
                        processedRootViewsMap.put(rootView, rootView);
                        // Insert Based on View Z-Order
                        int i;
                        float rootZ = 0;
                        // Z exists only from API 21. Below that every root counts as Z 0, so roots
                        // keep their session order.
                        if (Build.VERSION.SDK_INT >= 21) {
                            rootZ = rootView.getZ();
                        }
                        // Scans back from the end past views with a greater Z and inserts there.
                        // This keeps the list in ascending Z order, with a tie placed after the
                        // earlier view. For Zs [0, 2] and a new root at 1, i goes 2 then 1; Z 0 is
                        // not greater, so the root lands at index 1, giving [0, 1, 2].
                        for (i = rootViewsList.size(); i > 0; i--) {
                            View currentView = rootViewsList.get(i-1);
                            float currentZ = 0;
                            if (Build.VERSION.SDK_INT >= 21) {
                                currentZ = currentView.getZ();
                            }
                            if (!(currentZ > rootZ)) break;
                        }
                        rootViewsList.add(i, rootView);
                    }
                }
            }
        }
        // Call For Every Root View
        for ( View rootView : rootViewsList) {
            // Roots are visited lowest Z first. Each gets the delegate so the visitor can go on
            // into its children.
            visitor.a(rootView, a_3, info, considerExposure);
        }
    }
}
