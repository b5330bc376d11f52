package com.zalnenor.android.min;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base class for AdConfig wrappers. Every getter here returns the delegate's answer unchanged, so
 * a subclass overrides only the values it wants to alter, and all other values keep coming from
 * the wrapped config.
 */
public abstract class ForwardingAdInfo implements AdConfig {
    /**
     * Public and mutable; assigning a new config changes what every forwarded getter returns from
     * the next call on.
     */
    public AdConfig delegate;

    /**
     * The nullability annotations on the getters below reflect the delegate's contract, because
     * the wrapper adds no checks or defaults of its own.
     */
    public ForwardingAdInfo(@NonNull AdConfig i) {
        this.delegate = i;
    }

    @NonNull
    @Override
    public String getPackageName() {
        return delegate.getPackageName();
    }

    @NonNull
    @Override
    public String getAppName() {
        return delegate.getAppName();
    }

    @Override
    @NonNull
    public DeviceFormat getPlatform() {
        return delegate.getPlatform();
    }

    /**
     * Forwarded separately from getAdvertisingId, so a subclass can override either id on its own.
     */
    @Override
    @NonNull
    public String getGoogleAdId() {
        return delegate.getGoogleAdId();
    }

    @NonNull
    @Override
    public String getLocale() {
        return delegate.getLocale();
    }

    @NonNull
    @Override
    public String getOsVersion() {
        return delegate.getOsVersion();
    }

    @Override
    @NonNull
    public String getInstallUuid() {
        return delegate.getInstallUuid();
    }

    @Override
    @NonNull
    public String getSdkVersion() {
        return delegate.getSdkVersion();
    }

    @Override
    @NonNull
    public String getUserAgent() {
        return delegate.getUserAgent();
    }

    @Override
    @NonNull
    public String getWebViewUserAgent() {
        return delegate.getWebViewUserAgent();
    }

    /**
     * May be null if the delegate returns null; no fallback is applied here.
     */
    @Nullable
    @Override
    public String getAdvertisingId() {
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
    public String getAndroidId() {
        return delegate.getAndroidId();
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
    public String getDeviceModelId() {
        return delegate.getDeviceModelId();
    }

    @Nullable
    @Override
    public String getDeviceModelName() {
        return delegate.getDeviceModelName();
    }

    @Nullable
    @Override
    public String getEmail() {
        return delegate.getEmail();
    }

    @Override
    public int getAppVersionCode() {
        return delegate.getAppVersionCode();
    }

    @Override
    @NonNull
    public String getAppVersionName() {
        return delegate.getAppVersionName();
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

    /**
     * Returns whatever Location object the delegate holds.
     */
    @Nullable
    @Override
    public Location getLocation() {
        return delegate.getLocation();
    }

    @Override
    public int getConnectivity() {
        return delegate.getConnectivity();
    }

    @Override
    public int getScreenWidth() {
        return delegate.getScreenWidth();
    }

    @Override
    public int getScreenHeight() {
        return delegate.getScreenHeight();
    }

    @Override
    @NonNull
    public DeviceOrientation getDeviceOrientation() {
        return delegate.getDeviceOrientation();
    }

    /**
     * Overriding this changes only the limit-ad-tracking answer, not the ids reported above.
     */
    @Override
    public boolean isLimitAdTracking() {
        return delegate.isLimitAdTracking();
    }
}
