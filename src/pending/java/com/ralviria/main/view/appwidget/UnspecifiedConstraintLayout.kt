/*
 * ConstraintLayout that asks its second child, if that child is a NestedScrollView, whether it can
 * scroll vertically, and otherwise uses the default answer. It claims every touch event. Under an
 * UNSPECIFIED height it measures with a size of 0.
 */
package com.ralviria.main.view.appwidget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

class UnspecifiedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    override fun canScrollVertically(direction: Int): Boolean {
        return getChildAt(1).let { it as? NestedScrollView }?.canScrollVertically(direction)
            ?: super.canScrollVertically(direction)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true regardless of the children's result keeps parents from receiving the rest
        // of the gesture.
        super.dispatchTouchEvent(ev)
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
