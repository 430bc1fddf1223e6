/*
 * Draws each WidgetColor as an ImageView in the background-color list. A checked item gets a
 * highlight background from SelectedBackgroundDrawable, and an unchecked one has its background
 * removed. The image is an empty light-gray circle for the first entry and a circle filled with
 * the item's own color for every other entry. The adapter only renders. Checked state is changed
 * by the dialog, which then asks for the row to be redrawn.
 */
package com.ralviria.main.view.others.dialog

import android.graphics.Color
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R

import app.widget.ui.view.dialog.drawable.EmptyCircleDrawable
import app.widget.ui.view.dialog.drawable.SelectedBackgroundDrawable
import app.widget.ui.view.dialog.drawable.ColorCircleDrawable

/**
 * The root view of R.layout.item_color must be an ImageView, because convert casts itemView to
 * ImageView.
 */
class BgColorAdapter : BaseQuickAdapter<WidgetColor, BaseViewHolder>(R.layout.item_color) {

    override fun convert(holder: BaseViewHolder, item: WidgetColor) {
        if (item.isChecked){
            val background = SelectedBackgroundDrawable(Color.parseColor("#FFE666"))
            holder.itemView.background = background
            // item.color is parsed for every item, including the first one, so each entry's string
            // must be a format that Color.parseColor accepts or binding throws.
            val bg = ColorCircleDrawable(Color.parseColor(item.color))
            if (item.isFirst){
                (holder.itemView as ImageView).setImageDrawable(
                    EmptyCircleDrawable(
                        Color.parseColor("#ffeeeeee")
                    ))
            }else{
                (holder.itemView as ImageView).setImageDrawable(bg)
            }

        }else{
            // Views are recycled, so the highlight has to be cleared here. Otherwise a view that
            // last showed a checked item would keep its highlight.
            holder.itemView.background = null
            val bg = ColorCircleDrawable(Color.parseColor(item.color))
            if (item.isFirst){
                (holder.itemView as ImageView).setImageDrawable(
                    EmptyCircleDrawable(Color.parseColor("#ffeeeeee")))
            }else{
                (holder.itemView as ImageView).setImageDrawable(bg)
            }
        }
    }
}
