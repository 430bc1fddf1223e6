/*
 * Shows the image through two rounded bands, one across the top and a shorter one along the
 * bottom, leaving the gap between them transparent. Each size change refits a center-crop matrix
 * and allocates a view-sized offscreen bitmap; onDraw renders the normal image into that bitmap
 * and masks it onto the bands inside a layer.
 */
package com.ralviria.main.view.widget.mac

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ralviria.main.util.dpToPx

class SplitImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var imageMatrix: Matrix? = null
    private val baseMatrix = Matrix()

    private var bitmap: Bitmap? = null
    private val canvas = Canvas()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rect = RectF()

    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /**
     * h0 and h1 are fixed fractions of the current height: the top band's bottom edge and the
     * bottom band's height.
     */
    private val h0 get() = (height * 0.7797101449275362).toFloat()

    private val h1 get() = (height * 0.19130434782608696).toFloat()

    init {
        this.paint.style = Paint.Style.FILL
        this.paint.isDither = true
        this.paint.isAntiAlias = true
        this.paint.isFilterBitmap = true
    }

    /**
     * Example: a 200x100 drawable in a 100x100 content area is wider, so scale is 1 and dx is -50,
     * cropping 50px from each side.
     */
    fun updateMatrix() {
        imageMatrix = baseMatrix
        val dw = drawable?.intrinsicWidth ?: 0
        val dh = drawable?.intrinsicHeight ?: 0
        val vMeasuredWidth = width - paddingStart - paddingEnd
        val vMeasuredHeight = height - paddingTop - paddingBottom

        val scale: Float
        var dx = 0f
        var dy = 0f

        // If the drawable is more wide than the view, we fit height.
        if (dw * vMeasuredHeight > vMeasuredWidth * dh) {
            scale = vMeasuredHeight / dh.toFloat()
            // translate it horizontally to the center.
            dx = (vMeasuredWidth - dw * scale) * 0.5f
        } else {
            // If the drawable is more tall than the view, we fit width.
            scale = vMeasuredWidth / dw.toFloat()
            // translate it vertically to the center.
            dy = (vMeasuredHeight - dh * scale) * 0.5f
        }
        imageMatrix?.setScale(scale, scale)
        imageMatrix?.postTranslate(dx, dy)
        // With no drawable size yet the scale is not finite, so the view keeps its scale type.
        if (dw > 0 && dh > 0) {
            scaleType = ScaleType.MATRIX
            setImageMatrix(imageMatrix)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        with(rect) {
            set(0f, 0f, width * 1f, height * 1f)
        }
        val saved = canvas.saveLayer(rect, paint)
        // The offscreen bitmap is cleared first so transparent parts of the image do not show the
        // previous frame.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        rect.bottom = h0
        canvas.drawRoundRect(rect, 16f.dpToPx, 16f.dpToPx, paint)

        // Left and right stay full width; only the vertical edges move to the bottom band.
        rect.top = height - h1
        rect.bottom = height * 1f
        canvas.drawRoundRect(rect, 16f.dpToPx, 16f.dpToPx, paint)

        // SRC_IN keeps the image only where the bands were drawn, taking their coverage as alpha.
        paint.xfermode = xfermode
        when {
            bitmap == null || bitmap?.isRecycled == true -> {}
            bitmap?.width?.let { it > 0 } == true &&
                    bitmap?.height?.let { it > 0 } == true -> {
                super.onDraw(this.canvas)
                with(rect) {
                    set(0f, 0f, width * 1f, height * 1f)
                }
                // The bitmap matches the view size, so drawing it into the full rect is one to
                // one.
                canvas.drawBitmap(bitmap!!, null, rect, paint)
            }
        }
        // Reset because the same paint draws the bands on the next frame.
        paint.xfermode = null

        canvas.restoreToCount(saved)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
        // Skipped for zero sizes, which Bitmap.createBitmap rejects; the previous bitmap stays in
        // place.
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
                this.canvas.setBitmap(it)
            }
        }
    }

    companion object

}
