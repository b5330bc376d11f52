/*
 * Builds a chain of device and app information providers and returns its last link as the
 * AdConfig. Each provider is handed the one built before it.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

public class SdkComponentFactory {
    public AdConfig create(@NonNull Context context) {

        // Components receive the application context rather than the passed context, which may be
        // an Activity.
        Context applicationContext = context.getApplicationContext();

        DefaultDeviceInfo defaultDeviceInfo = new DefaultDeviceInfo();

        AndroidDeviceInfo androidDeviceInfo =
                new AndroidDeviceInfo(defaultDeviceInfo, applicationContext,
                        AdUtils::localeString);
        DeviceInfo deviceInfo =
                new DeviceInfo(androidDeviceInfo, applicationContext);

        AdvertisingIdProvider advertisingIdProvider = new AdvertisingIdProvider(deviceInfo,
                applicationContext);

        FacebookAccountIdProvider fbAccountIdProvider =
                new FacebookAccountIdProvider(advertisingIdProvider);

        InstallIdProvider installIdProvider = new InstallIdProvider(applicationContext);

        // AppDetails ends the chain: fbAccountIdProvider wraps advertisingIdProvider, which wraps
        // deviceInfo, which wraps androidDeviceInfo, which wraps defaultDeviceInfo.
        return new AppDetails(fbAccountIdProvider, applicationContext, installIdProvider);
    }
}
