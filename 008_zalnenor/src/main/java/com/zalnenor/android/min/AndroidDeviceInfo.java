/*
 * Supplies device facts by reading Build constants, the application's resources and system
 * services. The device format, both user agents and the Android id are each wrapped in a LazyValue
 * at construction and read through their getters. The last known location sits behind a
 * TimedCache. Screen size, orientation and locale are read afresh on each call, so they follow
 * configuration changes.
 */
package com.zalnenor.android.min;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalnenor.android.R;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Provides device data from {@link android.os.Build} and the application context.
 */
public class AndroidDeviceInfo extends ForwardingAdInfo {

    public final @NonNull Context appContext;
    public final @NonNull Mapper<Locale, String> localeFormatter;

    public final @NonNull LazyValue<DeviceFormat> deviceFormat;
    public final @NonNull LazyValue<String> systemUserAgent;
    public final @NonNull LazyValue<String> webUserAgent;
    public final @NonNull LazyValue<String> androidId;
    public final @NonNull TimedCache<Location> lastLocation;

    public AndroidDeviceInfo(
            @NonNull AdConfig config,
            @NonNull Context context,
            @NonNull Mapper<Locale, String> localeFormatter
            ) {
        super(config);
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held for the life of this object.
        this.appContext = context.getApplicationContext();
        this.localeFormatter = localeFormatter;
        this.deviceFormat = new LazyValue<>(this::resolveDeviceFormat);
        this.systemUserAgent = new LazyValue<>(this::readSystemUserAgent);
        this.webUserAgent = new LazyValue<>(this::readWebUserAgent);
        this.androidId = new LazyValue<>(this::readAndroidId);
        // Wraps queryLastLocation in a TimedCache with 5 * 1000 as its second argument, instead of
        // querying the location providers on every getLocation call.
        this.lastLocation = new TimedCache<>(this::queryLastLocation, 5 * 1000);
    }

    @Override
    public @NonNull DeviceFormat getPlatform() {
        return deviceFormat.get();
    }

    @Override
    public @NonNull String getLocale() {
        // Formats the current default locale on each call, so a locale change shows up without
        // recreating this object.
        return localeFormatter.map(Locale.getDefault());
    }

    @Override
    public @NonNull String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public @NonNull String getUserAgent() {
        return systemUserAgent.get();
    }

    @Override
    public @NonNull String getWebViewUserAgent() {
        return webUserAgent.get();
    }

    @Override
    public @Nullable String getAndroidId() {
        return androidId.get();
    }

    @Override
    public @Nullable String getDeviceModelId() {
        return Build.DEVICE;
    }

    @Override
    public @Nullable String getDeviceModelName() {
        return Build.MODEL;
    }

    @Override
    public @Nullable Location getLocation() {
        return lastLocation.get();
    }

    @Override
    public int getScreenWidth() {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        // Converts pixels to density-independent pixels and rounds down: 1080 px at density 2.625
        // gives 411.43, reported as 411.
        float widthDp = displayMetrics.widthPixels / displayMetrics.density;
        return (int) Math.floor(widthDp);
    }

    @Override
    public int getScreenHeight() {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        float heightDp = displayMetrics.heightPixels / displayMetrics.density;
        return (int) Math.floor(heightDp);
    }

    @Override
    public @NonNull DeviceOrientation getDeviceOrientation() {
        switch(appContext.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT: return DeviceOrientation.DeviceOrientationPortrait;
            case Configuration.ORIENTATION_LANDSCAPE: return DeviceOrientation.DeviceOrientationLandscape;
            // Any other configuration value, such as undefined, maps to the unknown orientation.
            default: return DeviceOrientation.DeviceOrientationUnknown;
        }
    }

    public final Location queryLastLocation() {
        final LocationManager locations = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        // The candidates are GPS then network, each paired with the permission it needs. A
        // provider stays only if that permission is granted and the provider is enabled, and its
        // fix stays only if it is non-null and at most five minutes old. The fold keeps the first
        // surviving fix, so a fresh GPS fix wins over a network one, and the result is null when
        // none remain.
        return ListQuery.fromList(Arrays.asList(
                new String[]{ LocationManager.GPS_PROVIDER, Manifest.permission.ACCESS_FINE_LOCATION },
                new String[]{ LocationManager.NETWORK_PROVIDER, Manifest.permission.ACCESS_COARSE_LOCATION }))

                // check if app has permissions, first constraint

                .filter(x -> ContextCompat.checkSelfPermission(appContext, x[1]) == PackageManager.PERMISSION_GRANTED)
                .map(x -> x[0])

                // check if provider (location service) is enabled, second constraint

                .filter(x -> locations.isProviderEnabled(x))
                .map(locations::getLastKnownLocation)
                .filter(x -> x != null && (System.currentTimeMillis() - x.getTime()) <= TimeUnit.MINUTES.toMillis(5))
                .fold((location, other) -> location != null ? location : other, null);
    }

    public final DeviceFormat resolveDeviceFormat() {
        // if we are a tablet then device format must be tablet, phone otherwise
        return appContext.getResources().getBoolean(R.bool.feedad_tablet) ? DeviceFormat.DeviceFormatTablet : DeviceFormat.DeviceFormatPhone;
    }

    public final String readSystemUserAgent() {
        try {
            // A SecurityException from reading the http.agent property yields an empty string
            // instead of propagating.
            return System.getProperty("http.agent");
        } catch (SecurityException x) {
            return "";
        }
    }

    public final String readWebUserAgent() {
        // WebSettings.getDefaultUserAgent exists only from API level 17, so older devices get an
        // empty string.
        if (Build.VERSION.SDK_INT >= 17) {
            return WebSettings.getDefaultUserAgent(appContext);
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public final String readAndroidId() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
