/*
 * Shows widget style templates in a grid where each row's layout follows the model's size value,
 * used as the view type. convert fills the thumbnail, tip label, rounded background, VIP badge and
 * name for every row. The constructor flag picks a three-line or two-line square layout for size
 * 2, once, when the adapter is created. After each bind, the listener (if one is set) gets the
 * item, its view and its position.
 */
package com.ralviria.main.business.widget.entry.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.dp
import com.ralviria.main.view.binding.ViewBindUtils
import listener.ItemClickListener

class SceneItemGridAdapter(
    threeLine: Boolean = true
) : BaseMultiItemQuickAdapter<TemplateWidgetStyleModel, BaseViewHolder>() {

    var itemClickListener: ItemClickListener<TemplateWidgetStyleModel>? = null

    init {
        // Item type 2 switches layout depending on the threeLine flag
        if (threeLine) {
            addItemType(2, R.layout.list_item_widget_square_3_line_item)
        } else {
            addItemType(2, R.layout.list_item_widget_square_2_line_item)
        }
        addItemType(1, R.layout.list_item_widget_non_square_2_line_item)
        // Only sizes 0, 1 and 2 have layouts in this adapter. A null size falls back to 0 through
        // getDefItemViewType, so it gets this two-line square layout.
        addItemType(0, R.layout.list_item_widget_square_2_line_item)
    }

    override fun convert(holder: BaseViewHolder, item: TemplateWidgetStyleModel) {
        val imageView = holder.getView<ImageView>(R.id.imageView)
        val tipImageView = holder.getView<ImageView>(R.id.tipImageView)
        val nameTextView = holder.getView<TextView>(R.id.nameTextView)
        val background = holder.getView<View>(R.id.background)
        val vipIcon = holder.getView<ImageView>(R.id.vipIcon)
        // A null size is read as 0, the same fallback getDefItemViewType uses. The resolved size
        // then sets the limit passed as imageSize when loading the thumbnail.
        val size = AppWidget.Size.getSizeEnumOrThrow(item.size ?: 0)
        val imageSize = AppWidgetSizes.getSizeLimit(size)
        ViewBindUtils.bindImageUrl(
            imageView,
            item.thumbImageUrl,
            asBitmap = item.thumbImageUrl?.endsWith(".gif").let {
                it != null && !it
            },
            imageSize = imageSize
        )
        ViewBindUtils.bindLabelTip(tipImageView, item.tip)
        ViewBindUtils.bindRadius(background, 15f.dp)
        vipIcon.visibility =
            if (item.vipAvailable) View.VISIBLE else View.GONE
        nameTextView.text = item.name
    }

    // The types registered above are size indexes, not the model's own itemType codes.
    override fun getDefItemViewType(position: Int): Int = data[position].size ?: 0

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This returns when position is past the end of data, so list[position] below cannot go
        // out of range.
        val list = data.takeIf { it.size > position } ?: return
        itemClickListener?.onStyleClick(list[position], holder.itemView, position)
    }

    companion object
}
