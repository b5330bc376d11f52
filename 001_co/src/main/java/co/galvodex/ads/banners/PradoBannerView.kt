/*
 * Wraps the KPBannerView base view so that Prado apps can place banners, listen for events and
 * request bids without using the underlying SDK types. Each constructor binds the view to
 * Prado.apiManager. Positions and callbacks are translated into their base-SDK forms before they
 * are handed to the superclass. The companion gets signal data and requests bids, converting KPBid
 * and KPError results into PradoBid and PradoError.
 */
package co.galvodex.ads.banners

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import co.galvodex.rtb.PradoBid
import co.galvodex.rtb.PradoBidCallback
import co.galvodex.rtb.PradoBidLoader
import co.galvodex.sdk.Prado
import co.galvodex.sdk.PradoError
import com.kpadplayer.general.utils.KPLogger
import com.kpadplayer.sdk.KPError
import com.kpadplayer.sdk.ads.AdType
import com.kpadplayer.sdk.ads.banner.BannerAdCallback
import com.kpadplayer.sdk.ads.banner.KPBannerView
import com.kpadplayer.sdk.rtb.KPBid
import com.kpadplayer.sdk.rtb.KPBidRequestCallback

class PradoBannerView: KPBannerView{

    /**
     * Every constructor sets apiManager to Prado.apiManager after the superclass constructor runs,
     * so each view works through the shared Prado API manager.
     */
    constructor(context: Context?) : super(context){
        apiManager = Prado.apiManager
    }
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs){
        apiManager = Prado.apiManager
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        apiManager = Prado.apiManager
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        apiManager = Prado.apiManager
    }

    enum class Position {
        CENTER, TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, BOTTOM_CENTER
    }

    /**
     * Maps by ordinal: TOP_RIGHT (ordinal 3) selects KPBannerView.Position.values()[3], and null
     * selects index 0, so both enums must keep their positions in the same order.
     */
    fun setBannerPosition(bannerPosition: Position?) {
        super.setBannerPosition(KPBannerView.Position.values()[bannerPosition?.ordinal ?: 0])
    }

    fun setBannerCallback(callback: PradoBannerAdCallback) {
        // Each base event is forwarded one to one, and KPError values become PradoError with the
        // same code and message.
        super.setBannerAdCallback(object : BannerAdCallback {
            override fun onAdLoaded() {
                callback.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: KPError) {
                callback.onAdFailedToLoad(PradoError(error.code, error.message))
            }

            override fun onAdShown() {
                callback.onAdShown()
            }

            override fun onAdFailedToShow(error: KPError) {
                callback.onAdFailedToShow(PradoError(error.code, error.message))
            }

            override fun onAdImpression() {
                callback.onAdImpression()
            }

            override fun onAdClosed() {
                callback.onAdClosed()
            }
        })
    }
    companion object{
        /**
         * Instance id sent with every bid request made through requestBid.
         */
        private const val defaultInstanceId = "PradoBannerDefaultInstanceId"

        @JvmStatic
        fun getSignal() : String? {
            return if(Prado.isInitialized())
                Prado.apiManager.getSignalData(AdType.Banner.name.lowercase()) else {
                KPLogger.e("Failed to get Signal. Prado SDK not initialized")
                null
            }
        }

        @JvmStatic
        fun requestBid(activity: Activity, callback: PradoBidCallback) {
            PradoBidLoader.instance.requestBid(activity, defaultInstanceId, AdType.Banner, object :KPBidRequestCallback {
                override fun onBidResponse(bid: KPBid) {
                    // The cast assumes PradoBidLoader delivers a PradoBid for this request.
                    callback.onBidResponse(bid as PradoBid)
                }

                override fun onError(error: KPError) {
                    callback.onError(PradoError(error.code, error.message))
                }
            })
        }

    }
}
