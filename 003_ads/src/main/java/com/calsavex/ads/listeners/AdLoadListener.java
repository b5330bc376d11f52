/*
 * Receives either the loaded Ad or the DIOError explaining the load failure.
 */
package com.calsavex.ads.listeners;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.exceptions.DIOError;

public interface AdLoadListener {
    void onLoaded(Ad loadedAd);
    void onFailedToLoad(DIOError dioError);
}
