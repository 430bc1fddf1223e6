/*
 * A SwipeRefreshLayout that stops claiming a gesture once the finger moves sideways beyond the
 * touch slop, and that sizes itself to its first child. Each down event resets interceptEnabled
 * and records downX. Move events compare the horizontal distance with touchSlop, which is read
 * once from ViewConfiguration at construction.
 */
package com.ralviria.main.view.appwidget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class OneChildSwipeRefreshLayout(context: Context, attributeSet: AttributeSet?) :
    SwipeRefreshLayout(context, attributeSet) {

    @JvmField
    var downX = 0f
    @JvmField
    var touchSlop = 0
    @JvmField
    var interceptEnabled = true

    init {
        initTouchSlop()
    }

    fun initTouchSlop() {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptEnabled = true
                downX = e.x
            }
            MotionEvent.ACTION_MOVE -> {
                val nowX = e.x
                val deltaX = abs(nowX - downX)
                // For example, with touchSlop 16, a down at x=100 and a move to x=120 give a
                // deltaX of 20, so interception stays off until the next down.
                if (deltaX > touchSlop) {
                    interceptEnabled = false
                }
            }
        }
        return if (!interceptEnabled) {
            false
        } else {
            super.onInterceptTouchEvent(e)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This needs a child at index 0, and that child's measured size replaces whatever the
        // superclass measured.
        val childView = getChildAt(0)
        measureChild(childView, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(childView.measuredWidth, childView.measuredHeight)
    }
}
