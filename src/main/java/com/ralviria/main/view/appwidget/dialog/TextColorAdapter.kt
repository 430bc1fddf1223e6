/*
 * Binds WidgetColor items to ImageView swatches and marks the checked one with a colored
 * background.
 */
package com.ralviria.main.view.appwidget.dialog

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.davinci.R
import drawable.ColorBackgroundDrawable
import drawable.CircleBackgroundDrawable

class TextColorAdapter : BaseQuickAdapter<WidgetColor, BaseViewHolder>(R.layout.item_text_color) {
  override fun convert(holder: BaseViewHolder, item: WidgetColor) {
    if (item.isChecked) {
      (holder.itemView as ImageView).run {
        background = ColorBackgroundDrawable(Color.parseColor("#FFE666"))
        // The first entry shows a fixed-color square instead of its own color.
        if (item.isFirst) {
          setImageDrawable(ColorBackgroundDrawable(Color.parseColor("#ffeeeeee")))
        } else {
          setImageDrawable(CircleBackgroundDrawable(item.color))
        }
      }
    } else {
      (holder.itemView as ImageView).run {
        if (item.isFirst) {
          setImageDrawable(ColorBackgroundDrawable(Color.parseColor("#ffeeeeee")))
        } else {
          setImageDrawable(CircleBackgroundDrawable(item.color))
        }
        // Cleared because holders are reused; a holder that once showed a checked item would
        // otherwise keep its highlight.
        background = null
      }
    }
  }
}
