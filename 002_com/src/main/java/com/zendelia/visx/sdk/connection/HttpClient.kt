package com.zendelia.visx.sdk.connection

import com.zendelia.visx.sdk.logger.VISXLog
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.net.HttpURLConnection

/**
 * Sends one request over HTTP or HTTPS and reads the whole reply.
 */
class HttpClient {
    var headers: MutableMap<String, String>? = null
    /**
     * Read timeout in milliseconds, 15 s by default. The connect timeout is fixed at 10 s below.
     */
    var timeout = 15000

    fun sendRequest(httpMethod: HttpConnection.HttpMethod, url: String?, data: String?): Response {
        // Create connection
        val conn =
            URL(url).openConnection() as HttpURLConnection

        // Add headers
        if (headers != null) {
            for (key in headers!!.keys) {
                conn.addRequestProperty(key, headers!![key])
            }
        }

        // Set request method and timeouts
        conn.requestMethod = httpMethod.name
        conn.readTimeout = timeout
        conn.connectTimeout = 10000

        // On POST requests, write data to request body
        if (httpMethod == HttpConnection.HttpMethod.POST) {
            conn.doOutput = true
            // The body is written before responseCode is read. Null data writes zero bytes.
            conn.outputStream.use { os ->
                val input = data?.toByteArray(charset("utf-8")) ?: ByteArray(0)
                os.write(input, 0, input.size)
            }
        }

        // Perform connection and read response
        try {
            // Reading responseCode sends the request. The finally block disconnects even if
            // reading the body throws.
            val responseCode: Int = conn.responseCode
            val contentType = conn.contentType
            val input: BufferedInputStream
            // Only 200 and 201 read the normal stream. Other codes read the error stream, so their
            // status and body are returned rather than thrown; a reply without a body (e.g. 204)
            // has no error stream and reads the empty normal stream.
            if (conn.responseCode == HttpURLConnection.HTTP_OK ||
                conn.responseCode == HttpURLConnection.HTTP_CREATED
            ) {
                input = BufferedInputStream(conn.inputStream)
                VISXLog.infoWithTag(tag = "HttpClient", message = "HttpClient ResponseCode 20X OK")
            } else {
                input = BufferedInputStream(conn.errorStream ?: conn.inputStream)
                VISXLog.infoWithTag(
                    tag = "HttpClient", message =
                            "HttpClient ResponseCode NON-20X: ${conn.responseCode}"
                )
            }
            // Uses the platform default charset. readLine drops line endings and "\n" is appended
            // per line, so "a\r\nb" becomes "a\nb\n".
            val reader =
                BufferedReader(InputStreamReader(input))
            val response = StringBuilder()
            var inputLine: String?
            while (reader.readLine().also { inputLine = it } != null) {
                response.append(inputLine).append("\n")
            }
            return Response(
                responseCode, response.toString(),
                contentType, httpMethod.name
            ) // Return response
        } finally { // Disconnect
            conn.disconnect()
        }
    }

    /**
     * Creates the map on first use. Setting the same key again replaces the earlier value.
     */
    fun addHeader(key: String, value: String) {
        if (headers == null) { // Init headers if not already done
            headers = HashMap()
        }
        headers!![key] = value
    }

    inner class Response(
        var statusCode: Int? = null,
        var responseBody: String? = null,
        var contentType: String? = null,
        var requestType: String? = null
    )

}
