/*
 * Gives each settings row a background by its place among the adapter's data rows, and adds 12 dp
 * above the first row. getItemOffsets finds the row's data index and hands it to
 * setItemBackground, which sets the background as a side effect of offset measuring.
 */
package com.ralviria.main.view.others.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.view.others.adapter.SettingsAdapter

class SettingsItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        if (adapter !is SettingsAdapter) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        val data = adapter.data
        if (data.isNullOrEmpty()) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }
        val size = adapter.data.size
        // Subtracting headerLayoutCount turns the adapter position into a data index, so header
        // rows come out negative.
        val viewPosition = parent.getChildAdapterPosition(view) - adapter.headerLayoutCount
        setItemBackground(outRect, view, viewPosition, size)
    }

    private fun setItemBackground(outRect: Rect, view: View, position: Int, size: Int) {
        // when takes the first match: with size 3, rows 0, 1, 2 get top shape, white, bottom
        // shape; with size 1 the lone row gets only the top shape. Negative or out-of-range
        // indexes keep their current background.
        when (position) {
            0 -> {
                view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.shape_item_background_top, view.context.theme)
                outRect.top = dpToPxInt(12)
            }
            in 1..(size - 2) -> view.setBackgroundResource(android.R.color.white)
            size - 1 -> view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.shape_item_background_bottom, view.context.theme)
        }
    }
}
