/*
 * Collects stateless helpers for media and bitmaps: classifying URLs and URIs by MIME type and
 * MediaStore collection, checking that content or file URIs still resolve, clearing Glide and
 * directory caches, and producing bitmaps by rounding, circle-cropping, overlaying, blurring,
 * merging and drawing text. The object holds no fields; its shared state comes only from
 * BaseApplication's context and the Glide singleton. Several bitmap functions recycle the bitmaps
 * passed in once they have a result, so callers should keep only the returned bitmap. Suspend
 * functions switch to Dispatchers.IO, while clearGlideMemory must be called on the main looper.
 */
package com.ralviria.main.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.provider.BaseColumns
import android.provider.MediaStore
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toFile
import androidx.core.view.drawToBitmap
import com.bumptech.glide.Glide
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.constant.Directory
import com.ralviria.main.model.card.GradientItem
import com.ralviria.main.model.net.widget.WidgetTextAlign
import com.ralviria.main.util.MediaUtils.MimeType.GIF
import com.ralviria.main.util.MediaUtils.MimeType.IMAGE
import com.ralviria.main.util.MediaUtils.MimeType.JPEG
import com.ralviria.main.util.MediaUtils.MimeType.JPG
import com.ralviria.main.util.MediaUtils.MimeType.MP4
import com.ralviria.main.util.MediaUtils.MimeType.PNG
import com.ralviria.main.util.MediaUtils.MimeType.UNKNOWN
import com.ralviria.main.util.MediaUtils.MimeType.WEBP
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.roundToInt
import gradient.GradientDrawableFactory

@Suppress("unused")
object MediaUtils {

    /**
     * Each entry pairs a MIME type with a file suffix. JPEG and JPG share the same type. UNKNOWN
     * and IMAGE have an empty suffix, and the candidate built in parseMimeType always starts with
     * a dot, so suffix matching never selects either of them.
     */
    enum class MimeType(val type: String, val suffix: String) {

        UNKNOWN("", ""),
        IMAGE("image/*", ""),
        JPEG("image/jpeg", ".jpeg"),
        JPG("image/jpeg", ".jpg"),
        PNG("image/png", ".png"),
        WEBP("image/webp", ".webp"),
        GIF("image/gif", ".gif"),
        MP4("video/mp4", ".mp4");
    }

    /**
     * Maps every image entry, the generic IMAGE included, to the picture directory, MP4 to the
     * video directory and UNKNOWN to the default one, then converts the chosen Directory entry to
     * a File. The when is exhaustive over the enum, so adding an entry forces a choice here.
     */
    fun getSaveDirectory(type: MimeType): File = when (type) {
        IMAGE, JPEG, JPG, PNG, WEBP, GIF -> {
            Directory.PIC_SAVE
        }
        MP4 -> {
            Directory.VIDEO_SAVE
        }
        UNKNOWN -> Directory.DEFAULT
    }.toFile()

    /**
     * Probes a URI by opening it read-only and closing the descriptor straight away. Returns the
     * same URI when that succeeds or when the resolver returns no descriptor. Returns null after
     * logging when opening throws, for example for a removed item or a missing permission.
     */
    fun validateUri(uri: Uri): Uri? = try {
        BaseApplication.instance.context.contentResolver.openFileDescriptor(uri, "r")?.close()
        uri
    } catch (e: Exception) {
        logError("Error occured when try to check medium uri exists.", exception = e)
        null
    }

    /**
     * Takes the text after the last dot, prefixes a dot and cuts it at the first underscore before
     * comparing it with each suffix. For "img.png_320" the candidate is ".png", giving PNG;
     * "clip.mp4" gives MP4. Matching is case-sensitive, so "a.JPG" falls through to UNKNOWN, and a
     * URL with no dot is compared as a whole.
     */
    fun parseMimeType(url: String): MimeType {
        val mimeString = "." + url.split(".").last()
        MimeType.values().forEach {
            if (it.suffix == mimeString.split("_").first())
                return it
        }
        return MimeType.UNKNOWN
    }

    /**
     * Returns the advance width of the text and its line height, which is descent minus the
     * negative ascent; ascent -28 and descent 7 give a height of 35. Blank or null text yields (0,
     * 0) without touching the paint. Otherwise a given textSize is written into the paint and
     * stays set after the call.
     */
    fun measureTextSize(
        paint: Paint,
        text: String?,
        textSize: Float? = null
    ): Pair<Float, Float> {
        if (text.isNullOrBlank()) return Pair(0f, 0f)
        val currentTextSize = paint.textSize
        paint.textSize = textSize ?: currentTextSize
        val width = paint.measureText(text)
        val fontMetrics = paint.fontMetrics
        val height = fontMetrics.descent - fontMetrics.ascent
        return Pair(width, height)
    }

    /**
     * Builds a gradient drawable from the item's angle and two colours, then rasterises it at the
     * requested pixel size with the androidx toBitmap extension, which draws the drawable into a
     * new ARGB_8888 bitmap.
     */
    fun createGradientBitmap(
        g: GradientItem, widthPx: Int, heightPx: Int
    ): Bitmap = GradientDrawableFactory.create(
        g.angle,
        g.startColor, g.endColor
    ).toBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)

    /**
     * Rounds the corners by painting an opaque rounded rectangle into a transparent bitmap and
     * then drawing the source with SRC_IN, which keeps source pixels only where that rectangle
     * left alpha. originRectF only supplies the output size, and the whole source is scaled into
     * it. The source is recycled on success; on any exception the error is logged and reported,
     * and the source is returned as it is.
     */
    fun roundCorners(
        originBitmap: Bitmap, radiusPixel: Float, originRectF: RectF? = null
    ): Bitmap = try {
        logD("roundedCorner... START")
        // A rect 120.4 by 80.6 gives a 120 by 81 output after rounding.
        val originWidth = originRectF?.width()?.roundToInt() ?: originBitmap.width
        val originHeight = originRectF?.height()?.roundToInt() ?: originBitmap.height
        // Create mutable Bitmap First
        val output = Bitmap.createBitmap(
            originWidth,
            originHeight,
            Bitmap.Config.ARGB_8888
        )
        val paint = Paint().apply {
            isAntiAlias = true
        }
        // Initialize bitmapRect, this is where the real operation is.
        val bitmapRect = RectF(0f, 0f, originWidth.toFloat(), originHeight.toFloat())
        logD("bitmapRect:$bitmapRect")
        // Do drawing
        Canvas(output).apply {
            // Clears the new bitmap to fully transparent, so only the rounded shape carries alpha.
            drawARGB(0, 0, 0, 0)
            drawRoundRect(
                bitmapRect,
                radiusPixel,
                radiusPixel,
                paint
            )
            // SRC_IN is set only after the shape is drawn, because drawing the shape with it onto
            // the empty bitmap would leave nothing behind.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            drawBitmap(originBitmap, null, bitmapRect, paint)
        }
        originBitmap.recycle()
        logD("roundedCorner... END")
        output
    } catch (exception: Exception) {
        logError("roundedCorner... ERROR", report = true, exception = exception)
        originBitmap
    }

    suspend fun searchImageUriByFileName(context: Context, fileName: String): Uri? {
        return withContext(Dispatchers.IO) {
            val projection = arrayOf(BaseColumns._ID, MediaStore.Images.Media.DISPLAY_NAME)
            val selection = "${MediaStore.Images.Media.DISPLAY_NAME}=?"
            val selectionArgs = arrayOf(fileName)
            var resultUri: Uri? = null
            context.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                if (cursor.count < 1) return@use
                cursor.moveToFirst()
                // The projection requests _ID, so the column index is valid here.
                val idColumn = cursor.getColumnIndex(BaseColumns._ID)
                val id = cursor.getInt(idColumn)
                resultUri = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id.toString()
                )
            }
            resultUri
        }
    }

    //region bitmapManipulation
    fun createSolidBitmap(@ColorInt color: Int, width: Int, height: Int): Bitmap {
        // eraseColor overwrites every pixel, alpha included, so a translucent colour gives a
        // translucent bitmap.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        return bitmap
    }

    /**
     * Places bitmapTop behind bitmapOrigin. The top image is center-cropped to the origin's aspect
     * ratio, stretched to the origin's full size and drawn with DST_OVER, so it shows only where
     * the origin copy is transparent or translucent. Both inputs are handed to recycleSafe on
     * success. A null input or any exception is logged and gives null.
     */
    fun overlayBitmapsFully(
        bitmapOrigin: Bitmap?,
        bitmapTop: Bitmap?
    ): Bitmap? = try {
        // Null inputs are turned into an exception so they take the same catch path and give null.
        if (bitmapOrigin == null || bitmapTop == null) throw NullPointerException("Bitmap shouldn't be null.")
        // Fetch bitmap width and height and calculate ratio.
        val wOrigin = bitmapOrigin.width
        val hOrigin = bitmapOrigin.height
        val ratioOrigin = wOrigin.toFloat() / hOrigin.toFloat()
        val wTop = bitmapTop.width
        val hTop = bitmapTop.height
        val ratioTop = wTop.toFloat() / hTop.toFloat()
        // A paint for draw cropped overlay image.
        val paintForLayOver = Paint().apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }
        // Initial final bitmap.
        val bitmapResult = bitmapOrigin.copy(Bitmap.Config.ARGB_8888, true)
        // Cropping the overlay image and draw on origin bitmap
        // based on its ratio.
        val resultRect: Rect
        val width: Int
        val height: Int
        // Chooses the largest centered region of the top image that has the origin's aspect ratio.
        // An origin of 200x100 (ratio 2) over a top of 300x300 (ratio 1) takes the second branch,
        // giving width 300 and height 150, so the source rect is (0, 75, 300, 225).
        when {
            ratioOrigin == ratioTop -> {
                width = wTop
                height = hTop
            }
            ratioOrigin > ratioTop -> {
                width = wTop
                height = (wTop / ratioOrigin).toInt()
            }
            else -> {
                width = (hTop * ratioOrigin).toInt()
                height = hTop
            }
        }
        resultRect = Rect((wTop - width) / 2, (hTop - height) / 2, (wTop + width) / 2, (hTop + height) / 2)
        Canvas(bitmapResult).also {
            it.drawBitmap(
                bitmapTop,
                resultRect,
                RectF(0f, 0f, wOrigin.toFloat(), hOrigin.toFloat()),
                paintForLayOver
            )
        }
        bitmapOrigin.recycleSafe()
        bitmapTop.recycleSafe()
        logD("bitmapFullyLayOver... END")
        bitmapResult
    } catch (exception: Exception) {
        logError("bitmapFullyLayOver... error: $exception")
        null
    }

    /**
     * Decodes both files with the widget width through BitmapDecoder.decodeFile2 and overlays them
     * with overlayBitmapsFully. A null file throws IllegalArgumentException. That exception is
     * caught along with decoding failures, then logged, reported and turned into null.
     */
    fun overlayFilesFully(
        originFile: File?,
        topFile: File?,
        widgetWidth: Int
    ): Bitmap? {
        return try {
            logD("bitmapFullyLayOver... START")
            if (originFile == null || topFile == null) throw java.lang.IllegalArgumentException()
            val overlayOrigin = BitmapDecoder.decodeFile2(originFile, widgetWidth)
            val overlayTop = BitmapDecoder.decodeFile2(topFile, widgetWidth)
            return overlayBitmapsFully(overlayOrigin, overlayTop)
        } catch (exception: Exception) {
            logError("bitmapFullyLayOver... ERROR", report = true, exception = exception)
            null
        }
    }

    /**
     * Returns a size-by-size bitmap that holds the source centered and clipped to a circle: an
     * opaque circle is drawn first and the source is then drawn with SRC_IN. With the default
     * size, a 300x200 source gives a 200x200 result drawn at offset (-50, 0), which trims 50 px
     * from each side. On success the source goes to recycleSafe; any Throwable is logged and the
     * source is returned instead.
     */
    fun cropCircle(srcBmp: Bitmap, size: Int = minOf(srcBmp.width, srcBmp.height)): Bitmap {
        try {
            return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
                val canvas = Canvas(this)
                val paint = Paint().apply {
                    isAntiAlias = true
                    isDither = true
                    style = Paint.Style.FILL
                }
                val radius = size / 2f
                canvas.drawCircle(radius, radius, radius, paint)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(
                    srcBmp,
                    (this.width - srcBmp.width) / 2f,
                    (this.height - srcBmp.height) / 2f,
                    paint
                )
                srcBmp.recycleSafe()
            }
        } catch (t: Throwable) {
            logError("circle bitmap... error", "MediaUtils")
            return srcBmp
        }
    }
    //endregion

    suspend fun cleanMediaDiskCache(): UiState = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher because Glide's clearDiskCache must not run on the main
        // thread, then cleans every Directory entry. The result, either Success or the caught
        // exception wrapped in ErrorState, is produced inside a Main context and returned to the
        // caller.
        try {
            Glide.get(BaseApplication.instance.context).clearDiskCache()
            Directory.values().forEach { it.clean() }
            withContext(Dispatchers.Main) {
                UiState.Success
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                UiState.ErrorState(e)
            }
        }
    }

    /**
     * Glide's clearMemory must run on the main thread. The require check turns a call from any
     * other thread into an IllegalArgumentException, and the catch returns it as ErrorState
     * instead of throwing.
     */
    fun clearGlideMemory(): UiState = try {
        require(Looper.myLooper() == Looper.getMainLooper()) {
            "Glide should run clearMemory() in main looper"
        }
        Glide.get(BaseApplication.instance.context).clearMemory()
        logD("Glide cleared memory.")
        UiState.Success
    } catch (e: Exception) {
        UiState.ErrorState(e)
    }

    /**
     * 1. Measure given view's size
     * 2. Do view.draw() to transitionBitmap
     **/
    fun drawViewToBitmap(
        view: View, widthMeasureSpec: Int, heightMeasureSpec: Int, canvas: Canvas? = null
    ): Bitmap {
        // 1. Measure given view's size
        view.measure(widthMeasureSpec, heightMeasureSpec)
        val width = view.measuredWidth
        val height = view.measuredHeight
        // Lays the view out at the origin with its measured size. drawToBitmap needs a laid-out
        // view with a non-zero size, and it draws the view into a new bitmap of that size.
        view.layout(0, 0, width, height)
        // 2. Do view.draw() to transitionBitmap
        val drawingBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas?.setBitmap(drawingBitmap) ?: Canvas().setBitmap(drawingBitmap)
        return view.drawToBitmap()
    }

    /**
     * A stack blur approach for bitmap to make it fuzzy
     * @param radius blur radius; below 1 the bitmap is returned unchanged
     * @param down make bitmap scale down to 1/down for acquiring blur better performance
     * @param recycleSource when false, a scaled copy is blurred and the given bitmap is recycled;
     * when true, the given bitmap is blurred in place without scaling.
     **/
    fun fastBlur(sentBitmap: Bitmap, radius: Int, down: Float = 1F, recycleSource: Boolean = false): Bitmap {
        // A radius of 0 or below returns the same instance, so with recycleSource false the caller
        // gets back the input without it being recycled.
        if (radius < 1)
            return (sentBitmap)

        // Without recycleSource the input is downscaled by down, so a 400x300 bitmap with down 4
        // becomes 100x75. If the scaler returns the input itself, which can happen when the size
        // is unchanged, a mutable copy is made so that recycling sentBitmap later cannot destroy
        // the result. With recycleSource the input is blurred in place, so it must be mutable for
        // setPixels.
        val bitmapSource = if (!recycleSource)
            Bitmap.createScaledBitmap(
                sentBitmap, (sentBitmap.width / down).roundToInt(), (sentBitmap.height / down).roundToInt(), false
            ).let { if (it === sentBitmap) it.copy(Bitmap.Config.ARGB_8888, true) else it } else sentBitmap

        val w = bitmapSource.width
        val h = bitmapSource.height
        // All the work happens on this int array of packed ARGB pixels, stored row by row.
        val wh = w * h
        val pix = IntArray(wh)
        bitmapSource.getPixels(pix, 0, w, 0, 0, w, h)
        val wm = w - 1
        val hm = h - 1
        // div is the kernel width. The kernel weights grow linearly towards the centre, so for
        // radius 2 they are 1, 2, 3, 2, 1.
        val div = radius + radius + 1
        val r = IntArray(wh)
        val g = IntArray(wh)
        val b = IntArray(wh)
        var rsum: Int
        var gsum: Int
        var bsum: Int
        var x: Int
        var y: Int
        var i: Int
        var p: Int
        var yp: Int
        var yi: Int
        var yw: Int
        val vmin = IntArray(w.coerceAtLeast(h))
        // divsum is the sum of those weights, ((div + 1) / 2) squared. Radius 2 gives 3 squared =
        // 9, which matches 1+2+3+2+1.
        var divsum = (div + 1) shr 1
        divsum *= divsum
        // dv replaces division by divsum with a table lookup. A weighted channel sum is at most
        // 255 times divsum, so every index stays below the table size of 256 times divsum.
        val dv = IntArray(256 * divsum)

        for (k in dv.indices)
            dv[k] = (k / divsum)

        yw = 0
        yi = 0

        // Ring buffer holding the r, g and b values of the pixels currently inside the kernel
        // window. stackPointer marks the centre.
        val stack = Array(div) { IntArray(3) }
        var stackPointer: Int
        var stackStart: Int
        var sir: IntArray
        var rbs: Int
        val r1 = radius + 1

        // outsum holds the left (or upper) half of the window including the centre, and insum
        // holds the right (or lower) half. At each step the weighted sum drops outsum and gains
        // insum, which shifts every weight by one without revisiting the window.
        var routsum: Int
        var goutsum: Int
        var boutsum: Int
        var rinsum: Int
        var ginsum: Int
        var binsum: Int

        // Horizontal pass: each row is blurred into the r, g and b arrays, which leaves pix
        // untouched until the vertical pass writes to it.
        y = 0
        while (y < h) {
            bsum = 0
            gsum = bsum
            rsum = gsum
            boutsum = rsum
            goutsum = boutsum
            routsum = goutsum
            binsum = routsum
            ginsum = binsum
            rinsum = ginsum
            // Primes the window for x = 0. minOf and maxOf clamp positions to the row edges, so
            // slots left of the row repeat its first pixel and slots past the end repeat its last.
            i = -radius
            while (i <= radius) {
                p = pix[yi + minOf(wm, maxOf(i, 0))]
                sir = stack[i + radius]
                // Kotlin infix functions apply left to right, so this is (p and 0xff0000) shr 16,
                // the red channel.
                sir[0] = p and 0xff0000 shr 16
                sir[1] = p and 0x00ff00 shr 8
                sir[2] = p and 0x0000ff
                rbs = r1 - abs(i)
                rsum += sir[0] * rbs
                gsum += sir[1] * rbs
                bsum += sir[2] * rbs
                if (i > 0) {
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                } else {
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                }
                i++
            }
            stackPointer = radius

            x = 0
            while (x < w) {

                // Stores the averaged channels for the current pixel before the window slides one
                // step to the right.
                r[yi] = dv[rsum]
                g[yi] = dv[gsum]
                b[yi] = dv[bsum]

                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum

                // Adding div keeps the index non-negative. This slot holds the pixel leaving the
                // window on the left, and it is then overwritten with the pixel entering on the
                // right.
                stackStart = stackPointer - radius + div
                sir = stack[stackStart % div]

                routsum -= sir[0]
                goutsum -= sir[1]
                boutsum -= sir[2]

                // vmin caches each column's clamped incoming index while the first row is
                // processed, and every later row reuses it. Near the right edge it repeats the
                // last pixel: for w 100 and radius 5, x 93 and above read column 99.
                if (y == 0)
                    vmin[x] = minOf(x + radius + 1, wm)
                p = pix[yw + vmin[x]]

                sir[0] = p and 0xff0000 shr 16
                sir[1] = p and 0x00ff00 shr 8
                sir[2] = p and 0x0000ff

                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]

                rsum += rinsum
                gsum += ginsum
                bsum += binsum

                stackPointer = (stackPointer + 1) % div
                sir = stack[(stackPointer) % div]

                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]

                rinsum -= sir[0]
                ginsum -= sir[1]
                binsum -= sir[2]

                yi++
                x++
            }
            yw += w
            y++
        }
        // Vertical pass: reads the horizontally blurred channels column by column and writes the
        // result back into pix.
        x = 0
        while (x < w) {
            bsum = 0
            gsum = bsum
            rsum = gsum
            boutsum = rsum
            goutsum = boutsum
            routsum = goutsum
            binsum = routsum
            ginsum = binsum
            rinsum = ginsum
            // Starts the window radius rows above the top, and maxOf clamps those rows to row 0.
            yp = -radius * w
            i = -radius
            while (i <= radius) {
                yi = maxOf(0, yp) + x

                sir = stack[i + radius]

                sir[0] = r[yi]
                sir[1] = g[yi]
                sir[2] = b[yi]

                rbs = r1 - abs(i)

                rsum += r[yi] * rbs
                gsum += g[yi] * rbs
                bsum += b[yi] * rbs

                if (i > 0) {
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                } else {
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                }

                // Stops advancing once the last row is reached, so for images shorter than the
                // window the remaining slots repeat that row.
                if (i < hm) {
                    yp += w
                }
                i++
            }
            yi = x
            stackPointer = radius
            y = 0
            while (y < h) {
                // Preserve alpha channel: ( 0xff000000 & pix[yi] )
                pix[yi] = (-0x1000000 and pix[yi]) or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]

                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum

                stackStart = stackPointer - radius + div
                sir = stack[stackStart % div]

                routsum -= sir[0]
                goutsum -= sir[1]
                boutsum -= sir[2]

                // Uses the same caching as the horizontal pass, but stores row offsets already
                // multiplied by w, filled while column 0 is processed.
                if (x == 0)
                    vmin[y] = minOf(y + r1, hm) * w
                p = x + vmin[y]

                sir[0] = r[p]
                sir[1] = g[p]
                sir[2] = b[p]

                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]

                rsum += rinsum
                gsum += ginsum
                bsum += binsum

                stackPointer = (stackPointer + 1) % div
                sir = stack[stackPointer]

                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]

                rinsum -= sir[0]
                ginsum -= sir[1]
                binsum -= sir[2]

                yi += w
                y++
            }
            x++
        }

        // Here bitmapSource is a separate scaled copy, so the input can be recycled before the
        // pixels are written back.
        if (!recycleSource) sentBitmap.recycleSafe()

        // The result keeps the downscaled size, so with down 4 a 400x300 input returns a 100x75
        // bitmap.
        bitmapSource.setPixels(pix, 0, w, 0, 0, w, h)

        return bitmapSource
    }

    /**
     * Copies the background into a new mutable bitmap of the given config and draws the overlay
     * scaled into targetRect on it. If either input is already recycled, it returns null and
     * recycles nothing. Otherwise the overlay is always recycled, and the background only when
     * recycleSource is true.
     */
    fun mergeBitmaps(
        layOverBitmap: Bitmap,
        backgroundBitmap: Bitmap,
        targetRect: Rect,
        mutableBmpConfig: Bitmap.Config = Bitmap.Config.ARGB_8888,
        recycleSource: Boolean = false,
    ): Bitmap? {
        if (layOverBitmap.isRecycled) return null
        if (backgroundBitmap.isRecycled) return null
        val bmp = backgroundBitmap.copy(mutableBmpConfig, true)
        val canvas = Canvas(bmp)
        canvas.drawBitmap(layOverBitmap, null, targetRect, null)
        layOverBitmap.recycle()
        if (recycleSource) backgroundBitmap.recycle()
        return bmp
    }

    /**
     * Draws one line of filled, anti-aliased text and returns the height of its glyph bounds.
     * Unless drawOriginAtLeftBottom is set, y is treated as the vertical centre of the glyphs. The
     * align, size, colour and style written into the paint stay set afterwards, while
     * strike-through is turned off and alpha is reset to opaque.
     */
    fun drawTextLine(
        canvas: Canvas,
        text: String,
        x: Float,
        y: Float,
        paint: Paint,
        textSize: Float? = null,
        textAlign: Paint.Align = Paint.Align.LEFT,
        drawOriginAtLeftBottom: Boolean = false,
        @ColorInt color: Int? = null
    ): Int {
        val bound = Rect()
        paint.textAlign = textAlign
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        textSize?.let { paint.textSize = it }
        color?.let { paint.color = it }
        paint.isAntiAlias = true

        paint.getTextBounds(text, 0, text.length, bound)

        // getTextBounds measures relative to the baseline. Bounds from top -20 to bottom 4 give
        // height 24 and an offset of 12 - 4 = 8, so y 100 puts the baseline at 108 and the glyphs
        // span 88 to 112, centred on 100.
        val centerOffset = (bound.height() / 2) - bound.bottom

        if (drawOriginAtLeftBottom)
            canvas.drawText(
                text,
                x,
                y,
                paint
            )
        else canvas.drawText(
            text,
            x,
            y + centerOffset,
            paint
        )
        paint.isStrikeThruText = false
        paint.alpha = 255
        return bound.height()
    }

    /**
     * Draws content onto a mutable copy of baseBitmap. The text is wrapped to the bitmap width
     * minus both margins and centred vertically as a block, and layoutAlign sets its horizontal
     * placement. baseBitmap is recycled on success. Any exception is logged and reported, and the
     * original baseBitmap is returned.
     */
    fun drawTextOnBitmap(
        context: Context,
        baseBitmap: Bitmap, content: String,
        typeFaceName: String?, @ColorInt textColor: Int,
        textSize: Float, layoutMargin: Float,
        layoutAlign: WidgetTextAlign
    ): Bitmap {
        try {

            val bitmapResult = baseBitmap.copy(Bitmap.Config.ARGB_8888, true)
                ?: throw NullPointerException("Can't create mutable bitmap.")

            val canvas = Canvas(bitmapResult)
            // Use width as max space for text.
            val maxWidth = baseBitmap.width
            val maxWidthWithMargin = maxWidth - (2 * layoutMargin).toInt()
            val max = baseBitmap.height

            val paintForText = Paint().apply {
                isAntiAlias = true
                isSubpixelText = true
                typeface = TypefaceUtils.loadTypeface(context.assets, typeFaceName)
                style = Paint.Style.FILL
                color = textColor
                this@apply.textSize = textSize
                textAlign = when (layoutAlign) {
                    WidgetTextAlign.Left -> Paint.Align.LEFT
                    WidgetTextAlign.Right -> Paint.Align.RIGHT
                    else -> Paint.Align.CENTER
                }
            }

            val fontMetrics = paintForText.fontMetrics
            val lineHeight = fontMetrics.descent - fontMetrics.ascent
            val textList = mutableListOf<String>()

            // Splits content into lines by adding up per-character widths. A newline closes the
            // current line. A character that pushes the width past maxWidthWithMargin closes the
            // line before it and starts the next line. The last character flushes what remains, so
            // empty content gives no lines and a trailing newline adds no empty line.
            run {
                var counted = 0
                var countedWidth = 0f
                loop@ for (i in content.indices) {
                    val charAt = content[i]
                    val charEndIndex = i + 1
                    val charWidth = paintForText.measureText(charAt.toString())
                    if (charAt.equals('\n', ignoreCase = true)) {
                        textList += content.substring(counted, charEndIndex - 1)
                        counted = charEndIndex
                        countedWidth = 0f
                        continue@loop
                    }

                    // Add span with one line text.
                    countedWidth += charWidth
                    if (countedWidth > maxWidthWithMargin) {
                        textList += content.substring(counted, charEndIndex - 1)
                        // When the overflowing character is also the last one, it is flushed here
                        // as its own line, because the else branch below is not reached.
                        if (i == content.length - 1) {
                            textList += content.substring(charEndIndex - 1, content.length)
                        }
                        countedWidth = charWidth
                        counted = charEndIndex - 1
                    } else if (i == content.length - 1) {
                        textList += content.substring(counted, content.length)
                    }
                }
            }

            // The x passed to drawText is the anchor for the paint's alignment: the left margin
            // for LEFT, the right margin for RIGHT and the bitmap centre otherwise.
            val offsetX = when (layoutAlign) {
                WidgetTextAlign.Left -> layoutMargin
                WidgetTextAlign.Right -> baseBitmap.width - layoutMargin
                else -> baseBitmap.width / 2f
            }

            // Both branches give the same first baseline: half the height, minus half the block
            // height, minus ascent to move from the block top down to the baseline. With height
            // 200, three lines of 40 and ascent -30, the first baseline is 100 - 60 + 30 = 70. The
            // lines then sit at 70, 110 and 150, and the block spans 40 to 160.
            val offsetY = if (textList.size % 2 == 0) {
                max / 2f - (textList.size * lineHeight) / 2f - fontMetrics.ascent
            } else {
                max / 2f - (textList.size / 2) * lineHeight - lineHeight / 2 - fontMetrics.ascent
            }

            textList.forEachIndexed { i, s ->
                canvas.drawText(s, offsetX, (lineHeight * i) + offsetY, paintForText)
            }

            baseBitmap.recycle()

            return bitmapResult
        } catch (e: Exception) {
            logError("Error drawTextCenter...", report = true, exception = e)
            return baseBitmap
        }
    }

    /**
     * Treats y as the top of the text: subtracting the negative ascent moves the baseline down by
     * the ascent height, so y 10 with ascent -28 draws at baseline 38. Blank text draws nothing.
     * Text size and colour are restored afterwards, while alignment, anti-aliasing and fill style
     * stay set on the paint.
     */
    fun drawTextAligned(
        canvas: Canvas,
        text: String?,
        x: Float,
        y: Float,
        paint: Paint,
        textSize: Float? = null,
        align: Paint.Align = Paint.Align.LEFT,
        @ColorInt color: Int? = null
    ) {
        if (text.isNullOrBlank()) return
        val currentTextSize: Float = paint.textSize
        val currentTextColor: Int = paint.color
        textSize?.let { paint.textSize = it }
        color?.let { paint.color = it }
        paint.textAlign = align
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.measureText(text)
        val descent = paint.fontMetrics.ascent
        canvas.drawText(
            text,
            x,
            y - descent,
            paint
        )
        paint.color = currentTextColor
        paint.textSize = currentTextSize
    }

    /**
     * Draws text anchored at its top, as drawTextAligned does. Here the caller's block runs after
     * the left-alignment and anti-aliasing defaults, so it can override them. Nothing is restored,
     * so the block's changes remain on the paint.
     */
    fun drawTextWithConfig(
        canvas: Canvas,
        text: String?,
        x: Float,
        y: Float,
        paint: Paint,
        paintConfigBlock: (Paint.() -> Unit)?
    ) {
        if (text.isNullOrBlank()) return
        paint.textAlign = Paint.Align.LEFT
        paint.isAntiAlias = true
        paintConfigBlock?.let {
            paint.apply(it)
        }
        paint.measureText(text)
        val descent = paint.fontMetrics.ascent
        canvas.drawText(
            text,
            x,
            y - descent,
            paint
        )
    }

    /**
     * A null URI gives false. A content URI counts as present when it can be opened for reading,
     * and a file URI when the file exists. Any other scheme, such as http, gives false, and
     * exceptions are logged and also give false.
     */
    suspend fun checkFileExistsInLocal(uri: Uri?): Boolean = withContext(Dispatchers.IO) {
        uri ?: return@withContext false
        try {
            when (uri.scheme) {
                "content" -> getContentMediumUriOrNull(uri) != null
                "file" -> uri.toFile().exists()
                else -> false
            }
        } catch (e: Exception) {
            logError("Error occured when figure out that whether file exists.", exception = e)
            false
        }
    }

    /**
     * Returns the URI only when it has the content scheme and validateUri can open it for reading;
     * anything else gives null.
     */
    suspend fun getContentMediumUriOrNull(uri: Uri?): Uri? = withContext(Dispatchers.IO) {
        uri?.takeIf { it.scheme == "content" }?.let { validateUri(it) }
    }

    fun getMediaStoreUri(
        srouceUri: Uri? = null,
        type: MimeType? = null,
        source: Boolean? = null
    ): Uri? {
        if (srouceUri == null && type == null && source == null) return null
        // 1. Attempt to get via srouceUri
        srouceUri?.run {
            val isExternal = this.pathSegments?.contains("external") ?: return null
            val isVideo = this.pathSegments?.contains("video") ?: return null
            return when {
                isExternal && isVideo -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                isExternal && !isVideo -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                !isExternal && isVideo -> MediaStore.Video.Media.INTERNAL_CONTENT_URI
                else -> MediaStore.Images.Media.INTERNAL_CONTENT_URI
            }
        }
        // 2. Attempt to get via type and source.
        if (type != null && source != null) {
            return when (type) {
                IMAGE, JPEG, JPG, PNG, WEBP, GIF -> {
                    if (source) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Images.Media.INTERNAL_CONTENT_URI
                }
                MP4 -> {
                    if (source) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Video.Media.INTERNAL_CONTENT_URI
                }
                else -> null
            }
        } else return null
    }

    /**
     * Decodes the resource and, for a non-zero angle, creates a rotated copy. Bitmap.createBitmap
     * with a matrix sizes the result to the rotated bounds, so 90 degrees turns a 100x50 image
     * into 50x100. The drawable is built with resources, so it takes their density.
     */
    fun loadRotatedDrawable(
        resources: Resources, @DrawableRes drawableRes: Int, angle: Float = 0f
    ): Drawable {
        val originBitmap = BitmapFactory.decodeResource(resources, drawableRes)
        val finalBitmap = if (angle != 0f) {
            val matrix = Matrix()
            matrix.setRotate(angle)
            Bitmap.createBitmap(
                originBitmap,
                0, 0,
                originBitmap.width, originBitmap.height,
                matrix, false
            )
        } else originBitmap
        return BitmapDrawable(resources, finalBitmap)
    }
}
