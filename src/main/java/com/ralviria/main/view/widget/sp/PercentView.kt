/*
 * Draws one bitmap stretched into the padded content area, with its width scaled by percent so
 * only a leading part of the area is filled. The image comes from drawable when one is set,
 * otherwise from bitmap, which URL loads on an IO coroutine or file URI decodes fill through
 * showBitmap. showBitmap keeps the replaced bitmap in lastBitmap so onDraw can recycle it once a
 * different one is drawn. Detaching cancels an active URL load and marks it to restart on the next
 * attach.
 */
package com.ralviria.main.view.widget.sp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import androidx.annotation.WorkerThread
import androidx.core.graphics.drawable.toBitmap
import com.ralviria.main.R
import com.ralviria.main.util.recycleSafely
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.ImageUtil
import delegate.Delegates
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PercentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val scope = CoroutineScope(EmptyCoroutineContext)

    /**
     * Expected between 0 and 1; 1 fills the whole padded width.
     */
    @get:FloatRange(from = 0.0, to = 1.0)
    var percent: Float by Delegates.observable(1f, ::invalidate)

    var drawable: Drawable? by Delegates.observable(null, ::invalidate)
    var bitmap: Bitmap? by Delegates.observable(null, ::invalidate)

    // Previous bitmap, released once a different one is drawn.
    private var lastBitmap: Bitmap? = null

    private var loadJob: Job? = null
    private var reloadOnAttach = false

    /**
     * Cancels any earlier load first, then fetches on IO and hands the result to showBitmap on the
     * main thread.
     */
    private fun loadStripImg(url: String) {
        loadJob?.cancel()
        loadJob = scope.launch(scope.coroutineContext + Dispatchers.IO) {
            val b = ImageUtil.loadBitmap(context, url, 400)
            withContext(Dispatchers.Main) { showBitmap(b) }
        }
    }

    private fun showBitmap(b: Bitmap?) {
        lastBitmap = bitmap
        bitmap = b
    }

    /**
     * Blank values are ignored, and values starting with "file" go to stripImgUri instead of being
     * loaded as a URL.
     */
    var stripImgUrl: String? by Delegates.create(null) {
        if (it.isNullOrBlank()) return@create
        if (it.startsWith("file")) {
            stripImgUri = it
            return@create
        }
        loadStripImg(it)
    }
    /**
     * Decodes on the calling thread; a failed decode shows null, and the result is shown directly
     * on the main thread or else posted to it.
     */
    @set:WorkerThread
    var stripImgUri: String? by Delegates.create(null) {
        if (it.isNullOrBlank()) return@create
        val b = runCatching {
            BitmapDecoder.decodeUri(Uri.parse(it), 400)
        }.getOrNull()
        if (Looper.myLooper() == Looper.getMainLooper()) showBitmap(b) else post { showBitmap(b) }
    }

    private val drawRect = RectF()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.A1, defStyleAttr, defStyleRes).also {
            percent = it.getFloat(1, percent)
            drawable = it.getDrawable(0)
            it.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reloadOnAttach) {
            reloadOnAttach = false
            stripImgUrl?.let { url -> loadStripImg(url) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a load still running is flagged for reload, so a finished one is not fetched again.
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
            reloadOnAttach = true
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        super.onDraw(canvas)
        val currentDrawable = drawable
        // A set drawable wins over bitmap and is converted on every draw.
        val currentBitmap = currentDrawable?.toBitmap() ?: bitmap
        if (currentBitmap == null) {
            return
        }
        if (lastBitmap != currentBitmap) {
            lastBitmap?.recycleSafely()
        }
        // Example: width 200, padding 10 on each side and percent 0.5 give a draw 90 pixels wide.
        val drawWidth = (width - paddingStart - paddingEnd) * percent
        val drawHeight = height - paddingTop - paddingBottom
        canvas.save()
        canvas.translate(paddingStart * 1f, paddingTop * 1f)
        // drawRect keeps left and top at 0, so after the translate the image starts at the padding
        // corner.
        drawRect.right = drawRect.left + drawWidth
        drawRect.bottom = drawRect.top + drawHeight
        canvas.drawBitmap(currentBitmap, null, drawRect, null)
        canvas.restore()
    }
}
