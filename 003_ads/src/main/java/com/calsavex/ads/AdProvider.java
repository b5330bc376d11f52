/*
 * Loads one ad from an ordered queue of ad units, falling back to the next unit whenever
 * preloading fails or returns no fill. loadAd starts the chain once; loadNextAd polls a unit,
 * attaches callbacks and preloads it. The callbacks report to the shared listener, which is read
 * when each event fires. For example, with three units where the first has no fill and the second
 * errors, the third is tried; if it also has no fill, the listener gets ErrorNoFill.
 */
package com.calsavex.ads;

import android.support.annotation.NonNull;
import android.util.Log;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.AdLoadListener;

import java.util.LinkedList;
import java.util.Queue;

public class AdProvider {
	public static final String TAG = "AdProvider";

	/**
	 * The list passed to the constructor, used directly and shrinking as units are polled.
	 */
	private Queue<AdUnit> adQueue;
	private AdUnit currentAd;
	private AdLoadListener adLoadListener;

	/**
	 * Set on the first loadAd call and never cleared, so a provider can be loaded only once.
	 */
	private boolean loadRequested = false;

	public AdProvider(final LinkedList<AdUnit> ads) {
		adQueue = ads;
	}

	/**
	 * currentAd is overwritten even when the queue is empty, so getAd returns null after an empty
	 * poll.
	 */
	private void loadNextAd() {
		AdUnit ad = adQueue.poll();
		currentAd = ad;
		if (ad != null) {
			ad.addPreloadListener(new AdUnit.OnPreloadListener() {
				public void onError() {
					if (adQueue.isEmpty()) {
						if (adLoadListener != null) {
							adLoadListener.onFailedToLoad(new DIOError(
									DioErrorCode.ErrorNoAds, "No ads"));
						}
					} else
						loadNextAd();
				}

				@Override
				public void onNoFill() {
					if (adQueue.isEmpty()) {
						if (adLoadListener != null) {
							adLoadListener.onFailedToLoad(new DIOError(
									DioErrorCode.ErrorNoFill, "No fill"));
							Controller.getInstance().logMessage(
									"No fill. ", MessageLogger.DEBUG, TAG);
						}
					} else
						loadNextAd();
				}

				public void onLoaded() {
					Controller.getInstance().logMessage(
							"Ad loaded. ", MessageLogger.DEBUG, TAG);
						if (adLoadListener != null)
							adLoadListener.onLoaded(currentAd);
				}
			});

			try {
				Controller.getInstance().logMessage(
						"Loading ad.... ", MessageLogger.DEBUG, TAG);
				ad.preload();
			} catch (DioSdkInternalException e) {
				if (adLoadListener != null) {
					adLoadListener.onFailedToLoad(new DIOError(
							DioErrorCode.ErrorMisc, "Error loading ad"));
				}
			}
		} else {
			if (adLoadListener != null) {
				adLoadListener.onFailedToLoad(new DIOError(
						DioErrorCode.ErrorMisc, "Error loading ad"));
			}
		}
	}

	public void setAdLoadListener(@NonNull final AdLoadListener adLoadListener) {
		this.adLoadListener = adLoadListener;
	}

	/**
	 * On a repeated call the listener hears ErrorLoadingProviderMoreThanOnce before the exception
	 * is thrown.
	 */
	public void loadAd() throws DioSdkException {
		if (loadRequested) {
			if (adLoadListener != null) {
				adLoadListener
						.onFailedToLoad(new DIOError(
								DioErrorCode.ErrorLoadingProviderMoreThanOnce,
								"Loading an AdProvider more than once is not allowed"));
			}

			throw new DioSdkException(
					"Loading an AdProvider more than once is not allowed");
		}
		loadRequested = true;
		loadNextAd();
	}

	public AdUnit getAd() {
		return this.currentAd;
	}

	/**
	 * Counts only units not yet polled, so it drops by one with each attempt.
	 */
	public int getNumberOfAds() {
		return adQueue.size();
	}
}
