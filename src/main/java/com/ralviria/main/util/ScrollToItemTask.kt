/*
 * A Runnable that scrolls a RecyclerView until the bottom of the item at a layout position shows,
 * plus 8dp.
 */
package com.ralviria.main.util

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

class ScrollToItemTask(private val recyclerView: RecyclerView, private val position: Int) : Runnable {
  override fun run() {
    val itemView = recyclerView.findViewHolderForLayoutPosition(position)?.itemView
    val visibleRect = Rect()
    val location = intArrayOf(0,0)
    itemView?.getLocationOnScreen(location)
    itemView?.getGlobalVisibleRect(visibleRect)
    val invisibleTop = (visibleRect.top - location[1]).takeIf { it >= 0 } ?: 0
    // An item that is not laid out scrolls only 8dp. A 300px item showing its top 200px scrolls
    // 100px plus 8dp.
    val invisibleBottom = ((itemView?.height?:0) - invisibleTop - visibleRect.height()).takeIf { it >= 0 } ?: 0
    val scrollBy = invisibleBottom + 8.dpToPxInt()
    recyclerView.scrollBy(0, scrollBy)
  }
}
