/*
 * A ConstraintLayout that takes its vertical scrollability from its second child when that child
 * is a NestedScrollView, and reports every touch event it dispatches as consumed.
 */
package com.ralviria.main.view.appwidget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

class ConsumedConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    override fun canScrollVertically(direction: Int): Boolean {
        // getChildAt returns null when there are fewer than two children, which fails the type
        // check and falls back to super.
        val child = getChildAt(1)
        return if (child is NestedScrollView) {
            child.canScrollVertically(direction)
        } else {
            super.canScrollVertically(direction)
        }
    }

    //预处理所有触摸事件
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        super.dispatchTouchEvent(ev)
        // Returning true even when no child handled the event makes the parent treat each gesture
        // as taken here.
        return true
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
