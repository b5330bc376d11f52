package com.zalnenor.android.min;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Device, app and user values that go into session and tag requests and tracker macros.
 * ForwardingAdInfo passes each on to another AdConfig; DefaultDeviceInfo is the fallback.
 */
public interface AdConfig {
    @NonNull String getPublisherId();

    @NonNull String getAppId();

    @NonNull DeviceFormat getPlatform();

    @NonNull String getUserAgent2();

    @NonNull String getLocale();

    @NonNull String getCountry();

    @NonNull String getDeviceModel();

    @NonNull String getOsVersion();

    @NonNull String getSdkVersion2();

    @NonNull String getConnectionType();

    @Nullable String getAdvertisingId();

    @Nullable String getCarrier();

    @Nullable String getClickUrl();

    @Nullable String getSessionId();

    @Nullable String getManufacturer();

    @Nullable String getNetworkName();

    @Nullable String getTimezone();

    @Nullable String getBrand();

    @Nullable String getEmail();

    int getScreenWidth();

    @NonNull String getOrientation();

    @Nullable String getLanguage();

    @Nullable String getRegion();

    @Nullable Location getLocation();

    int getScreenHeight();

    int getDensity();

    int getAppVersion();

    @NonNull DeviceOrientation getVideoConfig();

    boolean isLimitAdTracking();
}
