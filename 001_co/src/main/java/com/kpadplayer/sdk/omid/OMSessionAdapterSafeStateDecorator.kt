package com.kpadplayer.sdk.omid

import com.kpadplayer.general.utils.KPLogger

/**
 * Keeps a session's calls in a valid order: start at most once, finish only after start and at
 * most once. A failure of the wrapped session is logged and goes no further.
 */
class OMSessionAdapterSafeStateDecorator(private val adapter: OMSessionAdapter) : OMSessionAdapter {
    private var started = false
    private var finished = false

    override fun start() {
        if (started) return
        started = true
        try {
            adapter.start()
        } catch (e: Throwable) {
            KPLogger.e(TAG, "OM session start failed: $e")
        }
    }

    override fun finish() {
        if (!started || finished) return
        finished = true
        try {
            adapter.finish()
        } catch (e: Throwable) {
            KPLogger.e(TAG, "OM session finish failed: $e")
        }
    }

    private companion object {
        const val TAG = "OMSessionAdapterSafeStateDecorator"
    }
}
