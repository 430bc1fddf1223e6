/*
 * Draws a centred row of indicator dots in which the slot at currentItem is a wider pill with
 * round ends and every other slot is a circle. Dot size and item count are read from the
 * CustomIndicator attributes at construction. gap and selectedWidth are derived from the dot size.
 * onMeasure sizes the view to that content. onLayout caches the view size that onDraw centres
 * against. The setters call postInvalidate, so they may be called off the main thread. Nothing
 * here moves currentItem; the caller must set it.
 */
package com.ralviria.main.view.appwidget.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import kotlin.math.max
import kotlin.math.min

/**
 * ----Description: dot builder---
 */
class RectIndicator @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet
) :
  View(context, attributeSet) {
  @get:Synchronized
  var currentItem: Int = 0
    set(value) {
      // With a single item the setter ignores the new value and does not redraw.
      if (itemCount == 1) return
      field = value
      postInvalidate()
    }

  private var viewWidth: Int = 0
  private var viewHeight: Int = 0
  private var dotSize: Float = 0f
  /**
   * Always equals dotSize after readAttributes; it is both the circle diameter and the pill
   * height.
   */
  private var dotDiameter: Float = 0f
  private var gap: Float = 0f
  private var selectedWidth: Float = 0f
  /**
   * Recomputed in both measureWidth and onDraw. Example: dotSize 12 gives gap 14 and pill 27.96;
   * with 3 items that is 2 * 26 + 27.96 = 79.96.
   */
  private var contentLength: Float = 0f

  @get:Synchronized
  var itemCount: Int = 3
    set(value) {
      field = value
      postInvalidate()
    }
  private var paint: Paint = Paint()
  private var rect: RectF = RectF()
  private val unselectedColor = Color.parseColor("#E2E1E3")
  private val selectedColor = Color.parseColor("#FFD161")

  private fun measureHeight(measureSpec: Int): Int {
    val specMode = MeasureSpec.getMode(measureSpec)
    return if (specMode == MeasureSpec.EXACTLY) {
      MeasureSpec.getSize(measureSpec)
    } else {
      // Wrap height is the dot diameter plus 5 px, e.g. 12 gives 17.
      dotDiameter.toInt() + 5
    }
  }

  private fun measureWidth(measureSpec: Int): Int {
    val specMode = MeasureSpec.getMode(measureSpec)
    val specSize = MeasureSpec.getSize(measureSpec)
    return if (specMode == MeasureSpec.EXACTLY) {
      specSize
    } else {
      // Content length plus 5 px, capped by the parent's size when it gives an upper bound.
      contentLength = max(0, itemCount - 1) * (dotSize + gap) + selectedWidth
      // Under AT_MOST the wrap width (79 + 5 = 84 in the example above) is capped by the spec
      // size. Under UNSPECIFIED it is used as is.
      if (specMode == MeasureSpec.AT_MOST) min((contentLength.toInt() + 5), specSize)
      else contentLength.toInt() + 5
    }
  }

  init {
    readAttributes(attributeSet)
  }

  private fun readAttributes(attributeSet: AttributeSet) {
    val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomIndicator)
    // Styleable index 1 supplies the dot size and index 0 the item count. Both default to 0, which
    // gives zero-sized dots.
    dotSize = typedArray.getDimension(1, 0f)
    itemCount = typedArray.getInteger(0, 0)
    typedArray.recycle()
    dotDiameter = dotSize
    gap = 7 * dotSize / 6
    selectedWidth = dotSize * 2.33f
    paint.apply {
      flags = flags or Paint.ANTI_ALIAS_FLAG
      style = Paint.Style.FILL
      strokeWidth = 0f
      color = this@RectIndicator.unselectedColor
    }
  }

  override fun onDraw(canvas: Canvas?) {
    paint.color = unselectedColor
    contentLength = max(0, itemCount - 1) * (dotSize + gap) + selectedWidth
    val totalLength = contentLength
    // Shifts the row left by half its length so that it is centred. viewWidth / 2 is integer
    // division.
    val startX = ((viewWidth / 2) - (totalLength / 2f))
    val startY = ((viewHeight / 2))
    var x = startX
    val y = startY
    // x advances by the width just drawn plus the gap, so the slots after the pill shift right by
    // the pill's extra width. If currentItem is outside 0 until itemCount, every slot is drawn as
    // a circle.
    for (i in 0 until itemCount) {
      val identical = (i == currentItem)
      if (identical) {
        paint.color = selectedColor
        rect.apply {
          left = x
          top = y - (dotDiameter / 2f)
          right = x + selectedWidth
          bottom = y + (dotDiameter / 2f)
        }
        // A corner radius of half the height rounds the pill's ends fully.
        canvas?.drawRoundRect(rect, dotDiameter / 2f, dotDiameter / 2f, paint)
        x += selectedWidth + gap
      } else {
        paint.color = unselectedColor
        canvas?.drawCircle(x + dotSize / 2f, y.toFloat(), dotDiameter / 2f, paint)
        x += dotSize + gap
      }
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // onDraw centres on these values, and they stay 0 until the first layout.
    viewWidth = width
    viewHeight = height
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    return super.onTouchEvent(event)
  }

  fun setupWithRecyclerView(rv: RecyclerView) {
    // Only the count is copied and no scroll listener is added. A missing adapter gives 0, so no
    // dots are drawn.
    itemCount = rv.adapter?.itemCount ?: 0
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val height = measureHeight(heightMeasureSpec)
    val width = measureWidth(widthMeasureSpec)
    setMeasuredDimension(width, height)
  }
}
