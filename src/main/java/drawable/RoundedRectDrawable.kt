/*
 * Draws one stroked rounded rectangle that fills its bounds, reusing a single RectF across draws;
 * alpha and the colour filter are forwarded to the paint.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * A rounded-rectangle frame in one colour, strokeWidth and cornerRadius in pixels: the border
 * that marks the selected entry of a picker.
 */
class RoundedRectDrawable(
    @ColorInt color: Int,
    private val strokeWidth: Int,
    private val cornerRadius: Int,
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = this@RoundedRectDrawable.strokeWidth.toFloat()
    }

    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        // A stroke is centred on its path, so the path is inset by half of it. With bounds
        // 0,0,100,40 and strokeWidth 4, the rect is 2,2,98,38 and the outer edge meets the bounds.
        val inset = strokeWidth / 2f
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
        // cornerRadius applies to the inset path, so the outer corners have a radius of
        // cornerRadius plus half the stroke.
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
