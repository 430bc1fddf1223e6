/*
 * Pads a horizontal RecyclerView so its first and last items can sit centred on screen. The
 * padding is half of the screen width left over after the widget's dp width for the given size.
 */
package com.ralviria.main.business.widget.edit

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getScreenWidth

class WidgetItemDecoration(
    private val size: AppWidget.Size,
    private val activity: WidgetEditActivity
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // For example, on a 1080 px screen at 3 px per dp, Small leaves (1080 − 462) / 2 = 309 px.
        // Middle and Large share the 316 dp width.
        val offset = when (size) {
            AppWidget.Size.Small -> (getScreenWidth(activity) - dpToPxInt(154)) / 2
            AppWidget.Size.Middle -> (getScreenWidth(activity) - dpToPxInt(316)) / 2
            AppWidget.Size.Large -> (getScreenWidth(activity) - dpToPxInt(316)) / 2
            AppWidget.Size.SuperLarge -> (getScreenWidth(activity) - dpToPxInt(240)) / 2
        }
        // Only the first item gets the left inset, and only the last item gets the right one. A
        // single item gets both.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = offset
        } else {
            outRect.left = dpToPxInt(0)
        }
        // With no adapter attached, the comparison yields null rather than true, so the right
        // inset stays 0.
        if (parent.adapter?.let { parent.getChildAdapterPosition(view) == it.itemCount - 1 } == true) {
            outRect.right = offset
        } else {
            outRect.right = dpToPxInt(0)
        }
    }
}
