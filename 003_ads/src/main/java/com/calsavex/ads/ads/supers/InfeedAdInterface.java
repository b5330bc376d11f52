/*
 * In-feed ad contract: the ad view, which may throw AdViewException, plus its width and height.
 */
package com.calsavex.ads.ads.supers;

import android.view.View;

import com.calsavex.ads.exceptions.AdViewException;

public interface InfeedAdInterface {
    View getView() throws AdViewException;
    int getWidth();
    int getHeight();
}
