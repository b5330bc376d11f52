/*
 * Receives the AdProvider when a request is filled, or a DIOError when none is.
 */
package com.calsavex.ads.listeners;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.exceptions.DIOError;

public interface AdRequestListener {
    void onAdReceived(AdProvider adProvider);
    void onNoAds(DIOError dioError);
}
