package com.ralviria.main.view.widget.clock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.ralviria.main.R
import drawing.CanvasRenderable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Calendar

/**
 * Analog clock: the dial (tick) image, the hour, minute and second hands (images rotated about the
 * centre, or plain lines when a hand has no image) and the centre (thumb) image. Used inside the
 * clock layouts and, as a [CanvasRenderable], by the remote widget renderer once a second.
 */
class ClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    override var viewId: Int = R.id.clock_view,
    width: Int = -1,
    height: Int = -1,
) : View(context, attrs), CanvasRenderable {

    override var defwidth: Int = width
    override var defheight: Int = height
    override var cacheBitmap: Bitmap? = null

    /** Scope for loading the images of the view. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var thumb: Bitmap? = null
    private var tick: Bitmap? = null
    private var handleHour: Bitmap? = null
    private var handleMinute: Bitmap? = null
    private var handleSecond: Bitmap? = null

    /** Colour of hands drawn without an image. */
    var textColor: Int? = null
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()

    fun setThumb(drawable: BitmapDrawable?) { thumb = drawable?.bitmap }
    fun setTick(drawable: BitmapDrawable?) { tick = drawable?.bitmap }
    fun setHandleHour(drawable: BitmapDrawable?) { handleHour = drawable?.bitmap }
    fun setHandleMinute(drawable: BitmapDrawable?) { handleMinute = drawable?.bitmap }
    fun setHandleSecond(drawable: BitmapDrawable?) { handleSecond = drawable?.bitmap }

    /**
     * Colours the hands drawn without an image.
     */
    fun setTint(color: Int?) {
        textColor = color
        invalidate()
    }

    /**
     * Takes a [ClockConfig]: its images are local paths or file: URIs, decoded here.
     */
    override fun apply(data: Any?) {
        val config = data as? ClockConfig ?: return
        tick = decode(config.faceImage)
        thumb = decode(config.foreGround)
        handleHour = decode(config.hour)
        handleMinute = decode(config.minute)
        handleSecond = decode(config.second)
        textColor = config.textColor
        invalidate()
    }

    override fun draw2(canvas: Canvas) {
        super.draw2(canvas)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        draw(canvas)
    }

    private fun decode(path: String?): Bitmap? {
        if (path.isNullOrBlank()) return null
        val filePath = Uri.parse(path).path ?: path
        return runCatching { BitmapFactory.decodeFile(filePath) }.getOrNull()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.takeIf { it > 0 } ?: defwidth
        val h = height.takeIf { it > 0 } ?: defheight
        if (w <= 0 || h <= 0) return
        val cx = w / 2f
        val cy = h / 2f
        val radius = minOf(w, h) / 2f
        val color = textColor ?: Color.BLACK
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius)
        tick?.let { canvas.drawBitmap(it, null, rect, paint) }

        val now = Calendar.getInstance()
        val second = now.get(Calendar.SECOND)
        val minute = now.get(Calendar.MINUTE) + second / 60f
        val hour = now.get(Calendar.HOUR) + minute / 60f
        drawHand(canvas, handleHour, hour * 30f, cx, cy, radius * 0.5f, radius * 0.06f, color)
        drawHand(canvas, handleMinute, minute * 6f, cx, cy, radius * 0.7f, radius * 0.04f, color)
        drawHand(canvas, handleSecond, second * 6f, cx, cy, radius * 0.85f, radius * 0.02f, Color.RED)
        // The centre dot keeps its own proportions, a tenth of the dial across.
        thumb?.let {
            val r = radius * 0.1f
            canvas.drawBitmap(it, null, RectF(cx - r, cy - r * it.height / it.width, cx + r, cy + r * it.height / it.width), paint)
        }
    }

    private fun drawHand(
        canvas: Canvas, image: Bitmap?, degrees: Float,
        cx: Float, cy: Float, length: Float, stroke: Float, color: Int
    ) {
        canvas.save()
        canvas.rotate(degrees, cx, cy)
        if (image != null) {
            // Hand images point at twelve o'clock: drawn from the centre up to the hand's length,
            // as wide as their proportions give.
            val half = length * image.width / image.height / 2f
            canvas.drawBitmap(image, null, RectF(cx - half, cy - length, cx + half, cy), paint)
        } else {
            paint.color = color
            paint.strokeWidth = stroke
            canvas.drawLine(cx, cy, cx, cy - length, paint)
        }
        canvas.restore()
    }

    /**
     * What to draw: the dial, the centre dot and the three hand images (paths or file: URIs), and
     * the colour of hands drawn without an image.
     */
    class ClockConfig(
        val drawArraw: Int,
        val faceImage: String?,
        val foreGround: String?,
        val hour: String?,
        val minute: String?,
        val second: String?,
        val textColor: Int?,
    )
}
