/*
 * Draws itemCount equal rounded squares in a centred row, then one highlighted square over them.
 * The highlight's position comes from currentProgress, a percentage of the row's travel.
 * setupWithRecyclerView feeds that percentage by adding up horizontal scroll deltas, so the
 * highlight slides with the list. onDraw snaps the highlight onto a slot when it is within 5 px of
 * one. onLayout caches the view size used for centring.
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
class SnapIndicator @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet
) :
  View(context, attributeSet) {
  @get:Synchronized
  var currentItem = 0
    set(value) {
      field = value
      postInvalidate()
    }

  @get:Synchronized
  var currentProgress = 0f
    set(value) {
      field = value
      postInvalidate()
    }

  private var viewWidth: Int = 0
  private var viewHeight: Int = 0
  private var dotSize: Float = 0f
  private var dotThickness: Float = 0f
  private var dotSpacing: Float = 0f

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

  private fun measureWidth(measureSpec: Int): Int {
    val specMode = MeasureSpec.getMode(measureSpec)
    var specSize = MeasureSpec.getSize(measureSpec)
    if (specMode != MeasureSpec.EXACTLY) {
      // Example: dotSize 10 (spacing also 10) and 4 items give 4 * 10 + 3 * 10 = 70. In both
      // AT_MOST and UNSPECIFIED modes the width becomes the smaller of 71 and the spec size.
      val contentLength = itemCount * dotSize + max(0, itemCount - 1) * dotSpacing
      specSize = min(contentLength.toInt() + 1, specSize)
    }

    return specSize
  }

  private fun measureHeight(measureSpec: Int): Int {
    val specMode = MeasureSpec.getMode(measureSpec)
    return if (specMode == MeasureSpec.EXACTLY) {
      MeasureSpec.getSize(measureSpec)
    } else {
      dotThickness.toInt() + 5
    }
  }

  init {
    readAttributes(attributeSet)
  }

  private fun readAttributes(attributeSet: AttributeSet) {
    val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomIndicator)
    dotSize = typedArray.getDimension(1, 0f)
    itemCount = typedArray.getInteger(0, 0)
    typedArray.recycle()
    dotThickness = dotSize
    // Dots are square and the spacing between them equals their size.
    dotSpacing = dotThickness
    paint.apply {
      flags = flags or Paint.ANTI_ALIAS_FLAG
      style = Paint.Style.FILL
      strokeWidth = 0f
      color = this@SnapIndicator.unselectedColor
    }
  }

  fun setupWithRecyclerView(rv: RecyclerView, scrollPerItem: Int) {
    itemCount = rv.adapter?.itemCount ?: 0
    rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      // Kept inside the listener, so the count starts at 0 when the listener is registered,
      // whatever the list's scroll offset is at that moment. Only dx is added.
      var scrolledDistance = 0
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Read from the adapter on every callback, so the adapter must still be attached whenever
        // the list scrolls. Example: scrollPerItem 300 with 5 items gives 1200.
        val scrollableLength = scrollPerItem * (rv.adapter!!.itemCount - 1)
        scrolledDistance += dx
        // Clamped to 0..scrollableLength, so overscroll past either end does not push the progress
        // beyond 0..100.
        scrolledDistance = if (scrolledDistance > scrollableLength) {
          scrollableLength
        } else if (scrolledDistance < 0) {
          0
        } else {
          scrolledDistance
        }
        // nothing to scroll: stay at the start instead of dividing by zero
        currentProgress = if (scrollableLength == 0) {
          0f
        } else {
          (scrolledDistance * 100).toFloat() / scrollableLength
        }
      }
    })
  }

  override fun onDraw(canvas: Canvas?) {
    paint.color = unselectedColor
    val totalLength = itemCount * dotSize + max(0, itemCount - 1) * dotSpacing
    val startX = ((viewWidth / 2) - (totalLength / 2f))
    val startY = ((viewHeight / 2))
    val top = startY - (dotThickness / 2f)
    var left = startX
    for (i in 0 until itemCount) {
      rect.apply {
        this.left = left
        this.top = top
        this.right = left + dotSize
        this.bottom = top + dotThickness
      }
      // The left edge advances only between slots; the value after the last slot is never read.
      val hasNext = i != itemCount - 1
      if (hasNext) {
        left += (dotSize + dotSpacing)
      }
      canvas?.drawRoundRect(rect, dotThickness / 2f, dotThickness / 2f, paint)
    }
    paint.color = selectedColor

    // snap the selected dot onto a slot when it is within the tolerance
    var length = (currentProgress * (totalLength - dotSize)) / 100
    val spacing = dotSpacing + dotSize
    val tolerance = 5f
    // Within 5 px past a slot start, the edge snaps back to that slot: 21 % 20 = 1, so length
    // becomes 20.
    if (length % spacing <= tolerance) {
      length = (length / spacing).toInt() * spacing
    }
    // Within 5 px before the next slot, the edge snaps forward. Example: progress 62 gives 37.2;
    // 17.2 + 5 >= 20, so (42.2 / 20).toInt() * 20 = 40. Otherwise, e.g. 27, the edge stays between
    // slots.
    val left2 = if (length % spacing + tolerance >= spacing) {
      ((length + tolerance) / spacing).toInt() * spacing
    } else {
      length
    }

    rect.apply {
      // The offset is measured from the row start, so the highlight lines up with the slots drawn
      // above.
      this.left = startX + left2
      this.top = top
      this.right = this.left + dotSize
      this.bottom = top + dotThickness
    }
    canvas?.drawRoundRect(rect, dotThickness / 2f, dotThickness / 2f, paint)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    viewWidth = width
    viewHeight = height
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    return super.onTouchEvent(event)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val height = measureHeight(heightMeasureSpec)
    val width = measureWidth(widthMeasureSpec)
    setMeasuredDimension(width, height)
  }
}
