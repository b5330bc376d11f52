package com.kpadplayer.general

import android.app.Activity

/**
 * Lets the SDK drop the ads it keeps: all of them on a new session, or those of a destroyed
 * activity.
 */
interface MemoryManager {
    fun resetSession()
    fun onActivityDestroyed(activity: Activity)
}
