package viewutils

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the list up by the height of its first child, so the item above it is laid out.
 */
class UpwardScrollRunnable(private val list: RecyclerView) : Runnable {
    override fun run() {
        val first = list.getChildAt(0) ?: return
        list.scrollBy(0, -first.height)
    }
}
