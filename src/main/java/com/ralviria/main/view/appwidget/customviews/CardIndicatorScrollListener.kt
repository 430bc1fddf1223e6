/*
 * Turns the horizontal scroll deltas of a RecyclerView into a 0 to 100 progress for a
 * CardIndicator, treating each item as scrollPerItem pixels of scroll. indicator, recyclerView and
 * scrollPerItem must all be set before the first scroll callback.
 */
package com.ralviria.main.view.appwidget.customviews

import androidx.recyclerview.widget.RecyclerView

class CardIndicatorScrollListener : RecyclerView.OnScrollListener() {
    private var totalScrollDistance = 0
    var scrollPerItem = 0
    lateinit var indicator: CardIndicator
    lateinit var recyclerView: RecyclerView

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        // The item count comes from the recyclerView property, not from rv. Example: scrollPerItem
        // 300 with 4 items gives 900, and an accumulated 450 then gives 50.
        val maxScroll = scrollPerItem * (recyclerView.adapter!!.itemCount - 1)
        totalScrollDistance += dx
        // Clamping keeps overscroll deltas from pushing the progress past either end.
        if (totalScrollDistance > maxScroll)
            totalScrollDistance = maxScroll
        else if (totalScrollDistance < 0)
            totalScrollDistance = 0
        // maxScroll is 0 with one item or a scrollPerItem of 0, and then the progress is 0 rather
        // than a division by zero.
        val progress = if (maxScroll == 0) 0f else (totalScrollDistance * 100).toFloat() / maxScroll

        indicator.setCurrentProgress(progress)
    }
}
