/*
 * A single shared KPBidLoader, bound to Prado.apiManager, that creates a PradoBid for each bid
 * manager it is given.
 */
package co.galvodex.rtb

import co.galvodex.sdk.Prado
import com.kpadplayer.sdk.rtb.KPBid
import com.kpadplayer.sdk.rtb.KPBidLoader
import com.kpadplayer.sdk.rtb.KPBidManager
import kotlin.LazyThreadSafetyMode

class PradoBidLoader private constructor() : KPBidLoader(Prado.apiManager) {
    override fun getNewBidInstance(bidManager: KPBidManager): KPBid {
        return PradoBid(bidManager)
    }

    companion object {
        /**
         * The instance is created lazily under a lock. Its base constructor reads
         * Prado.apiManager, which is lateinit, so the first access must come after
         * Prado.initialize.
         */
        val instance: PradoBidLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PradoBidLoader()
        }
    }
}
