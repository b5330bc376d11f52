package com.zalnenor.android.min;

import androidx.annotation.NonNull;

/**
 * The place of the Facebook account id in the provider chain. No Facebook SDK is linked, so every
 * value passes through.
 */
public class FacebookAccountIdProvider extends ForwardingAdInfo {
    public FacebookAccountIdProvider(@NonNull AdConfig config) {
        super(config);
    }
}
