/*
 * Supplies the URLs and request parameters that the APIManager uses for Prado: the init and
 * waterfall endpoints, with test-app overrides, and ContentValues maps of device, app and consent
 * data. The parameter sets build on each other. getBasicParameters builds a fresh map of identity,
 * SDK, device and app fields. getWaterfallParameters adds consent and advertiser-ID fields, and
 * getWebViewParameters replaces the gdpr key with local and forced flags. getSignalData returns
 * the basic map alone. Nothing is cached, so every call queries the device again.
 */
package co.galvodex.server

import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import co.galvodex.sdk.Prado
import co.galvodex.sdk.PradoConstantDef
import co.galvodex.utils.AdvertiserIdData
import co.galvodex.utils.Logger
import com.kpadplayer.general.utils.KPLogger
import com.kpadplayer.general.utils.ScreenUtils
import com.kpadplayer.general.utils.Utils
import com.kpadplayer.sdk.SDKContext.SDKType
import com.kpadplayer.sdk.consent.ConsentUtil
import com.kpadplayer.sdk.server.APIConfiguration
import com.kpadplayer.sdk.utils.TestUtils
import java.util.Locale
import java.util.UUID

class PradoAPIConfiguration : APIConfiguration() {
    /**
     * In multi-environment test builds, TestUtils resolves the base URL from the prado default;
     * otherwise the default is used as is. Both branches append /api/initSDK.
     */
    override fun getInitSDKUrl(context: Context): String {
        return if (TestUtils.isMultiEnv()) {
            TestUtils.getEnvApiUrl(context, SDKType.prado.envUrl) + "/api/initSDK"
        } else {
            SDKType.prado.envUrl + "/api/initSDK"
        }
    }

    override fun getWaterfallUrl(context: Context): String {
        // In test apps a non-empty override URL wins, then the TestUtils waterfall URL with an
        // empty default. Other apps always get the prado waterfall URL.
        if (TestUtils.isTestApp()) {
            val overrideWaterfallUrlStr = TestUtils.getOverrideWaterfallUrl(context, null)
            return if (!TextUtils.isEmpty(overrideWaterfallUrlStr)) {
                overrideWaterfallUrlStr!!
            } else {
                TestUtils.getWaterfallUrl(context, "")!!
            }
        }
        return SDKType.prado.waterfallUrl
    }

    /**
     * Builds a new map on every call, so callers can add or remove keys without affecting other
     * requests. Prado.publisherId and Prado.token are lateinit, so reading them throws unless
     * Prado.initialize has already set them, which it does before it builds the APIManager.
     */
    override fun getBasicParameters(context: Context): ContentValues {
        val params = ContentValues()
        params.put("publisher_id", Prado.publisherId)
        params.put("access_token", Prado.token)
        params.put("package_id", context.packageName)
        params.put("device_lang", Locale.getDefault().language)
        // Tablets send 2 and all other devices send 1.
        params.put("device_type", if (ScreenUtils.getIsTablet(context)) "2" else "1")
        params.put("omidpn", PradoConstantDef.OM_PARTNER_NAME)
        // The real SDK version string is sent as both omidpv and actual_sdk_version, while version
        // and sdk_version are fixed at 4.
        params.put("omidpv", Prado.SDKVersion)
        params.put("version", "4")
        params.put("sdk", SDKType.prado.name)
        params.put("sdk_version", "4")
        params.put(
            "actual_sdk_version",
            Prado.SDKVersion
        )
        params.put("os_type", "android")
        params.put("os_version", Build.VERSION.SDK_INT.toString())
        // Both values stay none unless Prado.setExtension has run, and any extension type other
        // than unity gets an android_ prefix.
        params.put("ext", PradoConstantDef.EXTENSION_TYPE)
        params.put("ext_version", PradoConstantDef.EXTENSION_VERSION)
        // The match on Chrome is case-sensitive. For a user agent containing Chrome/120.0.6099.144
        // Mobile, the code cuts the string from Chrome and takes its first space-separated token,
        // Chrome/120.0.6099.144. Splitting that token on / gives c_120.0.6099.144. With no Chrome,
        // or nothing after the slash, the value stays w.
        var webViewVersion = "w"
        val defaultUserAgentStr = Utils.getDefaultUserAgent()
        if (defaultUserAgentStr != null && defaultUserAgentStr.contains("Chrome")) {
            val chromeStringIndex =
                defaultUserAgentStr.indexOf("Chrome", 0, false)
            val versionStr =
                defaultUserAgentStr!!.substring(chromeStringIndex, defaultUserAgentStr.length)
            val tempArray =
                versionStr.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (tempArray.isNotEmpty()) {
                val tempVal = tempArray[0].split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (tempVal.size > 1) {
                    webViewVersion = "c_" + tempVal[1]
                }
            }
        }
        params.put("webview_version", webViewVersion)
        val point = ScreenUtils.getScreenSize(context)
        params.put("resolution_height", point.y)
        params.put("resolution_width", point.x)
        params.put("screen_size", ScreenUtils.getDeviceScreenSizeInInches(context))
        params.put("dpi", context.resources.displayMetrics.density)
        // Masking screenLayout keeps only the size bucket, for example SCREENLAYOUT_SIZE_LARGE,
        // which is 3.
        params.put(
            "screen_category",
            context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        )
        // If the package lookup throws, the error is logged and both fields are sent as empty
        // strings; a null versionName also becomes empty.
        var versionCode = ""
        var versionName = ""
        try {
            val pm = context.packageManager
            val pInfo = pm.getPackageInfo(context.packageName, 0)
            versionCode = pInfo.versionCode.toString()
            versionName = pInfo.versionName ?: ""
        } catch (ex: Exception) {
            KPLogger.e(
                TAG,
                "Error when trying to get app version name and code: " + ex.message
            )
        }
        params.put("app_version_code", versionCode)
        params.put("app_version_name", versionName)
        params.put("manufacturer", Build.MANUFACTURER)
        params.put("model", Build.MODEL)
        params.put("carrier_name", Utils.getCarrierName(context))
        params.put("network_type", Utils.getNetworkType(context))
        return params
    }

    /**
     * Adds coppa as 0 and the IAB consent and GDPR values on top of a new basic map.
     */
    override fun getWaterfallParameters(context: Context): ContentValues {
        val params = getBasicParameters(context)
        params.put("coppa", 0)
        params.put("consent", ConsentUtil.getIABConsentString(context))
        params.put("gdpr", ConsentUtil.getIABGdprForServerRequest(context))
        val idData = AdvertiserIdData.getAdvertiserIdData(context)
        Logger.d(TAG, idData.toString())
        val hasConsentForIFA = ConsentUtil.hasConsent(context, PRADO_IAB_VENDOR_ID)
        // The advertising ID is sent only if all three checks pass. Tracking must not be reported
        // as limited, and a null flag counts as not limited. The ID must differ from the string
        // form of UUID(0, 0), and the user must have consented for PRADO_IAB_VENDOR_ID. With
        // consent but a failed ID check, setSessionIfa is called instead; without consent, no ifa
        // key is added.
        if (idData.isTrackingLimited != true && UUID(0, 0).toString() != idData.androidAdvertiserId && hasConsentForIFA) {
            params.put("ifa", idData.androidAdvertiserId)
            params.put("ifa_type", "aaid")
        } else if (hasConsentForIFA) {
            // we're using the custom ID
            setSessionIfa(context, params)
        }
        return params
    }

    /**
     * Web view requests rename gdpr to local_gdpr and add force_gdpr. The waterfall map is rebuilt
     * for each call, so removing gdpr here does not affect other requests.
     */
    override fun getWebViewParameters(context: Context): ContentValues {
        val params = getWaterfallParameters(context)
        params.remove("gdpr")
        params.put("local_gdpr", ConsentUtil.getIABGdprForServerRequest(context))
        params.put("force_gdpr", ConsentUtil.getForceGdprApplies(context))
        return params
    }

    /**
     * Signal data carries only the basic fields, with no consent or advertiser-ID values.
     */
    override fun getSignalData(context: Context): ContentValues {
        return  getBasicParameters(context)
    }

    companion object {
        private val TAG = PradoAPIConfiguration::class.java.simpleName

        /**
         * IAB vendor ID passed to ConsentUtil.hasConsent before the advertising ID can be sent.
         */
        private const val PRADO_IAB_VENDOR_ID = 1350
    }
}
