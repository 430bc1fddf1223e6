package viewutils

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the list down by the height of the item at position, so the item after it is laid out.
 */
class DownwardScrollRunnable(private val list: RecyclerView, private val position: Int) : Runnable {
    override fun run() {
        val item = list.findViewHolderForLayoutPosition(position)?.itemView ?: return
        list.scrollBy(0, item.height)
    }
}
