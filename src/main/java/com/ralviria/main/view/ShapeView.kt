/*
 * Fills the view's whole bounds with one shape: a rounded rectangle by default, or an oval when
 * the XML shape attribute selects SHAPE_CIRCLE. Shape, corner radius and fill color are read from
 * styled attributes during construction, and onDraw uses them on every draw.
 */
package com.ralviria.main.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IntDef
import com.ralviria.main.R

open class ShapeView@JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attr, defStyleAttr) {
    companion object {
        private const val SHAPE_RECT = 0
        private const val SHAPE_CIRCLE = 1

        @IntDef(
            SHAPE_RECT,
            SHAPE_CIRCLE
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class ShapeDef
    }

    @ShapeDef
    private var shape = SHAPE_RECT

    var radius = 0
    /**
     * Backed by paint.color, so a new value is used at the next draw; the setter does not
     * invalidate the view.
     */
    var color : Int
        get() = paint.color
        set(value) {
            paint.color = value
        }
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isDither = true
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    /**
     * This runs after rect and paint are initialized, which it must, because loadAttributes writes
     * color through paint.
     */
    init {
        loadAttributes(attr)
    }

    /**
     * Each attribute falls back to the current value, so a missing one leaves SHAPE_RECT, radius 0
     * or the Paint's default color.
     */
    private fun loadAttributes(attr: AttributeSet?) {
        context.obtainStyledAttributes(attr, R.styleable.ShapeView).apply {
            shape = getInt(R.styleable.ShapeView_shape, shape)
            radius = getDimensionPixelOffset(R.styleable.ShapeView_radius, radius)
            color = getColor(R.styleable.ShapeView_color, color)
        }.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        super.onDraw(canvas)
        rect.set(0f, 0f, width * 1f, height * 1f)
        if (shape == SHAPE_RECT) {
            // The same radius is used for both corner axes, and 0 gives square corners.
            canvas.drawRoundRect(rect, radius * 1f, radius * 1f, paint)
        } else {
            // The oval fills the full bounds, so it is a circle only when width equals height.
            canvas.drawOval(rect, paint)
        }
    }
}
