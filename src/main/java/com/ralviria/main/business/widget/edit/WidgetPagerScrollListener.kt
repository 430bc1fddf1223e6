/*
 * Keeps the widget editor attached to whichever page the snap helper settles on. When a scroll
 * goes idle, the snapped view's adapter position is passed to attachWidgetEditorRootView.
 * Separately, the first scroll callback that arrives while the activity is not loading schedules
 * one attach for position 0. This covers the start, where no idle state has happened yet.
 */
package com.ralviria.main.business.widget.edit

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class WidgetPagerScrollListener(
    private val helper: PagerSnapHelper,
    private val activity: WidgetEditActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // If no view is snapped, or the snapped view has no adapter position, the result is
            // NO_POSITION and no editor is attached.
            val currentPos = helper.findSnapView(recyclerView.layoutManager)?.let {
                recyclerView.getChildAdapterPosition(it)
            } ?: RecyclerView.NO_POSITION

            if (currentPos == RecyclerView.NO_POSITION) return
            activity.attachWidgetEditorRootView(currentPos)
        }
    }

    /**
     * Cleared after the first non-loading scroll callback, so position 0 is attached at most once
     * per listener.
     */
    private var needsInitialScroll = true
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Callbacks during loading are skipped without clearing the flag, so the initial attach
        // waits until loading ends.
        if (activity.isLoading) return
        if (needsInitialScroll) {
            // The attach is posted rather than run inline, so it happens after the current scroll
            // or layout pass finishes.
            recyclerView.post {
                scrollToFirst(activity)
            }
            needsInitialScroll = false
        }
    }

    companion object {
        private fun scrollToFirst(receiver: WidgetEditActivity) {
            receiver.attachWidgetEditorRootView(0)
        }
    }
}
