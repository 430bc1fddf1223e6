/*
 * Draws its drawable clipped to a rounded rectangle: onDraw turns the drawable into a bitmap,
 * scales it to cover the measured view and paints it through a bitmap shader with drawRoundRect.
 * onLayout recomputes the corner radii from the laid-out size, while the setters change them and
 * request a redraw.
 */
package com.ralviria.main.view.appwidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.max

class BeautifulImageView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : AppCompatImageView(context!!, attrs, defStyleAttr) {

    private val paint = Paint()
    /**
     * Reused on every draw to hold the uniform scale handed to the shader.
     */
    private val matrix: Matrix = Matrix()  // 缩放矩阵
    /**
     * Corner radii in pixels; each layout overwrites them with a sixth of the width and height.
     */
    private var xRound = 25   // 圆角x轴的初始大小25
    private var yRound = 25   // 圆角y轴的初始大小25

    init {
        // 抗锯齿
        paint.isAntiAlias = true
        // 位图过滤
        paint.isFilterBitmap = true
    }

    /**
     * A BitmapDrawable's own bitmap is returned as it is; any other drawable is drawn into a new
     * ARGB_8888 bitmap, taking the view's width or height where the drawable reports no intrinsic
     * size.
     */
    fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        drawable?.run {
            val w = if (intrinsicWidth <= 0) width else intrinsicWidth
            val h = if (intrinsicHeight <= 0) height else intrinsicHeight
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            setBounds(0, 0, w, h)
            draw(canvas)
            return bitmap
        }
        return null
    }

    override fun onDraw(canvas: Canvas) {
        drawable?.run {
            toBitmap(this)?.run {
                val bmpShader = BitmapShader(this, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                var scale = 1f
                // The larger ratio makes the bitmap cover the view: a 100x200 bitmap in a 300x300
                // view scales by 3 to 300x600, and the shader, anchored at the top-left, shows its
                // top half.
                if (this.width != measuredWidth || this.height != measuredHeight) {
                    scale =
                        max(1f * measuredWidth / this.width, 1f * measuredHeight / this.height)
                }

                val rectF = RectF(
                    0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()
                )
                this@BeautifulImageView.matrix.setScale(scale, scale)
                bmpShader.setLocalMatrix(this@BeautifulImageView.matrix)
                paint.shader = bmpShader
                canvas.drawRoundRect(rectF, xRound.toFloat(), yRound.toFloat(), paint)
            } ?: super.onDraw(canvas)
        } ?: super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A 120 by 90 view gets radii of 20 and 15, replacing any value given to the setters.
        xRound = (right - left) / 6
        yRound = (bottom - top) / 6
    }

    fun setXRound(roundWidth: Int) {
        xRound = roundWidth
        // postInvalidate lets the setter be called off the UI thread.
        postInvalidate()
    }

    fun setYRound(roundHeight: Int) {
        yRound = roundHeight
        postInvalidate()
    }

}
