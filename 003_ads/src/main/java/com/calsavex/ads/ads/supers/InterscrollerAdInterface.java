/*
 * Contract for an interscroller ad. It renders into a context and can say whether it has rendered.
 * It exposes its view, header, footer, progress bar and scroll prompt, and reports its reveal,
 * sticky and footer-lock modes and its hold period. Its ViewabilityMeasurer lets hosting code
 * track how much of the ad is on screen.
 */
package com.calsavex.ads.ads.supers;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

public interface InterscrollerAdInterface {
    View getView() throws AdViewException;

    boolean hasBeenRendered();

    void render(Context ctx) throws DioSdkInternalException;

    ProgressBar addProgressBar();

    RelativeLayout getHeaderLayout();

    RelativeLayout getFooterLayout();

    TextView getScrollToContinue();

    ViewabilityMeasurer getViewablityMeasurer();

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean isReveal();

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean isSticky();

    int getHoldPeriod();

    void setSticky(boolean isSticky);

    boolean isFooterLocked();

    void lockFooter(boolean lock);
}
