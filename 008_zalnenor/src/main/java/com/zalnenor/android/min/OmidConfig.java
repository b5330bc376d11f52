/*
 * Immutable pair of an Open Measurement vendor key and a Partner identity; both are required to be
 * non-null at construction.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.iab.omid.library.bidmachine.adsession.Partner;

public class OmidConfig {
	@NonNull
	public final String vendorKey;

	@NonNull
	public final Partner partner;

	public OmidConfig(@NonNull final String vendorKey, @NonNull final Partner partner) {
		this.vendorKey = vendorKey;
		this.partner = partner;
	}
}
