/*
 * A SwipeRefreshLayout that stops intercepting a gesture once the finger has moved sideways
 * farther than the system touch slop, so that children keep receiving horizontal drags. The
 * decision resets on each ACTION_DOWN. Until it is made, interception defers to
 * SwipeRefreshLayout.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class DoNotInterceptSwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {

    private var downX = 0f
    private var touchSlop = 0
    private var allowIntercept = true

    init {
        initTouchSlop()
    }

    fun initTouchSlop() {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                allowIntercept = true
                downX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(ev.x - downX) > touchSlop) {
                    // Once cleared, the flag stays false for the rest of the gesture, even if
                    // later moves are vertical. Example: with a slop of 8 and a down at x 100, a
                    // move to x 109 is 9 away, which exceeds the slop.
                    allowIntercept = false
                }
            }
        }
        return if (!allowIntercept) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
