package drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import androidx.annotation.ColorInt

/**
 * A circle filled with a linear gradient of the given colours, from its top left to its bottom
 * right.
 */
class GradientColorDrawable(@ColorInt private val colors: IntArray) : ColorCircleDrawable(Color.BLACK) {

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        paint.shader = if (colors.size < 2) null else LinearGradient(
            bounds.left.toFloat(), bounds.top.toFloat(),
            bounds.right.toFloat(), bounds.bottom.toFloat(),
            colors, null, Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        // A single colour cannot make a gradient; it fills the circle plainly.
        if (colors.size < 2) paint.color = colors.firstOrNull() ?: Color.TRANSPARENT
        super.draw(canvas)
    }
}
