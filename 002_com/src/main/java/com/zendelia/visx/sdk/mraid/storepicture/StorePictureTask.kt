/*
 * Downloads a picture on a background thread into a temporary file in the app's files directory,
 * copies it into the device gallery through MediaStore, and hands the resulting outcome to the
 * callback on the main thread. Construction starts the work at once. The outcome is written on the
 * worker thread and is read only after notifyFinished has been posted to the main looper. Once the
 * download has succeeded, the temporary file is deleted on every later path.
 */
package com.zendelia.visx.sdk.mraid.storepicture

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.zendelia.visx.sdk.logger.VISXLog
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.Executors

//Downloads the picture and stores it in the gallery
class StorePictureTask(
    private val url: URL?,
    private val context: Context,
    private val callback: Callback
    ) {

    /**
     * Called once per task on the main thread. In the shown code the outcome is never null.
     */
    interface Callback {
        fun onTaskFinished(outcome: StorePictureTaskOutcome?)
    }

    /**
     * Stays null until the worker thread assigns the result.
     */
    private var outcome //set asynchronously
            : StorePictureTaskOutcome? = null

    init {
        startDownload()
    }

    /**
     * Calling shutdown right after execute still lets the queued download run, but the executor
     * accepts no further work, so its thread ends when the download does.
     */
    private fun startDownload() {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute { downloadPicture(this) }
        executor.shutdown()
    }

    private fun notifyFinished() {
        callback.onTaskFinished(outcome)
    }

    companion object {
        private fun downloadPicture(task: StorePictureTask) {

            // Each return@download becomes the outcome; reaching the end of the block gives
            // SUCCESS.
            task.outcome = run download@{
                val url = task.url ?: return@download StorePictureTaskOutcome.ERROR_INVALID_ARGUMENT

                val urlString: String = url.toString()
                if (urlString.isEmpty()) {
                    return@download StorePictureTaskOutcome.ERROR_INVALID_ARGUMENT
                }
                // A separate connection is opened only to read the headers. The key must equal
                // "Content-Type" exactly, and its first value is taken. Any exception gives "".
                val contentType = try {
                    var myType = ""
                    val urlConnection = URL(urlString).openConnection()
                    val headerFields = urlConnection.headerFields.entries
                    for ((key1, values) in headerFields) {
                        if (key1 != null) {
                            if (key1 == "Content-Type") {
                                myType = values?.get(0)?: ""
                            }
                        }
                    }
                    myType
                }
                catch ( e: Exception){
                    VISXLog.errorWithTag("VISX-SDK", "getContentType with error: $e")
                    ""
                }

                // rand falls in 0..999. For example 0.4567 gives 456, and with "image/jpeg" the
                // name becomes visx_sdk_mraid_tmpfile_456.jpg. An unknown type yields a null
                // extension, which concatenates as "null".
                val rand: Int = (1000 * Math.random()).toInt()
                val fileName = task.context.applicationContext.filesDir
                    .absolutePath + "/visx_sdk_mraid_tmpfile_$rand."+MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)

                // Download the picture to temporary file
                try {
                    // The request properties apply to this connection, while the bytes are read
                    // through url.openStream(), which opens its own connection.
                    val connection: URLConnection = url.openConnection()
                    connection.setRequestProperty("Content-Type", "image/*")
                    connection.setRequestProperty("Accept", "image/*")
                    connection.connect()

                    // download the file
                    BufferedInputStream(url.openStream()).use { inputStream ->
                    FileOutputStream(fileName).use { outputStream ->
                    val data = ByteArray(1024)

                    var count: Int
                    // Copies the stream in chunks of up to 1024 bytes until read returns -1 at end
                    // of stream.
                    while (inputStream.read(data).also { count = it } != -1) {
                        outputStream.write(data, 0, count)
                    }

                    // flushing output
                    outputStream.flush()
                    //closing streams
                    outputStream.close()
                    inputStream.close()
                    }
                    }

                } catch (e: IOException) {
                    // Any IOException while connecting, reading or writing maps to
                    // ERROR_CONNECTION.
                    return@download StorePictureTaskOutcome.ERROR_CONNECTION
                }

                // Check if SD card is available
                if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                    File(fileName).delete()
                    return@download StorePictureTaskOutcome.ERROR_NO_SD_CARD
                }

                // Save picture to gallery
                try {
                    // insertImage copies the file into the gallery, so the temporary file is
                    // deleted right after. A null result means the insert failed.
                    val savedImage = MediaStore.Images.Media.insertImage(task.context.contentResolver, fileName, "", "")
                    File(fileName).delete()
                    if (savedImage == null) {
                        return@download StorePictureTaskOutcome.ERROR_SAVING
                    }
                } catch (e: FileNotFoundException) {
                    File(fileName).delete()
                    VISXLog.warn("FileNotFoundException $e")
                    return@download StorePictureTaskOutcome.ERROR_SAVING
                } catch (e: NullPointerException) {
                    File(fileName).delete()
                    VISXLog.warn("NullPointerException $e")
                    return@download StorePictureTaskOutcome.ERROR_SAVING
                } catch (e: OutOfMemoryError) {
                    File(fileName).delete()
                    VISXLog.warn("OutOfMemoryError $e")
                    return@download StorePictureTaskOutcome.ERROR_IMAGE_TOO_BIG
                } catch (e: IllegalArgumentException) {
                    File(fileName).delete()
                    VISXLog.warn("IllegalArgumentException $e")
                    return@download StorePictureTaskOutcome.ERROR_SAVING
                }

                StorePictureTaskOutcome.SUCCESS
            }

            // Notify via callback
            Handler(Looper.getMainLooper()).post { task.notifyFinished() }
        }
    }
}
