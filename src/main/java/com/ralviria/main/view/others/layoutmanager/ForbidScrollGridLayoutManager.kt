/*
 * Grid layout manager that reports it cannot scroll either way. RecyclerView checks these answers
 * before scrolling on touch, so items lay out in the grid but stay put.
 */
package com.ralviria.main.view.others.layoutmanager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager

class ForbidScrollGridLayoutManager : GridLayoutManager {
    /**
     * This four-argument signature is the one RecyclerView looks up when a layout manager is named
     * in XML.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) : super(context, spanCount, orientation, reverseLayout)

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
}
