/*
 * Draws a row of itemCount dots centered in the view, plus a marker in a second color whose
 * horizontal position follows a progress value from 0 to 100. setCurrentProgress sets that value
 * directly, as CardIndicatorScrollListener does while scrolling. setCurrentItem instead derives it
 * from an item index. onLayout caches the view size that onDraw centers on. When the width is not
 * exact, onMeasure asks for just enough width to hold the dots.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ralviria.main.R
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.getColorCompat

class CardIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    private var currentProgress = 0f
    private var currentItem = 0
    private var itemCount = 0

    fun setCurrentProgress(progress: Float) {
        currentProgress = progress
        postInvalidate()
    }

    fun setCurrentItem(item: Int) {
        // With one item the divisor below would be zero, so the call is ignored. Example: 5 items
        // with item 2 give 2*100/4 = 50.
        if (itemCount == 1) return
        currentItem = item
        currentProgress = item.toFloat() * 100 / (itemCount - 1)
        postInvalidate()
    }

    fun setItemCount(count: Int) {
        // A count of 0 hides the view and keeps the old itemCount. A later non-zero count shows it
        // again.
        if (count == 0) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        itemCount = count
        // The wrap_content width follows the count, so the view is measured again.
        requestLayout()
        postInvalidate()
    }

    private var viewWidth = 0
    private var viewHeight = 0
    private var itemWidth = 0f
    private var itemHeight = 0f
    private var itemSpacing = 0f

    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rect: RectF = RectF()

    private var indicatorColor = 0
    private var progressColor = 0

    init {
        itemWidth = dpToPx(8f)
        itemHeight = dpToPx(8f)
        itemSpacing = dpToPx(12f)
        indicatorColor = getColorCompat(context, R.color.card_indicator)
        progressColor = getColorCompat(context, R.color.keypad_green)
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        // An exact height is used as is. Otherwise the view is the dot height plus 5px.
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            else -> itemHeight.toInt() + 5
        }
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        var size = MeasureSpec.getSize(widthMeasureSpec)
        when (mode) {
            MeasureSpec.EXACTLY -> {
            }
            else -> {
                // The dot widths plus the gaps between them, with 1px extra for rounding, capped
                // at the spec size. For example, 5 dots of 16px with 24px gaps need 80 + 96 = 176,
                // so the view asks for 177.
                val requiredSize =
                    itemWidth * itemCount + itemSpacing * kotlin.math.max(0, itemCount - 1)
                size = kotlin.math.min(requiredSize.toInt() + 1, size)
            }
        }

        return size
    }

    override fun onDraw(canvas: Canvas?) {
        paint.color = indicatorColor
        val requiredSize = itemWidth * itemCount + itemSpacing * kotlin.math.max(0, itemCount - 1)
        // Left edge of the first dot, chosen so the row is centered in the last laid-out width.
        val start = (viewWidth / 2) - requiredSize / 2
        val y = (viewHeight / 2) - itemHeight / 2
        var offset = start

        for (i in 0 until itemCount) {
            rect.left = offset
            rect.top = y
            rect.right = offset + itemWidth
            rect.bottom = y + itemHeight

            canvas?.drawCircle(itemWidth / 2f + offset, (viewHeight / 2).toFloat(), itemHeight / 2, paint)

            if (i != itemCount - 1) {
                offset += itemWidth + itemSpacing
            }
        }

        paint.color = progressColor
        val maxOffset = itemCount * itemWidth + itemSpacing * kotlin.math.max(0, itemCount - 1)

        // Maps 0..100 onto 0..(row width - itemWidth), which are the left edges of the first and
        // last dots.
        val progressOffset = currentProgress * (maxOffset - itemWidth) / 100

        val tmp = (itemWidth + itemSpacing)
        offset = progressOffset

        // snap the progress mark onto a dot when it is within 5px of one
        if (offset % tmp <= 5) offset = (offset / tmp).toInt() * tmp
        // Example with a stride of 40: an offset of 78.4 leaves 38.4, and 38.4 + 5 >= 40, so it
        // moves to (83.4 / 40).toInt() * 40 = 80. An offset of 82 leaves 2, so the line above
        // snaps it down to 80. Offsets further from a dot leave the marker between dots.
        if (offset % tmp + 5 >= tmp) offset = ((offset + 5) / tmp).toInt() * tmp

        rect.left = start + offset
        rect.top = y
        rect.right = rect.left + itemWidth
        rect.bottom = y + itemHeight
        // A corner radius of half the height rounds the marker's ends. With equal width and
        // height, a snapped marker covers a dot exactly.
        canvas?.drawRoundRect(rect, itemHeight / 2, itemHeight / 2, paint)

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Cached for onDraw, which centers the dots and the marker on these values.
        viewWidth = width
        viewHeight = height
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }
}
