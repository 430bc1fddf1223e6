/*
 * Adds 12 dp of top space only above the item at adapter position 0, and leaves every other item
 * with the default offsets, including views whose position is unknown.
 */
package com.ralviria.main.business.home.discovery.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.util.dpToPxInt

class DiscoveryContentDecor : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (parent.getChildAdapterPosition(view)) {
            0 -> outRect.top = 12.dpToPxInt()
            else -> super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
