package com.ralviria.main.util

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopTask(private val recyclerView: RecyclerView) : Runnable{
  override fun run() {
    // The target y is -8dp, which is 8dp above the origin.
    recyclerView.scrollTo(0, (-8).dpToPxInt())
  }
}
