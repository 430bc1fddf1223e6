/*
 * Callbacks for a download keyed by url: start, progress, the finished file, then an end with a
 * success flag and an optional error.
 */
package com.belvotro.thunder

import java.io.File

interface DownloadListener {

    fun onStart(url: String)

    fun onProgress(url: String, current: Float, total: Float)

    fun onComplete(url: String, file: File)

    fun onEnd(url: String, success: Boolean = false, error: Throwable? = null)
}
