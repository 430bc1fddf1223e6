package com.ralviria.main.business.widget.entry

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.min

/**
 * Scrolls its content until the next-to-last view of it (the tabs) reaches the top, where it
 * stays; the last view (the list) fills the height below it and scrolls on from there.
 */
class StickyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    private var refreshView: SwipeRefreshLayout? = null

    /**
     * The refresh layout around this one; it may start a refresh only while the top is shown.
     */
    fun setRefreshView(view: SwipeRefreshLayout) {
        refreshView = view
    }

    private val stickyView: View?
        get() = (getChildAt(0) as? ViewGroup)?.let { it.getChildAt(it.childCount - 2) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val content = getChildAt(0) as? ViewGroup ?: return
        val sticky = stickyView ?: return
        val list = content.getChildAt(content.childCount - 1)
        val listHeight = measuredHeight - sticky.measuredHeight
        if (list.layoutParams.height != listHeight) {
            list.layoutParams.height = listHeight
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val stickyTop = stickyView?.top ?: 0
        if (dy > 0 && scrollY < stickyTop) {
            val scrolled = min(dy, stickyTop - scrollY)
            scrollBy(0, scrolled)
            consumed[1] = scrolled
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        refreshView?.isEnabled = t == 0
    }
}
