/*
 * Swipe-to-refresh container that starts its pull gesture only while a descendant NestedScrollView
 * tagged "NestedScrollView" sits at its top.
 */
package com.ralviria.main.view.vip

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SelfSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    private var nestedScrollView: NestedScrollView? = null

    init {
        nestedScrollView = findViewWithTag<NestedScrollView>("NestedScrollView")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Looked up again once the children are inflated. If no tagged view exists, scrollY is
        // taken as 0 and interception is left entirely to SwipeRefreshLayout.
        nestedScrollView = findViewWithTag<NestedScrollView>("NestedScrollView")
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val scrollY = nestedScrollView?.scrollY ?: 0
        /**
         * 只有滑到顶才响应父布局的滑动
         */
        return scrollY <= 0 && super.onInterceptTouchEvent(ev)
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    companion object {
    }

}
