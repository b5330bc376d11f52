/*
 * Supplies app identity for ad requests from the Android package: package name, display label,
 * version code and version name, plus an install ID taken from an injected provider, layered on
 * ForwardingAdInfo built from a parent AdConfig. Version values are read from the PackageManager
 * through LazyValue wrappers built from readVersionCode and readVersionName.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class AppDetails extends ForwardingAdInfo {
	public final Context appContext;
	public final ValueProvider<String> installIdProvider;
	public final LazyValue<Integer> versionCodeCache;
	public final LazyValue<String> versionNameCache;

	public AppDetails(AdConfig parent, Context context, ValueProvider<String> installIdProvider) {
		super(parent);

		// Keeps the application context instead of the one passed in, so a passed Activity is not
		// held by this object.
		this.appContext = context.getApplicationContext();
		this.installIdProvider = installIdProvider;
		versionCodeCache = new LazyValue<>(this::readVersionCode);
		versionNameCache = new LazyValue<>(this::readVersionName);
	}

	@NonNull
	@Override
	public String getPackageName() {
		return appContext.getPackageName();
	}

	@NonNull
	@Override
	public String getAppName() {
		String retval;

		ApplicationInfo applicationInfo = appContext.getApplicationInfo();
		int labelId = applicationInfo.labelRes;
		if (labelId == 0) {
			// no label resource, use the non-localized label (null if no android:label attribute is present)
			CharSequence label = applicationInfo.nonLocalizedLabel;
			retval = label == null ? null : label.toString();
		} else {
			// A non-zero labelRes is resolved through the context's resources, so the label
			// follows the current locale.
			retval = appContext.getString(labelId);
		}

		// A null or empty label falls back to the package name, so an app without android:label
		// still gets a name.
		if (retval == null || retval.length() == 0) {
			//fall back to package name
			retval = appContext.getPackageName();
		}

		return retval;
	}

	@Override
	public int getAppVersionCode() {
		return versionCodeCache.get();
	}

	@NonNull
	@Override
	public String getAppVersionName() {
		return versionNameCache.get();
	}

	@NonNull
	@Override
	public String getInstallUuid() {
		return installIdProvider.get();
	}

	@NonNull
	@Override
	public String getSdkVersion() {
		return "1.2.3";
	}


	public final int readVersionCode() {
		try {
			PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup of this app's own package yields 0 instead of propagating the
			// exception.
			return 0;
		}
	}

	public final String readVersionName() {
		try {
			PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			// Both a null versionName and a failed lookup yield an empty string, keeping the
			// @NonNull promise of getAppVersionName.
			return (packageInfo.versionName != null) ? packageInfo.versionName : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
