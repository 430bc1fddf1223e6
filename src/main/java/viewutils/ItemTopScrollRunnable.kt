package viewutils

import androidx.recyclerview.widget.RecyclerView

/**
 * Smoothly scrolls the list until the item at position is at its top.
 */
class ItemTopScrollRunnable(private val list: RecyclerView, private val position: Int) : Runnable {
    override fun run() {
        val item = list.findViewHolderForLayoutPosition(position)?.itemView ?: return
        list.smoothScrollBy(0, item.top)
    }
}
