/*
 * SDKContext.initialize calls one of these, on the main thread, per request.
 */
package com.kpadplayer.sdk

interface SDKInitializationListener {
    fun onInitSuccess()
    fun onInitError(error: String)
}
