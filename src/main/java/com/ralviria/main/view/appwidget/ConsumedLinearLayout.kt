/*
 * Makes a LinearLayout take every touch sequence it receives and stop its grandparent from
 * intercepting, while reporting vertical scrollability from a nested scroll view inside it.
 */
package com.ralviria.main.view.appwidget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView

class ConsumedLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    override fun canScrollVertically(direction: Int): Boolean {
        // Checks for a NestedScrollView as the second child of the first child; if any step of
        // that path fails, the layout's own answer is used.
        return (((getChildAt(0) as? ViewGroup)?.getChildAt(1) as? NestedScrollView)?.canScrollVertically(direction)) ?: super.canScrollVertically(direction)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        super.dispatchTouchEvent(ev)
        // 消费 Touch Event，并禁止上上级 ViewGroup 拦截 Touch Event
        parent?.parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }
}
