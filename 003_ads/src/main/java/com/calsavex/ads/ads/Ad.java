/*
 * Base class for ads that holds the ids, JSON payloads and state flags shared by every ad type,
 * and shows interstitial-style ads full screen. Subclasses fetch content in preload and build
 * their view in createAdView. Before showing, showAd checks five things in order: the request
 * still exists in the Controller, the ad was not already impressed, it is loaded, it implements
 * InterstitialAdInterface, and the interstitial lock is free. Only then does it start an activity
 * that renders the ad.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calsavex.ads.Controller;
import com.calsavex.ads.DioActivity;
import com.calsavex.ads.DioTranslucentActivity;
import com.calsavex.ads.ads.supers.InterstitialAdInterface;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.exceptions.ErrorLevel;
import com.calsavex.ads.listeners.AdEventListener;

import org.json.JSONObject;

public abstract class Ad {
	protected String requestId;
	protected String adId;
	protected String format;
	protected AdEventListener eventListener;
	protected String advertiserName;
	protected String advertiserClickUrl;
	protected boolean isInfeed;
	protected boolean isInterstitial;
	protected boolean isOutstreamVideo;
	protected boolean isBanner;
	protected boolean isInterscroller;
	protected boolean isMediumRectangle;
	protected boolean isWatermarNeeded = true;
	protected boolean isRewardedVideo;

	protected JSONObject data;

	protected JSONObject offering;

	protected JSONObject params;
	
	protected String placementId;
	
	protected String placementType;

	public static final String TAG = "com.calsavex.ads.ads";

	public static final String ACTIVITY_TYPE_NORMAL = "normal";
	public static final String ACTIVITY_TYPE_TRANSLUCENT = "translucent";
	/**
	 * This class never sets loaded or impressed itself, so subclasses must set them for showAd to
	 * pass its checks.
	 */
	protected boolean loaded = false;
	protected boolean impressed = false;
	protected boolean beenRendered;
    
	public void setEventListener(AdEventListener eventListener) {
		this.eventListener = eventListener;
	}

	protected abstract void preload() throws DioSdkInternalException;

	protected abstract void createAdView(Context context) throws AdViewException;

	public boolean isLoaded() {
		return this.loaded;
	}

	public boolean hasBeenRendered(){
		return beenRendered;
	}

	public void showAd(Context context) {
		try {
			// The returned request is ignored. The call only throws DioSdkException when the
			// placement or request is unknown, and that stops the show.
			Controller.getInstance().getPlacement(placementId).getAdRequestById(requestId);
		} catch (DioSdkException e) {
			Controller.getInstance().logMessage(e.getLocalizedMessage(), 2, TAG);
			return;
		}
		if(impressed) {
			Controller.getInstance().logMessage("trying to call showAd() on an Ad that was already shown.", 2, TAG);
			return;
		}
		if (!isLoaded()) {
			Controller.getInstance().logMessage("trying to call showAd() before preloading an ad. Call loadAd() method first.", 2, TAG);
			return;
		}
		if(this instanceof InterstitialAdInterface == false) {
			Controller.getInstance().logMessage("trying to call show() on a non-Interstitial ad placement", 2, TAG);
			return;
		}
		// Only one interstitial can hold the lock at a time. A busy lock is reported to the
		// listener as a failed show, and the ad is not queued.
		if(!Controller.getInstance().obtainInterstitialLock()) {
			Controller.getInstance().logMessage("Adlock occupied ignoring showAd()", 0, TAG);
			if (eventListener != null) {
				eventListener.onFailedToShow(this);
			}
			return;
		}

			try {
				this.createAdView(context.getApplicationContext());
				Intent intent;
				// The base getActivityType returns "normal". A subclass returning "translucent"
				// gets DioTranslucentActivity, and any other value gets DioActivity.
				switch (this.getActivityType()) {
					case Ad.ACTIVITY_TYPE_TRANSLUCENT:
						intent = new Intent(context, DioTranslucentActivity.class);
						break;
					default:
						intent = new Intent(context, DioActivity.class);
				}
				
				// The activity receives only these strings, not the Ad object, so the placement
				// id, request id and ad id are what identify this ad to it.
				intent.putExtra("placementId", this.placementId);
				intent.putExtra("requestId", this.requestId);
				intent.putExtra("ad", adId);
				intent.putExtra("cmd", "renderAdComponents");
				// Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
				// is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (AdViewException e) {
				
				e.printStackTrace();
				// No activity was started, so the lock taken above is released here. Without this,
				// every later showAd call would fail on the busy lock.
				Controller.getInstance().freeInterstitialLock();
				Controller.getInstance().logError("failed to show ad: "+e.toString(), Log.getStackTraceString(e), ErrorLevel.ErrorLevelError);
				if (eventListener != null) {
					eventListener.onFailedToShow(this);
				}
			}
	}

	public void leave(){

	}

	public void reenter(){

	}

	public boolean isInterstitial() {
		return this.isInterstitial;
	}

	public boolean isInfeed() {
		return this.isInfeed;
	}

	public boolean isWatermarNeeded() {
		return isWatermarNeeded;
	}

	public void setWatermarNeeded(boolean isWatermarNeeded) {
		this.isWatermarNeeded = isWatermarNeeded;
	}

	public boolean isBanner() {
		return this.isBanner;
	}

	public boolean isRewardedVideo() {
		return this.isRewardedVideo;
	}
	
	public boolean isInterscroller() {
		return this.isInterscroller;
	}

	public String getPlacementId() {
		return placementId;
	}

	public String getActivityType() {
		return Ad.ACTIVITY_TYPE_NORMAL;
	}

	public String getAdvertiserName() {
		return advertiserName;
	}

	public String getAdvertiserClickUrl() {
		return advertiserClickUrl;
	}

	protected void setPlacementType(String value) {
		placementType = value;
	}

	public String getPlacementType() {
		return placementType;
	}
}
