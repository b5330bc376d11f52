/*
 * Reports SDK errors to a remote endpoint and keeps a size-capped local log. reportError builds a
 * JSON report and POSTs it. The report holds the message, a UTC event time, a fixed service
 * context and the calling method name. reportError then passes the same message to logRemotely at
 * ERROR level. logRemotely forwards to RemoteLoggingAPI and writes to visx_logs.log in the app's
 * private files directory only when the level clears its threshold. writeLogFile creates that
 * file, appends to it, or deletes it first once it has reached its size limit.
 */
package com.zendelia.visx.sdk.logger

import android.content.Context
import android.text.TextUtils
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.connection.BaseNetworkManager
import com.zendelia.visx.sdk.connection.HttpConnection
import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.util.Util
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class VisxRemoteLogger(parametersItems: List<ParametersItem>?) {

    var lastMessage: String = ""
    var lastTag: String = ""

    companion object {
        /** Where error reports are posted; tests point it at the stand-in. */
        var errorEndpoint = "https://remote-logging.example/remote-logging/remote-error"
    }

    init {
        validateParameters(parametersItems)
    }

    fun validateParameters(parametersItems: List<ParametersItem>?) {
        if (parametersItems != null && parametersItems.isNotEmpty()) {
            for (parametersItem in parametersItems) {
                if (TextUtils.isEmpty(parametersItem.name)) {
                    continue
                }
            }
        }
    }

    /**
     * Requires visxAdSDKManager.context to be non-null whenever the level passes; otherwise the !!
     * throws, after sendLog has already run.
     */
    fun logRemotely(visxAdSDKManager: VisxAdSDKManager, message: String, level: VisxLogLevel, errorDetails: Map<String, String>?, funcParentName: String) {
        // Only severities above 400 are sent remotely and written to the log file
        if (level.severity > 400) {
            RemoteLoggingAPI.instance.sendLog(visxAdSDKManager, message, level, errorDetails, funcParentName)
            writeLogFile(visxAdSDKManager.context!!, message, "")
        }
    }

    fun reportError(visxAdSDKManager: VisxAdSDKManager, message: String, methodName: String, errorDetails: Map<String, String>?) {

        // Read once per call, so changing errorEndpoint affects only reports started afterwards.
        val endpoint = errorEndpoint

        // Formatting in UTC is what makes the literal trailing Z correct; milliseconds are
        // included.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val eventTime = sdf.format(Date())

        // Typographic right single quotes become plain apostrophes; no other characters are
        // changed.
        val cleanMessage = message.replace("’", "'")

        val data = JSONObject()
        val serviceContext = JSONObject()
        val mainContext = JSONObject()
        val reportLocation = JSONObject()

        val jsonData = try {
            data.put("message", cleanMessage)
            data.put("eventTime", eventTime)

            serviceContext.put("service", "VISX SDK")
            serviceContext.put("version", "3.2.0")
            serviceContext.put("resourceType", "global")

            reportLocation.put("lineNumber", 0)
            reportLocation.put("filePath", "/com/zendelia/visx/sdk/android")
            reportLocation.put("functionName", methodName)

            mainContext.put("reportLocation", reportLocation)

            data.put("serviceContext", serviceContext)
            data.put("context", mainContext)
            data.toString()
        } catch (e: JSONException) {
            VISXLog.instance.warnWithThrowable(e)
            ""
        }

        val visxAdUnitIDResponseHandler: BaseNetworkManager.VISXAdUnitIDResponseHandler =
            BaseNetworkManager.VISXAdUnitIDResponseHandler(visxAdSDKManager)
        val connection = HttpConnection(visxAdUnitIDResponseHandler)
        // Posts the JSON body to the endpoint read above; any result of the call is not used by
        // reportError.
        connection.sendIgnoringReply(
            HttpConnection.HttpMethod.POST,
            endpoint,
            jsonData
        )

        // The report also goes through logRemotely, so whether it reaches RemoteLoggingAPI and the
        // file depends on ERROR's severity.
        logRemotely(
            visxAdSDKManager,
            message,
            VisxLogLevel.ERROR,
            errorDetails,
            methodName
        )
    }

    /**
     * maxSizeInKByte is parsed with parseIntOrZero: a positive result is the cap in KB, and a
     * result of 0 falls back to 450 KB.
     */
    fun writeLogFile(context: Context, content: String, maxSizeInKByte: String) {

        // trimIndent drops the blank first and last lines and the 12-space indent. A one-line
        // message abc therefore becomes a line break followed by abc, so each entry starts on its
        // own line.
        val finalContent = """
            
            $content
            """.trimIndent()

        val logFile = File(context.applicationContext.filesDir, "visx_logs.log")
        // openFileOutput writes into the same filesDir path as logFile, so the first call creates
        // the file that later calls append to.
        if (!logFile.exists()) {
            try {
                val outputStreamWriter =
                    OutputStreamWriter(context.openFileOutput("visx_logs.log", Context.MODE_PRIVATE))
                outputStreamWriter.write(finalContent)
                outputStreamWriter.flush()
                outputStreamWriter.close()
            } catch (e: IOException) {
                VISXLog.instance.warnWithThrowable(e)
                e.printStackTrace()
            }
        } else {
            // Integer division rounds down. Under the 450 KB default, a 460,799-byte file counts
            // as 449 and is appended to. A 460,800-byte file counts as 450 and is reset.
            val sizeInKBytes = logFile.length() / 1024
            // && binds tighter than ||, so this reads (positive cap and size below it) or (parsed
            // 0 and size below 450). A negative parse result matches neither and always resets the
            // file.
            if (Util.instance.parseIntOrZero(maxSizeInKByte) > 0 && sizeInKBytes < Util.instance.parseIntOrZero(
                    maxSizeInKByte
                ) || Util.instance.parseIntOrZero(maxSizeInKByte) == 0 && sizeInKBytes < 450
            ) {
                appendToFile(logFile, finalContent)
            } else {
                // The old log is discarded rather than trimmed; appendToFile then recreates the
                // file holding only the new entry.
                logFile.delete()
                appendToFile(logFile, finalContent)
            }
        }
    }

    /**
     * FileWriter in append mode creates the file when it is missing; an IOException is only
     * printed and never reaches the caller.
     */
    fun appendToFile(logFile: File, finalContentToAppend: String) {
        try {
            val fileWriter = FileWriter(logFile.absoluteFile, true)
            val bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.write(finalContentToAppend)
            bufferedWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
