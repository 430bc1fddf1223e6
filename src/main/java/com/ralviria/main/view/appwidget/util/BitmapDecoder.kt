/*
 * Decodes bitmaps from app resources or files at a reduced size. Each decode first calls a
 * sample*Options helper, which runs a bounds-only pass to read the image dimensions. The helper
 * then picks a power-of-two inSampleSize from reqSize and returns fresh options for the real
 * decode. Only the resource path can reuse a caller's bitmap and turns failures into null; the
 * file paths let exceptions reach the caller.
 */
package com.ralviria.main.view.appwidget.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.net.toFile
import com.ralviria.main.util.logWarn
import java.io.File
import java.io.InputStream

@Suppress("unused")
object BitmapDecoder {

    /**
     * Returns null on any failure, such as a non-image resource or a reqSize of 0, because both
     * throw inside the try.
     */
    fun decodeResource(
        res: Resources,
        resId: Int,
        reqSize: Int = -1,
        // Optional bitmap to reuse for decoding; null decodes into a new bitmap.
        inBitmap: Bitmap? = null
    ): Bitmap? {
        return try {
            val options = sampleResourceOptions(res, resId, reqSize, inBitmap)
            BitmapFactory.decodeResource(res, resId, options)
        } catch (e: Throwable) {
            logWarn("Fail to decode bmp $resId, :${e.message}")
            null
        }
    }

    /**
     * The Uri is turned into a File with toFile, and any error from that, from reading the bounds
     * or from sampling reaches the caller.
     */
    fun decodeUri(uri: Uri, reqSize: Int = -1): Bitmap {
        val file = uri.toFile()
        val options = sampleFileOptions(file, reqSize)
        return BitmapFactory.decodeFile(file.path, options)
    }

    fun decodeFile2(file: File, reqSize: Int = -1): Bitmap {
        val options = sampleFileOptions(file, reqSize)
        return BitmapFactory.decodeFile(file.path, options)
    }

    fun sampleResourceOptions(
        res: Resources,
        resId: Int,
        reqSize: Int,
        inBitmap: Bitmap?
    ): BitmapFactory.Options {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        // The bounds-only options are kept apart, so the returned options decode real pixels
        // instead of only sizes.
        val reuseOptions = BitmapFactory.Options()
        BitmapFactory.decodeResource(res, resId, options)

        var imageWidth = options.outWidth
        var imageHeight = options.outHeight
        // A failed bounds pass leaves outWidth and outHeight non-positive, which is treated as not
        // an image.
        if (imageWidth <= 0 || imageHeight <= 0) {
            throw IllegalArgumentException("make sure your file is an image!")
        }
        var sampled = 1
        // Halving goes on while both sides are at least twice reqSize; for 1000x800 with reqSize
        // 200 it steps to 500x400 and then 250x200, giving inSampleSize 4. With the default -1 the
        // quotient is never above 1, so sampling stays 1, and a reqSize of 0 throws
        // ArithmeticException.
        while (imageWidth / reqSize > 1 && imageHeight / reqSize > 1) {
            sampled *= 2
            imageWidth /= 2
            imageHeight /= 2
        }
        reuseOptions.inSampleSize = sampled
        // Only the resource path sets inBitmap; a null argument leaves decoding to allocate a new
        // bitmap.
        if (inBitmap != null) {
            reuseOptions.inBitmap = inBitmap
        }
        return reuseOptions
    }

    fun sampleFileOptions(file: File, reqSize: Int): BitmapFactory.Options {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        val finalOptions = BitmapFactory.Options()
        BitmapFactory.decodeFile(file.path, options)

        var imageWidth = options.outWidth
        var imageHeight = options.outHeight
        if (imageWidth <= 0 || imageHeight <= 0) {
            throw IllegalArgumentException("make sure your file is an image!")
        }
        var sampled = 1
        while (imageWidth / reqSize > 1 && imageHeight / reqSize > 1) {
            sampled *= 2
            imageWidth /= 2
            imageHeight /= 2
        }
        finalOptions.inSampleSize = sampled
        return finalOptions
    }

    fun sampleStreamOptions(stream: InputStream?, reqSize: Int): BitmapFactory.Options {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        val finalOptions = BitmapFactory.Options()
        BitmapFactory.decodeStream(stream, null, options)
        // The stream is closed after the bounds pass, so the caller must open a new stream for the
        // real decode.
        stream?.close()

        var imageWidth = options.outWidth
        var imageHeight = options.outHeight
        if (imageWidth <= 0 || imageHeight <= 0) {
            throw IllegalArgumentException("make sure your uri argument is an image!")
        }
        var sampled = 1
        while (imageWidth / reqSize > 1 && imageHeight / reqSize > 1) {
            sampled *= 2
            imageWidth /= 2
            imageHeight /= 2
        }
        finalOptions.inSampleSize = sampled
        return finalOptions
    }
}
