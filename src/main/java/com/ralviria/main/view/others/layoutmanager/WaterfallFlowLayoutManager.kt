/*
 * Staggered-grid layout manager whose vertical scrolling can be switched off at runtime. Its
 * layout passes and scroll-state changes catch and print any Throwable instead of letting it
 * propagate.
 */
package com.ralviria.main.view.others.layoutmanager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class WaterfallFlowLayoutManager : StaggeredGridLayoutManager {
    private var scrollEnabled = true

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(spanCount: Int, orientation: Int) : super(spanCount, orientation)

    //禁止预测动画
    override fun supportsPredictiveItemAnimations(): Boolean = false

    fun setScrollEnabled(flag: Boolean) {
        scrollEnabled = flag
    }

    /**
     * Both checks must hold: the flag and the base answer, which depends on vertical orientation.
     */
    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()

    /**
     * A Throwable thrown during layout is printed and swallowed, so that layout pass ends early
     * instead of crashing.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Failures from the base scroll-state handling are likewise printed and dropped.
     */
    override fun onScrollStateChanged(state: Int) {
        try {
            super.onScrollStateChanged(state)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
