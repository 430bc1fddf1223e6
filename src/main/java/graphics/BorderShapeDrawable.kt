package graphics

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable

/**
 * Draws [inner] inside its bounds and a [strokeWidth] wide border of [borderColor] along the
 * drawable's shape (a rectangle unless a shape is set).
 */
class BorderShapeDrawable(
    private val strokeWidth: Float,
    private val borderColor: Int,
    private val inner: Drawable?,
) : ShapeDrawable() {

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = borderColor
        paint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        inner?.let {
            it.bounds = bounds
            it.draw(canvas)
        }
        super.draw(canvas)
    }
}
