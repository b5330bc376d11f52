// Stand-in for the Open Measurement SDK's device category detection a (outside code that can't be had).
package com.iab.omid.library.bidmachine.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.iab.omid.library.bidmachine.adsession.DeviceCategory;

public final class a {
    private static DeviceCategory category = DeviceCategory.MOBILE;

    private a() {
    }

    /**
     * A device in television UI mode counts as connected TV.
     */
    public static void a(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        category = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                ? DeviceCategory.CTV : DeviceCategory.MOBILE;
    }

    public static DeviceCategory a() {
        return category;
    }
}
