/*
 * Starts file downloads through an OkDownloadImpl downloader and keeps a queue of listeners
 * without duplicates. init must run before download, otherwise the lateinit field throws.
 */
package com.belvotro.thunder

import android.net.Uri

import com.belvotro.thunder.impl.IDownloader
import com.belvotro.thunder.impl.OkDownloadImpl

import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

internal object FileDownloader {

    val downloadListeners by lazy { ConcurrentLinkedQueue<DownloadListener>() }
    private lateinit var fileDownloader: IDownloader

    fun init() {
        fileDownloader = OkDownloadImpl()
    }

    fun addDownloadListener(listener: DownloadListener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.offer(listener)
        }
    }

    fun removeDownloadListener(listener: DownloadListener) {
        downloadListeners.remove(listener)
    }


    /**
     * The default task id is the decimal text of a random UUID's low 64 bits, which can be
     * negative; the id is returned to the caller.
     */
    fun download(
        url: String,
        parent: String,
        fileName: String? = null,
        taskId: String = UUID.randomUUID().leastSignificantBits.toString()
    ): String {
        // Without a fileName, the URL's last path segment is used, e.g. .../a/b.apk gives b.apk; a
        // blank result throws.
        val name = fileName ?: Uri.parse(url).lastPathSegment
        if (name.isNullOrBlank()) {
            throw IllegalStateException("dt file download error")
        }
        fileDownloader.download(url, parent, name, taskId)
        return taskId
    }

}
