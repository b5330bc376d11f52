/*
 * Declares only getters, so each implementation decides where its values come from; the NonNull
 * and Nullable marks tell callers which results need a null check.
 */
package com.zalnenor.android.min;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Device, app and user values that go into session and tag requests and tracker macros.
 * ForwardingAdInfo passes each on to another AdConfig; DefaultDeviceInfo is the fallback.
 */
public interface AdConfig {
    @NonNull String getPackageName();

    @NonNull String getAppName();

    @NonNull DeviceFormat getPlatform();

    /**
     * AdIdManager.applyAdIdPolicy returns this value only when isLimitAdTracking is false.
     */
    @NonNull String getGoogleAdId();

    @NonNull String getLocale();

    @NonNull String getOsVersion();

    @NonNull String getInstallUuid();

    @NonNull String getSdkVersion();

    @NonNull String getUserAgent();

    @NonNull String getWebViewUserAgent();

    @Nullable String getAdvertisingId();

    @Nullable String getCarrier();

    @Nullable String getClickUrl();

    @Nullable String getAndroidId();

    @Nullable String getManufacturer();

    @Nullable String getNetworkName();

    @Nullable String getDeviceModelId();

    @Nullable String getDeviceModelName();

    @Nullable String getEmail();

    int getAppVersionCode();

    @NonNull String getAppVersionName();

    @Nullable String getLanguage();

    @Nullable String getRegion();

    @Nullable Location getLocation();

    int getConnectivity();

    int getScreenWidth();

    int getScreenHeight();

    @NonNull DeviceOrientation getDeviceOrientation();

    /**
     * When true, AdIdManager.applyAdIdPolicy returns the nil UUID string from new UUID(0, 0), all
     * zero digits, instead of the ad id.
     */
    boolean isLimitAdTracking();
}
