/*
 * Binds each WidgetColor to an ImageView cell in a color list. The first item draws an outline
 * swatch in place of its color, and a checked item also gets a highlighted transparency
 * background.
 */
package com.ralviria.main.view.appwidget

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import drawable.OutlineColorDrawable
import drawable.SolidColorDrawable
import drawable.TransparencyBackground

class TextColorAdapter : BaseQuickAdapter<WidgetColor, BaseViewHolder>(
  R.layout.viewholder_text_color_image
) {

  /**
   * Both branches set the drawable and the background every time, so a recycled cell never keeps
   * an earlier item's highlight.
   */
  override fun convert(holder: BaseViewHolder, item: WidgetColor) {
    if (item.isChecked) {
      (holder.itemView as ImageView).apply {
        background = TransparencyBackground(Color.parseColor("#FFE666"))
        if (item.isFirst) {
          setImageDrawable(OutlineColorDrawable(Color.parseColor("#ffeeeeee")))
        } else {
          // item.color must be a string that Color.parseColor accepts, or it throws
          // IllegalArgumentException.
          setImageDrawable(SolidColorDrawable(Color.parseColor(item.color)))
        }
      }
    } else {
      (holder.itemView as ImageView).apply {
        if (item.isFirst) {
          setImageDrawable(OutlineColorDrawable(Color.parseColor("#ffeeeeee")))
        } else {
          setImageDrawable(SolidColorDrawable(Color.parseColor(item.color)))
        }
        background = null
      }
    }
  }
}
