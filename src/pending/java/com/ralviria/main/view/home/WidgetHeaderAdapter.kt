/*
 * Fills each header row with an icon and a title from a WidgetHeaderItem.
 */
package com.ralviria.main.view.home

import android.widget.ImageView
import android.widget.TextView
import com.app.main.model.home.WidgetHeaderItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R

class WidgetHeaderAdapter :
    BaseQuickAdapter<WidgetHeaderItem, BaseViewHolder>(R.layout.rv_home_header_item) {

    /**
     * When icon is 0 the image view is not touched, so a recycled row keeps the drawable it last
     * showed.
     */
    override fun convert(holder: BaseViewHolder, item: WidgetHeaderItem) {
       val image: ImageView = holder.getView(R.id.home_header_image)
       val title: TextView = holder.getView(R.id.home_header_tv)

       // An icon of 0 means no image is set
       item.icon.takeIf { it != 0 }?.let { image.setImageResource(it) }
       title.text = item.title
    }
}
