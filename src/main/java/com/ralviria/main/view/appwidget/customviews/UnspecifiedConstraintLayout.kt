/*
 * A ConstraintLayout that takes its vertical scrollability from its second child when that child
 * is a NestedScrollView. It reports every dispatched touch event as consumed. When given an
 * UNSPECIFIED height it measures with a size hint of 0.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

class UnspecifiedConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
  override fun canScrollVertically(direction: Int): Boolean {
    // Child index 1 only. The safe cast falls back to the default behaviour for any other child
    // type.
    val nestedScrollView = (getChildAt(1) as? NestedScrollView?)
    return if (nestedScrollView != null) {
      nestedScrollView.canScrollVertically(direction)
    } else {
      super.canScrollVertically(direction)
    }
  }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    super.dispatchTouchEvent(ev)
    // Reports the event as handled even if no child consumed it, so later events of the same
    // gesture keep coming here.
    return true
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var newHeightMeasureSpec = heightMeasureSpec
    if (MeasureSpec.getMode(newHeightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      // Only the size hint is dropped; EXACTLY and AT_MOST specs pass through unchanged.
      newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
      super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    } else {
      super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
  }
}
