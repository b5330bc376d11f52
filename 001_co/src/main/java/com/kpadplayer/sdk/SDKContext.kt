package com.kpadplayer.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.kpadplayer.general.MemoryManager
import com.kpadplayer.sdk.server.APIManager

/**
 * The SDK's state: initialization against the ad server, and the activity lifecycle that the
 * memory manager follows.
 */
class SDKContext(private val memoryManager: MemoryManager) {

    /**
     * The servers of each SDK built on this core: envUrl is the API base, waterfallUrl the ad
     * request endpoint.
     */
    enum class SDKType(val envUrl: String, val waterfallUrl: String) {
        prado("https://sdk.galvodex.co", "https://sdk.galvodex.co/api/waterfall")
    }

    @Volatile
    private var initialized = false
    private var lifecycleApplication: Application? = null

    /**
     * Starts a new session and sends the init request off the main thread; the listener hears
     * the result on the main thread.
     */
    fun initialize(context: Context, apiManager: APIManager, listener: SDKInitializationListener) {
        initialized = false
        memoryManager.resetSession()
        registerLifecycle(context.applicationContext as Application)
        apiManager.async({ apiManager.initSDK() }) { result ->
            result.onSuccess {
                initialized = true
                listener.onInitSuccess()
            }.onFailure {
                listener.onInitError(it.message ?: it.toString())
            }
        }
    }

    fun isInitialized(): Boolean = initialized

    private fun registerLifecycle(application: Application) {
        if (lifecycleApplication === application) return
        lifecycleApplication = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                memoryManager.onActivityDestroyed(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
