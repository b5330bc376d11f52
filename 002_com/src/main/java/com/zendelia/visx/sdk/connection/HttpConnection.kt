package com.zendelia.visx.sdk.connection

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zendelia.visx.sdk.logger.VISXLog

/**
 * Runs one request of [HttpClient] on the [ConnectionManager]'s worker threads and hands the
 * outcome to [handler]: what = 2 with the body and the status code and content type in its data,
 * what = 1 with the text of an exception. A config request gives its body to
 * [configResponseListener] on the main thread instead, or what = 3 when it fails.
 */
class HttpConnection(private val handler: Handler) {

    enum class HttpMethod { GET, POST }

    interface ConfigResponseListener {
        fun onResponseReceivedListener(response: String?)
    }

    var isConfigRequest: Boolean = false
    var configResponseListener: ConfigResponseListener? = null

    fun create(method: HttpMethod, url: String, data: String?) {
        enqueue(Runnable {
            try {
                val response = HttpClient().sendRequest(method, url, data)
                if (isConfigRequest) {
                    if (response.statusCode == 200) {
                        Handler(Looper.getMainLooper()).post {
                            configResponseListener?.onResponseReceivedListener(response.responseBody)
                        }
                    } else {
                        handler.sendMessage(Message.obtain(handler, 3, "Config status code: ${response.statusCode}"))
                    }
                } else {
                    val message = Message.obtain(handler, 2, response.responseBody)
                    message.data = Bundle().apply {
                        putString(BaseNetworkManager.CONTENT_TYPE_KEY, response.contentType)
                        putInt(BaseNetworkManager.STATUS_CODE_KEY, response.statusCode ?: -1)
                    }
                    handler.sendMessage(message)
                }
            } catch (e: Exception) {
                handler.sendMessage(Message.obtain(handler, if (isConfigRequest) 3 else 1, e.toString()))
            }
        })
    }

    /**
     * Sends the request and drops the reply: used for logs, whose replies are no ad responses.
     */
    fun sendIgnoringReply(method: HttpMethod, url: String, data: String) {
        enqueue(Runnable {
            try {
                HttpClient().sendRequest(method, url, data)
            } catch (e: Exception) {
                VISXLog.warnWithThrowable(e)
            }
        })
    }

    private fun enqueue(task: Runnable) {
        val manager = ConnectionManager.instance ?: ConnectionManager().also { ConnectionManager.instance = it }
        synchronized(manager) {
            manager.queue.add(task)
        }
        manager.runNextTask()
    }
}
