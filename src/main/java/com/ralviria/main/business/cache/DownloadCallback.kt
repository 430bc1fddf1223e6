/*
 * Adapts DownloadManager events to an optional ImageEffectCallback. Only completion and errors are
 * forwarded.
 */
package com.ralviria.main.business.cache

import com.ralviria.main.download.DownloadManager
import callback.ImageEffectCallback
import java.io.File

/**
 * If callback is null, every event is ignored.
 */
class DownloadCallback(private val callback: ImageEffectCallback?) : DownloadManager.DownloadListener2 {
    override fun onStart() {}
    override fun onProgress(url: String?, progress: Int) {}
    override fun onComplete(url: String?, file: File?) {
        callback?.onSuccess(url, file)
    }

    override fun onError(e: Throwable?) {
        callback?.onError(e)
    }
}
