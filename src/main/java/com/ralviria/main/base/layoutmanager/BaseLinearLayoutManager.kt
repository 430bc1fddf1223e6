/*
 * Wraps LinearLayoutManager so that each scroll axis can be switched off. Each canScroll check
 * requires both its flag and the base class's orientation check.
 */
package com.ralviria.main.base.layoutmanager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BaseLinearLayoutManager : LinearLayoutManager {
    /**
     * Starts true, so scrolling behaves as in LinearLayoutManager until the setter clears it.
     */
    private var verticalScrollEnabled = true
    private var horizontalScrollEnabled = true
    @JvmOverloads
    constructor(context: Context?, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    fun setVerticalScrollEnabled(b: Boolean) {
        verticalScrollEnabled = b
    }

    /**
     * Returns true only when horizontalScrollEnabled is set and the base orientation is
     * horizontal.
     */
    override fun canScrollHorizontally(): Boolean {
        return horizontalScrollEnabled && super.canScrollHorizontally()
    }

    /**
     * With the flag cleared, this returns false even for a VERTICAL layout, which stops vertical
     * scrolling.
     */
    override fun canScrollVertically(): Boolean {
        return verticalScrollEnabled && super.canScrollVertically()
    }
}
