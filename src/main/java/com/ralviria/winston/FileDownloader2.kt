/*
 * Downloads one URL on a background thread into a directory, using the shared client Net.mClient,
 * and writes the body to a file named after the URL's last path segment. Callers fill in a
 * Builder, wrap it with build2 and then call download. download enqueues the request, and OkHttp's
 * callback then drives every listener event and notification update. The listener hears onStart,
 * then onProgress after each buffer read, then onCompleted or onError. setUrl and setDirectory
 * must be called before download, because both fields are lateinit.
 */
package com.ralviria.winston

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FileDownloader2 private constructor(private val config: Builder) {

    /**
     * Every hook does nothing by default, so a caller overrides only the events it needs.
     */
    open class DownloadListener2 {
        open fun onStart() {}
        open fun onProgress(current: Long, total: Long) {}
        open fun onCompleted(file: File) {}
        open fun onError(e: Throwable) {}
        open fun onCancelled(e: Throwable) {}
    }

    private fun lastPathSegment(path: String): String {
        return path.substring(path.lastIndexOf("/") + 1)
    }

    /**
     * Does nothing unless the notification builder, manager and id are all set. Blank or null text
     * only updates the bar with the given progress and max. Non-blank text replaces the content
     * and removes the bar by passing 0, 0.
     */
    private fun updateNotification(
        contentText: String? = null,
        progress: Int = 0,
        max: Int = 0
    ) {
        val builder = this.config.getBuilder()
        val manager = this.config.getManager()
        val notificationId = this.config.getNotificationId()

        if (builder == null || manager == null || notificationId == null) return

        if (contentText.isNullOrBlank()) {
            builder.setProgress(max, progress, false)
        } else {
            builder.setContentText(contentText).setProgress(0, 0, false)
        }

        manager.notify(notificationId, builder.build())
    }

    /**
     * Results arrive only through the listener. The return value is Unit once the call is
     * enqueued. If building the request throws, for example because url is unset, it is whatever
     * the listener's onError returns, or null when there is no listener.
     */
    fun download(headers: Map<String, String>?): Unit? {
        return try {
            val requestBuilder = Request.Builder()
            headers?.forEach { (key, value) ->
                requestBuilder.addHeader(key, value)
            }
            val request = requestBuilder.url(this.config.getUrl()).build()
            val client = Net.mClient
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // A cancelled call gets onCancelled and then onError with the same exception.
                    if (call.isCanceled()) config.getListener()?.onCancelled(e)
                    config.getListener()?.onError(e)
                    // With no content text set, this only clears the progress bar.
                    this@FileDownloader2.updateNotification(config.getContentText())
                }

                override fun onResponse(call: Call, response: Response) {
                    var fileOutputStream: FileOutputStream? = null
                    var inputStream: InputStream? = null
                    // Each read of up to 2 KiB triggers one onProgress call and one notification
                    // update.
                    val buffer = ByteArray(2 * 1024)
                    try {
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                        // An unknown length is -1 and passes this check. Only a missing body or a
                        // declared length of zero is reported as EmptyResultException. These early
                        // returns still run the finally block.
                        val totalLength = response.body?.contentLength() ?: 0L
                        if (totalLength == 0L) {
                            config.getListener()?.onError(EmptyResultException())
                            return
                        }
                        config.getDirectory().mkdirs()
                        // FileOutputStream overwrites any existing file with the same name.
                        val file = File(config.getDirectory(), lastPathSegment(config.getUrl()))
                        inputStream = response.body?.byteStream()
                        if (inputStream == null) {
                            config.getListener()?.onError(EmptyResultException())
                            return
                        }
                        fileOutputStream = FileOutputStream(file)
                        config.getListener()?.onStart()
                        val maxProgress = totalLength.toInt()
                        this@FileDownloader2.updateNotification(max = maxProgress)
                        var bytesRead: Int
                        var downloadedLength = 0L
                        // also stores the count before the comparison, and -1 marks the end of the
                        // stream.
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            fileOutputStream.write(buffer, 0, bytesRead)
                            downloadedLength += bytesRead.toLong()
                            config.getListener()?.onProgress(downloadedLength, totalLength)
                            this@FileDownloader2.updateNotification(progress = downloadedLength.toInt(), max = maxProgress)
                        }
                        fileOutputStream.flush()
                        config.getListener()?.onCompleted(file)
                        // The completion text replaces the progress bar. If no completion text is
                        // set, the bar is simply cleared.
                        this@FileDownloader2.updateNotification(contentText = config.getCompleteText())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        config.getListener()?.onError(e)
                        this@FileDownloader2.updateNotification(config.getContentText())
                    } finally {
                        // Failures while closing are ignored
                        runCatching { fileOutputStream?.close() }
                        runCatching { inputStream?.close() }
                        // Closing the response releases its connection, even when an early return
                        // left the body unread.
                        runCatching { response.close() }
                    }
                }
            })
        } catch (e: Exception) {
            config.getListener()?.onError(e)
        }
    }

    /**
     * build2 passes this same instance to the downloader, so setter calls made later still change
     * how it behaves.
     */
    class Builder {

        private lateinit var url: String
        private lateinit var directory: File

        private var listener: DownloadListener2? = null

        /**
         * Notifications need the builder, notificationId and manager all set. contentText and
         * completeText are optional.
         */
        private var builder: NotificationCompat.Builder? = null
        private var contentText: String? = null
        private var completeText: String? = null
        private var notificationId: Int? = null
        private var manager: NotificationManagerCompat? = null

        fun getUrl(): String = this.url
        fun getDirectory(): File = this.directory
        fun getListener(): DownloadListener2? = this.listener

        fun getBuilder(): NotificationCompat.Builder? = this.builder
        fun getContentText(): String? = this.contentText
        fun getCompleteText(): String? = this.completeText
        fun getNotificationId(): Int? = this.notificationId
        fun getManager(): NotificationManagerCompat? = this.manager

        fun setUrl(url: String): Builder = apply { this.url = url }
        fun setDirectory(dir: File): Builder = apply { this.directory = dir }
        fun setListener(listener: DownloadListener2): Builder = apply { this.listener = listener }

        fun setBuilder(builder: NotificationCompat.Builder): Builder = apply { this.builder = builder }
        fun setContentText(text: String): Builder = apply { this.contentText = text }
        fun setCompleteText(text: String): Builder = apply { this.completeText = text }
        fun setNotificationId(notificationId: Int): Builder = apply { this.notificationId = notificationId }
        fun setManager(manager: NotificationManagerCompat): Builder = apply { this.manager = manager }

        fun build2(): FileDownloader2 = FileDownloader2(this)
    }
}
