/*
 * Draws a circular progress ring: a full oval track, then an arc whose sweep is proportional to
 * where value sits between valueFrom and valueTo. The init block calls applyAttributes once to
 * read colors, stroke widths, start angle and range from XML, and only then the value. Setting
 * value or percent triggers a redraw. One Paint is shared and reconfigured for each of the two
 * strokes in onDraw.
 */
package com.ralviria.main.view.widget.sp

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import androidx.annotation.Keep
import com.ralviria.main.R
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.logTrace

class CircleView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null,
  defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
  var valueFrom = 0f
  var valueTo = 360f

  /**
   * The setter rejects anything outside valueFrom..valueTo: it logs and keeps the previous value.
   * With the default 0..360 range, setting 400 leaves 270 in place.
   */
  var value = 270f
    set(value) {
      if (value < valueFrom || value > valueTo) {
        logTrace(
          "Illegal value, make sure it($value) between valueFrom($valueFrom) and valueTo($valueTo)",
          "CircleView"
        )
        return
      }
      field = value
      invalidate()
    }

  /**
   * Linear mapping between value and a fraction. With range 0..360, value 270 gives 0.75, and
   * setting 0.5 stores 180 through the value setter.
   */
  var percent: Float
    @FloatRange(from = 0.0, to = 1.0)
    get() = (value - valueFrom) / (valueTo - valueFrom)
    @Keep
    set(value) {
      this.value = (valueTo - valueFrom) * value + valueFrom
    }

  @FloatRange(from = 0.0, to = 360.0)
  private var startAngle = 0f

  // raw color resource id
  var trackColor = context.getColorCompat(2131100352)
  var progressColor = context.getColorCompat(R.color.white)
  var trackStrokeWidth = 4f.dpToPx()
  var progressStrokeWidth = 4f.dpToPx()

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    isAntiAlias = true
    isDither = true
    color = color
    strokeWidth = trackStrokeWidth
  }

  init {
    applyAttributes(attrs)
  }

  fun applyAttributes(attrs: AttributeSet?) {
    val arrays = context.obtainStyledAttributes(attrs, com.ralviria.main.R.styleable.CircleView)
    // attribute indices within R.styleable.CircleView
    trackColor = arrays.getColor(1, trackColor)
    progressColor = arrays.getColor(2, progressColor)
    trackStrokeWidth =
      arrays.getDimension(7, trackStrokeWidth)
    progressStrokeWidth =
      arrays.getDimension(3, progressStrokeWidth)
    startAngle = arrays.getFloat(0, startAngle)
    valueFrom = arrays.getFloat(5, valueFrom)
    valueTo = arrays.getFloat(6, valueTo)
    // The range is read first so the current value can be clamped into it. The XML value then
    // defaults to this clamped number, and an out-of-range XML value is logged and ignored by the
    // setter.
    value = value.coerceAtMost(valueTo).coerceAtLeast(valueFrom)
    value = arrays.getFloat(4, value)
    arrays.recycle()
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    if (canvas == null) {
      return
    }
    // draw track
    paint.apply {
      alpha = 0xFF
      color = trackColor
      strokeWidth = trackStrokeWidth
    }
    // Insetting by the stroke width keeps the stroke inside the view bounds.
    canvas.drawOval(
      trackStrokeWidth, trackStrokeWidth,
      width - trackStrokeWidth, height - trackStrokeWidth, paint
    )
    // draw progress
    paint.apply {
      alpha = 0xFF
      color = progressColor
      strokeWidth = progressStrokeWidth
    }
    // Negated because drawArc measures angles clockwise from three o'clock, so the attribute is
    // applied in the opposite direction.
    val startAngle = -startAngle
    // Example: value 270 in 0..360 gives a 270-degree sweep.
    val sweepAngle = (value - valueFrom) / (valueTo - valueFrom) * 360.0f
    canvas.drawArc(
      progressStrokeWidth, progressStrokeWidth,
      width * 1.0f - progressStrokeWidth,
      height * 1.0f - progressStrokeWidth,
      startAngle, sweepAngle,
      false,
      paint
    )
  }

  companion object
}
