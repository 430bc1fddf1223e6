/*
 * Fills a circle worked out from the bounds on each draw. The class is open and its paint
 * protected, so subclasses such as GradientColorDrawable recolour or shade the same paint.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import kotlin.math.min

/**
 * A circle filled with one colour, centred in the bounds with the shorter side as its diameter.
 */
open class ColorCircleDrawable(@ColorInt color: Int) : Drawable() {

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        this.color = color
    }

    override fun draw(canvas: Canvas) {
        // Nothing is stroked, so there is no inset: 40x30 bounds give a radius of 15.
        val radius = min(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reported as translucent whatever the colour, since the corners outside the circle stay
     * empty.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
