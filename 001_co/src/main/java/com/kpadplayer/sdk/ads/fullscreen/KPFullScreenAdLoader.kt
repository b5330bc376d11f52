package com.kpadplayer.sdk.ads.fullscreen

import android.app.Activity
import com.kpadplayer.sdk.ads.KPAdCallback

/**
 * Loads full-screen ads and keeps them per activity (by hashCode) and instance id, so that a
 * destroyed activity or a new session leaves none behind.
 */
abstract class KPFullScreenAdLoader {
    private val sessions = HashMap<Int, HashMap<String, KPFullScreenAd>>()

    abstract fun getNewAdInstance(activity: Activity, instanceId: String, rtbResponse: String): KPFullScreenAd

    /** A new load for the same activity and instance id replaces (and drops) the previous ad. */
    protected fun loadFullScreenAd(
        activity: Activity,
        instanceId: String,
        rtbResponse: String,
        callback: KPAdCallback<KPFullScreenAd>
    ) {
        val ad = getNewAdInstance(activity, instanceId, rtbResponse)
        sessions.getOrPut(activity.hashCode()) { HashMap() }.put(instanceId, ad)?.destroy()
        ad.load(callback)
    }

    fun resetSession() {
        sessions.values.forEach { ads -> ads.values.forEach { it.destroy() } }
        sessions.clear()
    }

    fun clearActivitySession(activityHash: Int) {
        sessions.remove(activityHash)?.values?.forEach { it.destroy() }
    }
}
