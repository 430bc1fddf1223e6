/*
 * Stops the pull-to-refresh container from claiming a gesture once the finger has moved sideways
 * beyond the touch slop, so horizontal swipes reach its children.
 */
package com.ralviria.main.view.appwidget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * 防止 SwipeRefreshLayout 拦截 X 轴滑动事件
 */
class DoNotInterceptSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    private var shouldIntercept = true
    private var downX = 0F
    private var touchSlop: Int = 0

    init {
        initTouchSlop()
    }

    private fun initTouchSlop() {
        val configuration = ViewConfiguration.get(this.context)
        touchSlop = configuration.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                // Each new gesture starts with interception allowed again, so one sideways swipe
                // does not block later vertical pulls.
                shouldIntercept = true
            }

            MotionEvent.ACTION_MOVE -> {
                val positionX = ev.x
                val difference = positionX - downX
                // Only horizontal distance counts. For example, with a slop of 16 px, a move 17 px
                // from downX turns interception off until the next ACTION_DOWN.
                if (abs(difference) > touchSlop) {
                    shouldIntercept = false
                }
            }

            else -> {}
        }
        return if (shouldIntercept) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }
}
