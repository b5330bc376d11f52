package com.kpadplayer.general.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * Device and network facts sent with each request.
 */
object Utils {
    /**
     * The system's default HTTP user agent, or null where the system has none.
     */
    @JvmStatic
    fun getDefaultUserAgent(): String? = System.getProperty("http.agent")

    @JvmStatic
    fun getCarrierName(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""

    /**
     * "wifi", "cellular", "ethernet", "other", or "none" without an active network.
     */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
