/*
 * Turns scrolling of the discovery list into TabSelected events that carry the first visible
 * position. No events are sent while paused is true, and a drag or an idle state clears it.
 */
package com.ralviria.main.business.home.discovery.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.ralviria.main.business.home.discovery.DiscoveryEvent

class DiscoveryContentScrollListener(
    private val onUiEvent: (DiscoveryEvent) -> Unit
) : RecyclerView.OnScrollListener() {

    var paused = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        handleScrollState(newState)
    }

    // A user drag or an idle list resumes reporting of scroll positions.
    fun handleScrollState(newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_IDLE -> {
                paused = false
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (paused) return
        // Lists with any other layout manager send no events.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItemPosition = ExposeRecyclerView.getFirstVisibleItemPosition(layoutManager)
        val lastVisibleItemPosition = ExposeRecyclerView.getLastVisibleItemPosition(layoutManager)
        // Fires on every scroll callback, so the same position can be sent many times in a row.
        onUiEvent.invoke(DiscoveryEvent.TabSelected(firstVisibleItemPosition))
    }
}
