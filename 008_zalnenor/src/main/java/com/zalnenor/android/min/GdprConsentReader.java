package com.zalnenor.android.min;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Helper that reads out existing GDPR consent information to pass on with Tag requests */
public class GdprConsentReader {
	public final @NonNull ValueProvider<SharedPreferences> prefsProvider;

	public GdprConsentReader(@NonNull ValueProvider<SharedPreferences> prefsProvider) {
		this.prefsProvider = prefsProvider;
	}

	/** Returns the current TCF source info, containing the consent string and whether GDPR applies.
	 *
	 * May return `null` if no TCF consent info was found.
	 */
	public @Nullable
    SourceInfo readConsent() {
		// If there's no consent string, don't send source info
		String tcString = prefsProvider.get().getString("IABTCF_TCString", null);
		if (tcString == null) {
			return null;
		}

		// Only a stored value of exactly 1 counts as GDPR applying; a missing key reads as 0.
		boolean gdprApplies = prefsProvider.get().getInt("IABTCF_gdprApplies", 0) == 1;
		return new NamedFlag(tcString, gdprApplies);
	}

	/** Checks whether the vendor bit is set in the vendor consents or the legitimate interests. */
	public boolean hasConsentForVendors() {
		// Passes if *either* VendorConsents *or* VendorLegitimateInterests passes the check.

		if (readConsent() == null) {
			// No consent string is present
			return true;
		}

		// With a TC string present, either vendor consents or legitimate interests is enough.
		SharedPreferences prefs = prefsProvider.get();
		return hasConsentBit(prefs, "IABTCF_VendorConsents") || hasConsentBit(prefs, "IABTCF_VendorLegitimateInterests");
	}

	/**
	 * Reads the character at 1-based position 781 (index 780); a missing or shorter string counts
	 * as no consent.
	 */
	public final boolean hasConsentBit(@NonNull SharedPreferences prefs, @NonNull String key) {
		String bitString = prefs.getString(key, null);
		if (bitString == null || bitString.length() < 781) {
			return false;
		}

		// bit 781 (1-based) of the vendor bit string
		return "1".equals(bitString.substring(780, 781));
	}
}
