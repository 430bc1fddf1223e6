/*
 * Binds each WidgetColor to a recycled ImageView cell. A checked cell gets a yellow border
 * background. The first item draws a blank light-grey swatch, and every other item draws a circle
 * in its parsed color string.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import drawable.BlankColorDrawable
import drawable.CheckedBorderDrawable
import drawable.ColorCircleDrawable

class BgColorAdapter : BaseQuickAdapter<WidgetColor, BaseViewHolder>(R.layout.item_color_bg_adapter) {
    override fun convert(holder: BaseViewHolder, item: WidgetColor) {
        if (item.isChecked) {
            (holder.itemView as ImageView).also {
                it.background = CheckedBorderDrawable(Color.parseColor("#FFE666"))
                if (item.isFirst) {
                    it.setImageDrawable(BlankColorDrawable(Color.parseColor("#ffeeeeee")))
                } else {
                    // Color.parseColor throws IllegalArgumentException if item.color cannot be
                    // parsed.
                    it.setImageDrawable(ColorCircleDrawable(Color.parseColor(item.color)))
                }
            }
        } else {
            (holder.itemView as ImageView).also {
                if (item.isFirst) {
                    it.setImageDrawable(BlankColorDrawable(Color.parseColor("#ffeeeeee")))
                } else {
                    it.setImageDrawable(ColorCircleDrawable(Color.parseColor(item.color)))
                }
                // The background is cleared because views are recycled; otherwise a border from an
                // earlier checked item would remain.
                it.background = null
            }
        }
    }
}
