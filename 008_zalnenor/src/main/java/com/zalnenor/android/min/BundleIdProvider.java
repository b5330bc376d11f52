package com.zalnenor.android.min;

/**
 * [APPBUNDLE]: the app's package name.
 */
public class BundleIdProvider extends NamedValue3 {
    public BundleIdProvider(ValueProvider<String> bundleId) {
        super("APPBUNDLE", bundleId);
    }
}
