package com.kpadplayer.sdk.consent

import android.content.Context
import android.preference.PreferenceManager

/**
 * Reads the IAB TCF v2 consent that a consent platform stores in the default preferences.
 */
@Suppress("DEPRECATION")
object ConsentUtil {
    private fun prefs(context: Context) = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun getIABConsentString(context: Context): String =
        prefs(context).getString("IABTCF_TCString", "") ?: ""

    /**
     * 1 if GDPR applies, 0 if it does not or is unknown.
     */
    @JvmStatic
    fun getIABGdprForServerRequest(context: Context): Int =
        prefs(context).getInt("IABTCF_gdprApplies", 0)

    /**
     * Where GDPR applies, whether the vendor's bit (1-based) is set in IABTCF_VendorConsents;
     * otherwise true.
     */
    @JvmStatic
    fun hasConsent(context: Context, vendorId: Int): Boolean {
        if (getIABGdprForServerRequest(context) != 1) return true
        val consents = prefs(context).getString("IABTCF_VendorConsents", "") ?: ""
        return consents.length >= vendorId && consents[vendorId - 1] == '1'
    }

    /**
     * 1 if the app has told the SDK to treat every user as under GDPR, else 0.
     */
    @JvmStatic
    fun getForceGdprApplies(context: Context): Int =
        prefs(context).getInt("KPAdPlayer_forceGdprApplies", 0)
}
