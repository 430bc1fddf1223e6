/*
 * Draws each WidgetColor as an ImageView in the font-color list, using the text variants of the
 * drawables. A checked item gets a SelectedTextBackground highlight, and an unchecked one has its
 * background cleared. The image is an empty light-gray text circle for the first entry and a
 * TextColorCircleDrawable in the item's color for every other entry. Selection is decided by the
 * dialog, which then has the row redrawn.
 */
package com.ralviria.main.view.others.dialog

import android.graphics.Color
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R

import app.widget.ui.view.dialog.drawable.EmptyTextCircleDrawable
import app.widget.ui.view.dialog.drawable.SelectedTextBackground
import app.widget.ui.view.dialog.drawable.TextColorCircleDrawable

/**
 * The root view of R.layout.item_font_color must be an ImageView, because convert casts itemView
 * to ImageView.
 */
class TextColorAdapter : BaseQuickAdapter<WidgetColor, BaseViewHolder>(R.layout.item_font_color) {

    override fun convert(holder: BaseViewHolder, item: WidgetColor) {
        if (item.isChecked){
            val background = SelectedTextBackground(Color.parseColor("#FFE666"))
            holder.itemView.background = background
            // item.color is parsed even for the first entry, so every color string must be one
            // that Color.parseColor accepts, or binding throws.
            val bg = TextColorCircleDrawable(Color.parseColor(item.color))
            if (item.isFirst){
                (holder.itemView as ImageView).setImageDrawable(
                    EmptyTextCircleDrawable(
                        Color.parseColor("#ffeeeeee")
                    ))
            }else{
                (holder.itemView as ImageView).setImageDrawable(bg)
            }

        }else{
            // Recycled views may still carry a highlight from a checked item, so an unchecked item
            // resets the background.
            holder.itemView.background = null
            val bg = TextColorCircleDrawable(Color.parseColor(item.color))
            if (item.isFirst){
                (holder.itemView as ImageView).setImageDrawable(
                    EmptyTextCircleDrawable(Color.parseColor("#ffeeeeee")))
            }else{
                (holder.itemView as ImageView).setImageDrawable(bg)
            }
        }
    }
}
