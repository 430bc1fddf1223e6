/*
 * Coordinator layout that stops the parent from taking touch gestures while scrollTarget is
 * scrolled away from its top. It also pushes every child except buyButton below the top system
 * inset.
 */
package com.ralviria.main.view.vip

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChildHelper
import com.ralviria.main.R
import com.ralviria.main.util.logInfo
import navbar.NavBarInsets

class SelfCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    var scrollTarget: View? = null

    private var nestedScrollHelper = NestedScrollingChildHelper(this)

    /**
     * While scrollTarget is scrolled down, the parent is told not to intercept, and the event is
     * reported as consumed even when no child handled it. At scrollY 0, or with no scrollTarget,
     * the parent may intercept again.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val scrollY = scrollTarget?.scrollY ?: 0
        logInfo("dispatch_ev:  ${ev?.actionMasked.toString()}, scrollY: $scrollY", "SelfCoordinatorLayout")
        parent.requestDisallowInterceptTouchEvent(if (0 >= scrollY) {
            false
        } else {
            true
        })
        return super.dispatchTouchEvent(ev) || scrollY > 0
    }

    override fun onLayoutChild(child: View, layoutDirection: Int) {
        // The top margin is reset to the current top inset on each layout pass before super
        // positions the child, so only buyButton keeps its own margins.
        if (child.id != R.id.buyButton) {
            (child.layoutParams as LayoutParams).apply {
                this.topMargin = NavBarInsets.getTopInset(context)
                child.layoutParams = this
            }
        }

        super.onLayoutChild(child, layoutDirection)
    }

    companion object {
    }

}
