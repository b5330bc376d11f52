/*
 * Answers four device questions itself: the carrier code and network name come from the SIM
 * through the telephony service, and the language and region come from the default locale. Each
 * call reads them again, and nothing is cached.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Adds the SIM carrier, the language and the region to the device info.
 */
public class DeviceInfo extends ForwardingAdInfo {
    public final @NonNull Context appContext;

    /**
     * Keeping the application context rather than the given one avoids holding a shorter-lived
     * context such as an activity.
     */
    public DeviceInfo(@NonNull AdConfig config, @NonNull Context context) {
        super(config);
        this.appContext = context.getApplicationContext();
    }

    @Nullable
    public final TelephonyManager telephony() {
        // getSystemService may return null, so both SIM getters check for it.
        return (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM operator's HNI (MCC+MNC). */
    @Override
    public @Nullable String getCarrier() {
        TelephonyManager telephony = telephony();
        // A missing telephony service gives null here rather than the wrapped config's value.
        return telephony == null ? null : telephony.getSimOperator();
    }

    /** The SIM operator's name. */
    @Override
    public @Nullable String getNetworkName() {
        TelephonyManager telephony = telephony();
        return telephony == null ? null : telephony.getSimOperatorName();
    }

    @Override
    public @Nullable String getLanguage() {
        // A language code such as en, read on each call so a locale change shows at once.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public @Nullable String getRegion() {
        // A country code such as US, or empty when the default locale has none.
        return Locale.getDefault().getCountry();
    }
}
