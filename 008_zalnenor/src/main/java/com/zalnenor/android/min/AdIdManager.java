package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * The advertising id that may go into tracker URLs: the device's, or the nil UUID when the user
 * limits ad tracking.
 */
public class AdIdManager {
    public final @NonNull AdConfig deviceInfo;

    public AdIdManager(@NonNull AdConfig deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public static AdIdManager create(@NonNull Context context, @NonNull AdConfig deviceInfo) {
        return new AdIdManager(deviceInfo);
    }

    public String applyAdIdPolicy() {
        return deviceInfo.isLimitAdTracking() ? new UUID(0, 0).toString() : deviceInfo.getGoogleAdId();
    }
}
