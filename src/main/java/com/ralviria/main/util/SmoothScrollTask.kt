/*
 * Smoothly scrolls a RecyclerView over 600 ms so the item at a layout position lines up with the
 * list's top edge, using the screen offset between the two. When the item has no view holder, it
 * falls back to smoothScrollToPosition.
 */
package com.ralviria.main.util

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollTask(private val recyclerView: RecyclerView, private val position: Int) : Runnable {
  override fun run() {
    recyclerView
      .findViewHolderForLayoutPosition(position)?.itemView?.also { v ->
        val location = intArrayOf(0,0)
        v.getLocationOnScreen(location)
        val visibleRect = Rect()
        recyclerView.getGlobalVisibleRect(visibleRect)
        recyclerView.logDebug("smoothScrollBy... ${location[1]},  ${visibleRect.top} ")
        recyclerView.smoothScrollBy(0, location[1]-visibleRect.top, null, 600)
      } ?: recyclerView.smoothScrollToPosition(position)
  }
}
