/*
 * Linear layout manager that reports no horizontal or vertical scrolling. RecyclerView then will
 * not scroll it by drag or fling, while its items still lay out as a list.
 */
package com.ralviria.main.view.others.layoutmanager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class ForbidScrollLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    /**
     * This signature lets RecyclerView create the manager from an XML layoutManager attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
}
