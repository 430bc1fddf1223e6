/*
 * Callbacks reporting a compression job's start, progress, failure and output file.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.util

import java.io.File

interface ICompressListener {
    fun onProgress(progress:Double)
    fun onStart()
    fun onFailed(error: Throwable)
    fun onCompleted(result: File)
}
