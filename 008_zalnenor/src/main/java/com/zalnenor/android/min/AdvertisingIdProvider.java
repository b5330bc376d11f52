package com.zalnenor.android.min;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Supplies the advertising id and the limit-ad-tracking flag from Google Play services. The lookup
 * blocks, so it runs on the first use from a worker thread and is kept; the main thread only reads
 * what is kept. Without Play services the wrapped config answers.
 */
public class AdvertisingIdProvider extends ForwardingAdInfo {
    public final @NonNull Context appContext;
    public final @NonNull LazyValue<AdvertisingIdClient.Info> adIdInfo;

    public AdvertisingIdProvider(@NonNull AdConfig config, @NonNull Context context) {
        super(config);
        this.appContext = context.getApplicationContext();
        this.adIdInfo = new LazyValue<>(this::readAdIdInfo);
    }

    public final AdvertisingIdClient.Info readAdIdInfo() {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(appContext);
        } catch (Exception | LinkageError e) {
            Log2.warn("FeedAd", "no advertising id: " + e);
            return null;
        }
    }

    public final AdvertisingIdClient.Info info() {
        return Looper.myLooper() == Looper.getMainLooper() ? adIdInfo.value : adIdInfo.get();
    }

    @NonNull
    @Override
    public String getGoogleAdId() {
        AdvertisingIdClient.Info info = info();
        return info == null || info.getId() == null ? super.getGoogleAdId() : info.getId();
    }

    @Override
    public boolean isLimitAdTracking() {
        AdvertisingIdClient.Info info = info();
        return info == null ? super.isLimitAdTracking() : info.isLimitAdTrackingEnabled();
    }
}
