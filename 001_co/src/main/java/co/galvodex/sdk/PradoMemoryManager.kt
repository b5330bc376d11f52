/*
 * Memory hooks that Prado passes to its SDKContext. A session reset resets both the interstitial
 * and the rewarded loader, and a destroyed activity's hashCode clears its session in both loaders.
 */
package co.galvodex.sdk

import android.app.Activity
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdLoader
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAdLoader
import com.kpadplayer.general.MemoryManager

class PradoMemoryManager : MemoryManager {
	override fun resetSession() {
		PradoInterstitialAdLoader.instance.resetSession()
		PradoRewardedAdLoader.instance.resetSession()
	}

	override fun onActivityDestroyed(activity: Activity) {
		PradoInterstitialAdLoader.instance.clearActivitySession(activity.hashCode())
		PradoRewardedAdLoader.instance.clearActivitySession(activity.hashCode())
	}
}
