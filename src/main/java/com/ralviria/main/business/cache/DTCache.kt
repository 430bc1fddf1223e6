package com.ralviria.main.business.cache

import android.content.Context
import android.net.Uri
import callback.ImageEffectCallback
import com.ralviria.main.download.DownloadManager
import java.io.File

/**
 * Local caches of the resources effect templates download (LUT packages, fonts), one folder each
 * under the app's cache dir. A resource is stored under the last path segment of its url.
 */
sealed class DTCache(private val dirName: String) {

    object Lut : DTCache("lut")

    object Font : DTCache("font")

    fun getCacheDir(context: Context): File =
        File(context.cacheDir, "dtcache${File.separator}$dirName").apply { mkdirs() }

    fun isCached(context: Context, name: String): Boolean = File(getCacheDir(context), name).exists()

    /**
     * An existing file of that name is returned as is; null when it can't be created.
     */
    fun createFile(context: Context, name: String): File? {
        val file = File(getCacheDir(context), name)
        return file.takeIf { runCatching { it.isFile || it.createNewFile() }.getOrDefault(false) }
    }

    /**
     * Hands the cached file to the callback, or downloads it first. The callback may run on
     * another thread.
     */
    fun fetch(context: Context, url: String?, callback: ImageEffectCallback) {
        val name = url?.let { Uri.parse(it).lastPathSegment }
        if (name.isNullOrBlank()) {
            callback.onError(IllegalArgumentException("Invalid url: $url"))
            return
        }
        val cached = File(getCacheDir(context), name)
        if (cached.isFile && cached.length() > 0) {
            callback.onSuccess(url, cached)
            return
        }
        DownloadManager.DownloadRequest.create()
            .setUrl(url)
            .setDirectory(getCacheDir(context).absolutePath)
            .setFileName(name)
            .start(DownloadCallback(callback))
    }
}
