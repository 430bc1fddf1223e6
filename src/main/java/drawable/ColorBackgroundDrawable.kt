/*
 * Draws the same kind of stroked ring, but the stroke width can be passed in; by default it is 2dp
 * at the system density.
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
 * A ring in one colour, drawn inside its bounds: the frame around a colour swatch or a picked
 * colour dot.
 */
class ColorBackgroundDrawable(
    @ColorInt color: Int,
    private val strokeWidth: Float = 2f * Resources.getSystem().displayMetrics.density,
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = this@ColorBackgroundDrawable.strokeWidth
    }

    override fun draw(canvas: Canvas) {
        val rect = bounds
        // The shorter side sets the size. 48x32 bounds with a 4px stroke give a radius of 16 - 2 =
        // 14, centred, with its outer edge touching the top and bottom.
        val radius = min(rect.width(), rect.height()) / 2f - strokeWidth / 2f
        canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        // Replaces the alpha channel of the colour given at construction.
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
