/*
 * Draws one stroked circle, sized from the current bounds on each draw; alpha and the colour
 * filter go to its paint.
 */
package drawable

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import kotlin.math.min

/**
 * A circular border of the given colour, 2dp wide, drawn just inside the bounds; it marks the
 * selected swatch.
 */
class BorderDrawable(@ColorInt color: Int) : Drawable() {

    /**
     * Sized from the system display density, so 2dp comes to 6px at density 3.
     */
    private val strokeWidth = 2f * Resources.getSystem().displayMetrics.density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.color = color
        this.strokeWidth = this@BorderDrawable.strokeWidth
    }

    override fun draw(canvas: Canvas) {
        // Half the stroke is taken off so the ring stays inside. For 40x40 bounds and a 6px
        // stroke, the radius is 20 - 3 = 17, and the outer edge meets the bounds.
        val radius = min(bounds.width(), bounds.height()) / 2f - strokeWidth / 2f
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

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
