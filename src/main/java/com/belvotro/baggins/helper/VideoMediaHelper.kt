/*
 * Extracts the frame at time zero of a video Uri as a Bitmap, releasing the retriever afterwards.
 */
package com.belvotro.baggins.helper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

object VideoMediaHelper {
    fun getFirstFrameOfMp4(context: Context, uri: Uri): Bitmap? {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(context, uri)
            // The time is given in microseconds, and the result can be null when no frame is
            // available.
            return mediaMetadataRetriever.getFrameAtTime(0)
        } finally {
            // Runs in finally, so the retriever is released even when setDataSource throws. The
            // exception still propagates to the caller.
            mediaMetadataRetriever.release()
        }
    }
}
