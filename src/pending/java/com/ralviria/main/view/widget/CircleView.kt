/*
 * Draws a full ring with a progress arc on top, where the arc's sweep is value's share of the
 * range valueFrom..valueTo. Colours, stroke widths, start angle and range come from XML
 * attributes, with code defaults: a full 0–360 range and a value of 270. Setting value outside the
 * range is logged and ignored. Valid values redraw the view. Both shapes are painted with one
 * shared Paint, so colour and stroke width are reset before each draw.
 */
package com.ralviria.main.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import com.ralviria.main.R
import com.ralviria.main.R.styleable
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.printLog
import com.ralviria.main.util.px

class CircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private var ringColor: Int = context.getColorCompat(com.ralviria.main.R.color.primary)
    private var arcColor: Int = context.getColorCompat(R.color.white)

    private var ringStrokeWidth: Float = 4f.px

    private var arcStrokeWidth: Float = 4f.px

    /**
     * Degrees measured counter-clockwise from the 3 o'clock position, because onDraw passes its
     * negative as the arc's start.
     */
    @FloatRange(from = 0.0, to = 360.0)
    private var startAngle: Float = 0f

    var valueFrom: Float = 0f

    var valueTo: Float = 360f

    /**
     * The setter checks only against the current bounds. Changing valueFrom or valueTo later does
     * not re-clamp a stored value.
     */
    var value: Float = 270f
        set(value) {
            when {
                value < valueFrom -> {
                    ("Illegal value, make sure it($value) between valueFrom($valueFrom)" +
                            " and valueTo($valueTo)")
                        .also {
                            printLog(it, "CircleView")
                        }
                }
                value > valueTo -> {
                    printLog(
                        "Illegal value, make sure it($value) between valueFrom($valueFrom)" +
                                " and valueTo($valueTo)",
                        "CircleView"
                    )
                }
                else -> {
                    field = value
                    invalidate()
                }
            }
        }

    /**
     * Shared by the ring and the arc; onDraw overwrites color and strokeWidth before each use.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        isDither = true
        color = this.color
        strokeWidth = ringStrokeWidth
    }

    init {
        loadAttributes(attrs)
    }

    /**
     * Public, so it can be called again with another attribute set; values missing from it keep
     * their current ones.
     */
    fun loadAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, styleable.CircleView)
        ringColor = a.getColor(styleable.CircleView_crvRingColor, ringColor)
        arcColor = a.getColor(styleable.CircleView_crvArcColor, arcColor)
        ringStrokeWidth =
            a.getDimension(styleable.CircleView_crvRingStrokeWidth, ringStrokeWidth)
        arcStrokeWidth = a.getDimension(styleable.CircleView_crvArcStrokeWidth, arcStrokeWidth)
        startAngle = a.getFloat(styleable.CircleView_crvStartAngle, startAngle)
        valueFrom = a.getFloat(styleable.CircleView_crvValueFrom, valueFrom)
        valueTo = a.getFloat(styleable.CircleView_crvValueTo, valueTo)
        // Clamps the default into the attribute range before reading the attribute, so the setter
        // accepts it. For example, with valueTo 100 the default 270 becomes 100. An out-of-range
        // attribute value is then rejected by the setter and the clamped value stays.
        value = value.coerceAtMost(valueTo).coerceAtLeast(valueFrom)
        value = a.getFloat(styleable.CircleView_crvValue, value)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        paint.run {
            color = ringColor
            strokeWidth = ringStrokeWidth
            // Insets the oval by the stroke width on each side so the stroke is not clipped at the
            // view edges.
            canvas.drawOval(
                ringStrokeWidth,
                ringStrokeWidth,
                width - ringStrokeWidth,
                height - ringStrokeWidth,
                this
            )
        }

        paint.run {
            color = arcColor
            strokeWidth = arcStrokeWidth
            // Maps value to degrees: with range 0..100 and value 25, (25 - 0) / 100 * 360 = 90°.
            // Equal bounds make the divisor zero.
            val sweepAngle = (value - valueFrom) / (valueTo - valueFrom) * 360f
            // Android angles run clockwise, so startAngle 90 gives -90 and the arc begins at 12
            // o'clock.
            canvas.drawArc(
                arcStrokeWidth,
                arcStrokeWidth,
                width * 1.0f - arcStrokeWidth,
                height * 1.0f - arcStrokeWidth,
                0 - startAngle,
                sweepAngle,
                false,
                this
            )
        }
    }
}
