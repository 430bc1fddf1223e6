/*
 * Turns RecyclerView scroll callbacks into ScrollPositionChanged events that carry the first
 * visible position and go to the callback given at construction. Reporting stops while paused is
 * true, and only the dragging or idle state clears it.
 */
package com.ralviria.main.business.widget.entry

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.baggins.exposer.ExposeRecyclerView

class WidgetEntryScrollListener(
    onUiEvent: (WidgetEntryEvent) -> Unit,
) : RecyclerView.OnScrollListener() {

    val uiEventHandler = onUiEvent
    var paused = false

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        handleScrollState(newState)
    }

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        if (paused) return
        // Any other layout manager sends no events.
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        val first = ExposeRecyclerView.getFirstVisibleItemPosition(lm)
        @Suppress("UNUSED_VARIABLE")
        val last = ExposeRecyclerView.getLastVisibleItemPosition(lm)
        uiEventHandler(WidgetEntryEvent.ScrollPositionChanged(first))
    }

    // Position reporting resumes once the user drags or scrolling comes to rest.
    fun handleScrollState(state: Int) {
        // SETTLING leaves paused as it is, so a pause set elsewhere lasts through a fling until it
        // comes to rest.
        when (state) {
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_IDLE,
            -> paused = false
        }
    }
}
