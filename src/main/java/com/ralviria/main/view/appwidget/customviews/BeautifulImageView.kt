/*
 * Draws the drawable as a bitmap filling a rounded rectangle the size of the view, and falls back
 * to normal ImageView drawing when there is no drawable or no bitmap. onDraw gets a bitmap from
 * toBitmap, wraps it in a repeating BitmapShader scaled through the shared Matrix, and paints the
 * rounded rectangle with it. Corner radii live in xRound and yRound. onLayout resets both to one
 * sixth of the view's size, so values from setXRound and setYRound last only until the next layout
 * pass.
 */
package com.ralviria.main.view.appwidget.customviews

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
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    AppCompatImageView(context!!, attrs, defStyleAttr) {
    private val paint: Paint = Paint()
    private val matrix: Matrix = Matrix()

    private var xRound = 25

    private var yRound = 25

    init {
        paint.run {
            isAntiAlias = true
            isFilterBitmap = true
        }
    }

    fun toBitmap(drawable: Drawable?): Bitmap? {
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else if (drawable == null) {
            null
        } else {
            // A drawable with no intrinsic size is rasterized at the view's current width and
            // height instead.
            val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else width
            val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else height

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            bitmap
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (drawable != null) {
            // toBitmap runs on every onDraw, so a drawable that is not a BitmapDrawable is drawn
            // into a new bitmap each time.
            toBitmap(drawable)?.let {
                val shader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                var scale = 1f
                // Scales by the larger ratio so the bitmap covers both sides of the view. The
                // shader is anchored at the top left, so any overflow is cut off at the right or
                // bottom. Example: a 100x200 bitmap in a 300x300 view gives max(3, 1.5) = 3,
                // showing the top half of a 300x600 image.
                if (it.width != getMeasuredWidth() || it.height != getMeasuredHeight()) {
                    scale = max(
                        getMeasuredWidth().toFloat() * 1.0f / it.width,
                        getMeasuredHeight().toFloat() * 1.0f / it.height
                    )
                }
                val rect = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())

                matrix.apply {
                    setScale(scale, scale)
                }
                shader.setLocalMatrix(matrix)
                paint.shader = shader

                canvas.drawRoundRect(rect, xRound.toFloat(), yRound.toFloat(), paint)
                return
            }
        }

        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Example: a 120x90 layout gives radii of 20 and 15.
        xRound = (right - left) / 6
        yRound = (bottom - top) / 6
    }

    fun setXRound(xRound: Int) {
        this.xRound = xRound
        postInvalidate()
    }

    fun setYRound(yRound: Int) {
        this.yRound = yRound
        postInvalidate()
    }
}
