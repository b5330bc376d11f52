/*
 * Fallback AdConfig with neutral values. Getters for app, package, user agent, SDK, OS and install
 * identity throw RuntimeException, so a missing real value fails at first use instead of sending a
 * placeholder. Optional fields return null, sizes and counts return 0, enums return their unknown
 * constants, and the locale is "en".
 */
package com.zalnenor.android.min;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

public class DefaultDeviceInfo implements AdConfig {
    @NonNull
    @Override
    public String getPackageName() {
        // Thrown on every call. The other throwing getters here behave the same way, so callers
        // must not come to this class for these values.
        throw new RuntimeException("getPackageName() must not use default fallback");
    }

    @NonNull
    @Override
    public String getAppName() {
        throw new RuntimeException("getAppName() must not use default fallback");
    }

    @NonNull
    @Override
    public String getAppVersionName() {
        throw new RuntimeException("getAppVersionName() must not use default fallback");
    }

    @Override
    public int getScreenHeight() {
        // Zero rather than a real size, and getScreenWidth matches.
        return 0;
    }

    @NonNull
    @Override
    public String getUserAgent() {
        throw new RuntimeException("getUserAgent() must not use default fallback");
    }

    @NonNull
    @Override
    public String getGoogleAdId() {
        // Returns the same string on every call, so it cannot tell devices apart.
        return new UUID(0, 0).toString();
    }

    @Nullable
    @Override
    public String getAndroidId() {
        return null;
    }

    @NonNull
    @Override
    public DeviceFormat getPlatform() {
        // Unknown constants are returned here and from getDeviceOrientation rather than null,
        // which keeps the @NonNull contract.
        return DeviceFormat.DeviceFormatUnknown;
    }

    @NonNull
    @Override
    public String getSdkVersion() {
        throw new RuntimeException("getOSVersion() must not use default fallback");
    }

    @NonNull
    @Override
    public String getInstallUuid() {
        throw new RuntimeException("getInstallUUID() must not use default fallback");
    }

    @Nullable
    @Override
    public String getDeviceModelName() {
        return null;
    }

    @Nullable
    @Override
    public String getManufacturer() {
        return null;
    }

    @Nullable
    @Override
    public String getAdvertisingId() {
        return null;
    }

    @Override
    public boolean isLimitAdTracking() {
        // False, so this fallback never signals limited ad tracking.
        return false;
    }

    @Nullable
    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public int getScreenWidth() {
        return 0;
    }

    @Nullable
    @Override
    public String getRegion() {
        return null;
    }

    @NonNull
    @Override
    public String getOsVersion() {
        throw new RuntimeException("getSdkVersion() must not use default fallback");
    }

    @NonNull
    @Override
    public String getLocale() {
        // The only non-null string default. getLanguage, by contrast, returns null.
        return "en";
    }

    @Nullable
    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public int getAppVersionCode() {
        // Zero for the version code, and for connectivity alike.
        return 0;
    }

    @Override
    public int getConnectivity() {
        return 0;
    }

    @Nullable
    @Override
    public String getCarrier() {
        return null;
    }

    @Nullable
    @Override
    public String getNetworkName() {
        return null;
    }

    @Nullable
    @Override
    public String getDeviceModelId() {
        return null;
    }

    @NonNull
    @Override
    public String getWebViewUserAgent() {
        throw new RuntimeException("getUserAgent() must not use default fallback");
    }

    @Nullable
    @Override
    public String getClickUrl() {
        return null;
    }

    @NonNull
    @Override
    public DeviceOrientation getDeviceOrientation() {
        return DeviceOrientation.DeviceOrientationUnknown;
    }

    @Nullable
    @Override
    public String getEmail() {
        return null;
    }
}
