package com.calsavex.ads.consent.iab;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the IAB TCF v1 values that a consent management platform stores in the app's default
 * shared preferences.
 */
public class CMPStorage {
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getCmpPresentValue(Context context) {
        return prefs(context).getBoolean("IABConsent_CMPPresent", false);
    }

    /**
     * The stored string "0" or "1"; anything else, or nothing stored, is CMPGDPRUnknown.
     */
    public static SubjectToGdpr getSubjectToGdpr(Context context) {
        SubjectToGdpr value = SubjectToGdpr.getValueForString(prefs(context).getString("IABConsent_SubjectToGDPR", null));
        return value == null ? SubjectToGdpr.CMPGDPRUnknown : value;
    }

    public static String getConsentString(Context context) {
        return prefs(context).getString("IABConsent_ConsentString", null);
    }

    public static String getPurposesString(Context context) {
        return prefs(context).getString("IABConsent_ParsedPurposeConsents", null);
    }

    public static String getVendorsString(Context context) {
        return prefs(context).getString("IABConsent_ParsedVendorConsents", null);
    }
}
