package com.ralviria.main.util

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopTask(private val recyclerView: RecyclerView) : Runnable{
  override fun run() {
    // Scrolls back 8dp, so the item above the first shown one is laid out.
    recyclerView.scrollBy(0, (-8).dpToPxInt())
  }
}
