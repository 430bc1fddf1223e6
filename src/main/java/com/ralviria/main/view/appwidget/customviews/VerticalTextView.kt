/*
 * Draws two fixed characters stacked vertically around the view's centre, using its own 13sp grey
 * paint. onDraw does not call super, so the TextView's own text is never painted.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralviria.main.util.spToPxInt

/**
 * ----Description: 创造一个仅适用于“更多”的竖向版本view---
 */
class VerticalTextView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet
) : AppCompatTextView(context, attrs) {

  private var textHeight: Int = 0
  private var baselineOffset: Int = 0

  private val paint = Paint()

  init {
    paint.isAntiAlias = true
    paint.isFilterBitmap = true
    setupPaint(attrs)
  }

  private fun setupPaint(attrs: AttributeSet) {

    paint.apply {
      flags = flags or Paint.ANTI_ALIAS_FLAG
      textSize = 13.spToPxInt().toFloat()
      color = Color.parseColor("#AAAAAA")
      textAlign = Paint.Align.CENTER
    }

    val temp = Rect()
    // Both characters are measured as one pair. Their shared height positions each of them.
    paint.getTextBounds("更多", 0, 2, temp)
    textHeight = temp.bottom - temp.top
    // Offset from the vertical centre to the baseline that centres the glyph box. Example: bounds
    // top -10 and bottom 3 give height 13 and offset 6 - 3 = 3.
    baselineOffset = textHeight / 2 - temp.bottom
  }

  override fun onDraw(canvas: Canvas) {

    val xCenter = width / 2
    val yCenter = height / 2
    // Each character sits half a text height plus one fifth of a text height away from the centre,
    // above or below.
    val gap = textHeight / 5

    val topTextY = yCenter - textHeight / 2 + baselineOffset - gap
    canvas.drawText("更", xCenter.toFloat(), topTextY.toFloat(), paint)

    val bottomTextY = yCenter + textHeight / 2 + baselineOffset + gap
    canvas.drawText("多", xCenter.toFloat(), bottomTextY.toFloat(), paint)
  }
}
