package com.kpadplayer.sdk.omid

/**
 * One measurement session: started when the ad shows, finished when it closes.
 */
interface OMSessionAdapter {
    fun start()
    fun finish()
}
