/*
 * Makes a linear layout report vertical scrollability from a nested scroll view held inside its
 * first child. It also stops its grandparent from intercepting touches.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView

class ConsumedLinearLayout(
    context: Context, attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    override fun canScrollVertically(direction: Int): Boolean {
        val childAt = getChildAt(0)
        if (childAt is ViewGroup) {
            // 仅支持NestedScrollView
            val scrollView = childAt.getChildAt(1) as? NestedScrollView
            return scrollView?.canScrollVertically(direction) ?: super.canScrollVertically(direction)
        }
        return super.canScrollVertically(direction)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        super.dispatchTouchEvent(event)
        parent?.parent?.requestDisallowInterceptTouchEvent(true)
        // Returning true marks every event as consumed, even if no child handled it.
        return true
    }

}
