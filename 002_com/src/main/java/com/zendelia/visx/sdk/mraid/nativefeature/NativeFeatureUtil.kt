/*
 * Builds a new map of feature names to support flags on each call.
 */
package com.zendelia.visx.sdk.mraid.nativefeature

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * Native Features available on the device
 */

object NativeFeatureUtil {

    fun getSupportedFeatures(context: Context): HashMap<String, Boolean> {
        val supportedNativeFeatures = HashMap<String, Boolean>()
        // sms follows whether the package manager reports telephony.
        supportedNativeFeatures["sms"] =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        supportedNativeFeatures["tel"] = true
        supportedNativeFeatures["calendar"] = true
        // True only when this process or its caller holds write-external-storage; the remaining
        // flags are fixed true.
        supportedNativeFeatures["storePicture"] =
            context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        supportedNativeFeatures["inlineVideo"] = true
        supportedNativeFeatures["location"] = true
        return supportedNativeFeatures
    }
}
