/*
 * Holds mutable string targeting settings with preset defaults. Its companion keeps a shared,
 * nullable instance slot and a package-name cache, and reads the app's version and package names
 * from a Context.
 */
package com.zendelia.visx.sdk.util.targeting

import android.content.Context

class VISXAdTargeting {
    var adSlot: String = ""
    var contentUrl: String = ""
    /**
     * The map is nullable, so readers must handle null even though it starts as an empty map.
     */
    var targetingParams: HashMap<String, String>? = HashMap()
    var placement: String = ""
    var sizeCode: String = "1"
    var gdprApplies: String = "0"
    var userAgent: String = ""
    var keywords: String = ""
    var refreshInterval: String = "900"

    companion object {
        var instance: VISXAdTargeting? = null
        var cachedPackageName: String = ""
        fun getAppVersionName(context: Context?): String {
            // A null context, package manager or version name gives an empty string.
            val packageName = context?.packageName ?: return ""

            val packageManager = context.packageManager ?: return ""

            return packageManager.getPackageInfo(packageName, 0)?.versionName ?: ""
        }

        fun getPackageName(context: Context): String {
            // The looked-up name is returned without being stored in cachedPackageName
            if (cachedPackageName.isEmpty()) {
                return context.packageManager
                    .getPackageInfo(context.packageName, 0)
                    .packageName
                    ?: ""
            }

            return cachedPackageName
        }
    }
}
