/*
 * Callbacks that a compression job reports through: start, result Uri, or failure.
 */
package com.belvotro.davinci.gif

import android.net.Uri

interface CompressListener {
    fun onStart()
    fun onCompleted(toUri: Uri)
    fun onFailed(exception: Throwable)
}
