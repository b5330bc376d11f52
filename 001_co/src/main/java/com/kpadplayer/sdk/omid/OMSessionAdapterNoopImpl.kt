package com.kpadplayer.sdk.omid

/**
 * The session used when measurement is not available: both calls do nothing.
 */
class OMSessionAdapterNoopImpl : OMSessionAdapter {
    override fun start() {}
    override fun finish() {}
}
