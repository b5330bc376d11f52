/*
 * Checks which bids processLoadFromBid accepts, and reads each rejection as a KPError with code
 * INVALID_BID and a message naming the reason.
 */
package com.kpadplayer.sdk.rtb

import com.kpadplayer.sdk.KPError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KPBidTest {
    /**
     * Only for bids that must fail: the Result's exception is cast to KPError, its code must be
     * INVALID_BID, and its message is returned for comparison.
     */
    private fun failure(bid: KPBid): String {
        val error = bid.processLoadFromBid().exceptionOrNull() as KPError
        assertEquals(KPError.INVALID_BID, error.code)
        return error.message
    }

    /** A bid loads once before it expires; expired, empty and unreadable bids never load. */
    @Test
    fun onlyAnUnusedUnexpiredBidWithAResponseLoads() {
        // An expiry one minute ahead in epoch milliseconds; b2's expires_at of 1 is long past, so
        // b2 fails on expiry.
        val later = System.currentTimeMillis() + 60_000
        val bid = KPBid("""{"id":"b1","rtb_response":"<html/>","expires_at":$later}""")
        assertTrue(bid.processLoadFromBid().isSuccess)
        // Loading the same bid a second time fails as already used.
        assertEquals("The bid was already used", failure(bid))
        assertEquals("The bid has expired", failure(KPBid("""{"id":"b2","rtb_response":"<html/>","expires_at":1}""")))
        assertEquals("The bid has no response", failure(KPBid("""{"id":"b3","expires_at":$later}""")))
        // Text that is not JSON gets the same message as a bid without rtb_response.
        assertEquals("The bid has no response", failure(KPBid("not json")))
    }
}
