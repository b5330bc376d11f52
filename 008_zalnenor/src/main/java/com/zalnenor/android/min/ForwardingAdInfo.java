package com.zalnenor.android.min;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every AdConfig getter forwards to delegate unchanged. Subclasses override only the getters whose
 * values they want to change, and the rest pass through.
 */
public abstract class ForwardingAdInfo implements AdConfig {
    /**
     * Public and non-final, so it can be replaced after construction. Each getter reads it at call
     * time, so a swap takes effect on the next call.
     */
    public AdConfig delegate;

    /**
     * There is no null check here. A null delegate only fails, with a NullPointerException, when a
     * getter is first called.
     */
    public ForwardingAdInfo(@NonNull AdConfig i) {
        this.delegate = i;
    }

    @NonNull
    @Override
    public String getPublisherId() {
        return delegate.getPublisherId();
    }

    @NonNull
    @Override
    public String getAppId() {
        return delegate.getAppId();
    }

    @Override
    @NonNull
    public DeviceFormat getPlatform() {
        return delegate.getPlatform();
    }

    @Override
    @NonNull
    public String getUserAgent2() {
        return delegate.getUserAgent2();
    }

    @NonNull
    @Override
    public String getLocale() {
        return delegate.getLocale();
    }

    @NonNull
    @Override
    public String getCountry() {
        return delegate.getCountry();
    }

    @Override
    @NonNull
    public String getDeviceModel() {
        return delegate.getDeviceModel();
    }

    @Override
    @NonNull
    public String getOsVersion() {
        return delegate.getOsVersion();
    }

    @Override
    @NonNull
    public String getSdkVersion2() {
        return delegate.getSdkVersion2();
    }

    @Override
    @NonNull
    public String getConnectionType() {
        return delegate.getConnectionType();
    }

    @Nullable
    @Override
    public String getAdvertisingId() {
        // Nullable values such as the advertising id pass through as the delegate returns them.
        return delegate.getAdvertisingId();
    }

    @Nullable
    @Override
    public String getCarrier() {
        return delegate.getCarrier();
    }

    @Nullable
    @Override
    public String getClickUrl() {
        return delegate.getClickUrl();
    }

    @Nullable
    @Override
    public String getSessionId() {
        return delegate.getSessionId();
    }

    @Nullable
    @Override
    public String getManufacturer() {
        return delegate.getManufacturer();
    }

    @Nullable
    @Override
    public String getNetworkName() {
        return delegate.getNetworkName();
    }

    @Nullable
    @Override
    public String getTimezone() {
        return delegate.getTimezone();
    }

    @Nullable
    @Override
    public String getBrand() {
        return delegate.getBrand();
    }

    @Nullable
    @Override
    public String getEmail() {
        return delegate.getEmail();
    }

    @Override
    public int getScreenWidth() {
        return delegate.getScreenWidth();
    }

    @Override
    @NonNull
    public String getOrientation() {
        return delegate.getOrientation();
    }

    @Nullable
    @Override
    public String getLanguage() {
        return delegate.getLanguage();
    }

    @Nullable
    @Override
    public String getRegion() {
        return delegate.getRegion();
    }

    @Nullable
    @Override
    public Location getLocation() {
        return delegate.getLocation();
    }

    @Override
    public int getScreenHeight() {
        return delegate.getScreenHeight();
    }

    @Override
    public int getDensity() {
        return delegate.getDensity();
    }

    @Override
    public int getAppVersion() {
        return delegate.getAppVersion();
    }

    @Override
    @NonNull
    public DeviceOrientation getVideoConfig() {
        return delegate.getVideoConfig();
    }

    @Override
    public boolean isLimitAdTracking() {
        return delegate.isLimitAdTracking();
    }
}
