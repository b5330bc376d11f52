package co.galvodex.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID

/**
 * The advertising id and its limit-tracking flag, read from Play services. The read blocks, so it
 * must not run on the main thread.
 */
class AdvertiserIdData(val isTrackingLimited: Boolean?, val androidAdvertiserId: String?) {
    override fun toString(): String =
        "AdvertiserIdData(isTrackingLimited=$isTrackingLimited, androidAdvertiserId=$androidAdvertiserId)"

    companion object {
        /**
         * Without Play services (or on any failure) this reports no usable id: tracking limited
         * and the all-zero id.
         */
        @JvmStatic
        fun getAdvertiserIdData(context: Context): AdvertiserIdData {
            return try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                AdvertiserIdData(info.isLimitAdTrackingEnabled, info.id)
            } catch (e: Throwable) {
                Logger.d("AdvertiserIdData", "No advertising id: $e")
                AdvertiserIdData(true, UUID(0, 0).toString())
            }
        }
    }
}
