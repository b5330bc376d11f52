package com.kpadplayer.sdk.omid

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OMSessionAdapterSafeStateDecoratorTest {
    /** Finish before start is dropped, start and finish pass once each, and a failing session goes no further. */
    @Test
    fun keepsTheSessionOrderAndSwallowsFailures() {
        val calls = mutableListOf<String>()
        val session = OMSessionAdapterSafeStateDecorator(object : OMSessionAdapter {
            override fun start() {
                calls.add("start")
                throw IllegalStateException("not active")
            }

            override fun finish() {
                calls.add("finish")
            }
        })
        session.finish()
        session.start()
        session.start()
        session.finish()
        session.finish()
        assertEquals(listOf("start", "finish"), calls)
    }
}
