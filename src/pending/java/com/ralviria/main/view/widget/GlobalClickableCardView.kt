/*
 * Material card whose child adds skip layout requests, and which keeps touches from its children
 * while it is disabled or not clickable.
 */
package com.ralviria.main.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView

class GlobalClickableCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    MaterialCardView(context, attributeSet, defStyleAttr) {

    override fun addView(v: View?, params: ViewGroup.LayoutParams?) {
        // Passes true to addViewInLayout so the add does not request a layout. Index -1 appends
        // the child.
        super.addViewInLayout(v, -1, params, true)
    }

    // 禁用或不可点击时拦截子view的触摸事件
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Once intercepted, touch events go to the card's own onTouchEvent instead of its
        // children.
        return super.onInterceptTouchEvent(ev) || !isEnabled || !isClickable
    }

    override fun addView(child: View?, width: Int, height: Int) {
        // Builds default params with the requested size and adds the child the same way as the
        // other overload.
        val lp = generateDefaultLayoutParams().apply {
            this.width = width
            this.height = height
        }
        super.addViewInLayout(child, -1, lp, true)
    }
}
