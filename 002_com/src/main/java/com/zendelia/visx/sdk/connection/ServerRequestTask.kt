package com.zendelia.visx.sdk.connection

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * Requests one ad for the manager's ad unit and size; the reply goes to
 * [BaseNetworkManager.VISXAdUnitIDResponseHandler] while this is still the manager's request:
 * stop() ends it, a retry or a new request replaces it.
 */
class ServerRequestTask(private val visxAdSDKManager: VisxAdSDKManager) : Runnable {

    companion object {
        /** The ad server's request address; a host app or test may point it elsewhere. */
        @JvmStatic
        var adServerUrl = "https://ad.adserver.example/ad"
    }

    override fun run() {
        val manager = visxAdSDKManager
        val builder = Uri.parse(adServerUrl).buildUpon()
            .appendQueryParameter("auid", manager.adUnitId)
            .appendQueryParameter("size", "${manager.adWidth}x${manager.adHeight}")
            .appendQueryParameter("ifa", manager.preferredId ?: "")
            .appendQueryParameter("lmt", if (manager.limitAdTracking) "1" else "0")
            .appendQueryParameter("domain", manager.appDomain ?: "")
            .appendQueryParameter("bundle", manager.context?.packageName ?: "")
        manager.extraParams?.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        val responseHandler = BaseNetworkManager.VISXAdUnitIDResponseHandler(manager)
        HttpConnection(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (manager.serverRequestTask === this@ServerRequestTask) responseHandler.handleMessage(msg)
            }
        }).create(HttpConnection.HttpMethod.GET, builder.build().toString(), null)
    }
}
