/*
 * Lists widget style templates, choosing each row's layout and data-binding class from the model's
 * size, which is read as an AppWidget.Size ordinal. When a holder is created, its view is bound to
 * the generated binding class for its type. convert later fetches that binding and sets its
 * widgetTemplate, so a row only shows data once creation has attached the binding. Large and Small
 * share one layout and one binding class. After each bind, the listener (if set) receives the
 * item, its view and its position.
 */
package com.ralviria.main.business.widget.entry.list

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.databinding.ListItemWidgetMiddleItemBinding
import com.ralviria.main.databinding.ListItemWidgetSmallItemBinding
import com.ralviria.main.databinding.ListItemWidgetSuperLargeItemBinding
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import listener.ItemClickListener

class SceneItemNormalAdapter : BaseMultiItemQuickAdapter<TemplateWidgetStyleModel, BaseViewHolder>() {
    var itemClickListener: ItemClickListener<TemplateWidgetStyleModel>? = null

    init {
        addItemType(AppWidget.Size.SuperLarge.ordinal, R.layout.list_item_widget_super_large_item)
        addItemType(AppWidget.Size.Large.ordinal, R.layout.list_item_widget_small_item)
        addItemType(AppWidget.Size.Middle.ordinal, R.layout.list_item_widget_middle_item)
        addItemType(AppWidget.Size.Small.ordinal, R.layout.list_item_widget_small_item)
    }

    override fun convert(holder: BaseViewHolder, item: TemplateWidgetStyleModel) {
        // Each branch fetches the binding class attached for the same type in
        // onItemViewHolderCreated. The safe call leaves the row untouched when that holder has no
        // binding.
        when (holder.itemViewType) {
            AppWidget.Size.SuperLarge.ordinal -> {
                val binding = holder.getBinding<ListItemWidgetSuperLargeItemBinding>()
                binding?.widgetTemplate = item
            }

            AppWidget.Size.Middle.ordinal -> {
                val binding = holder.getBinding<ListItemWidgetMiddleItemBinding>()
                binding?.widgetTemplate = item
            }

            AppWidget.Size.Large.ordinal,
            AppWidget.Size.Small.ordinal -> {
                val binding = holder.getBinding<ListItemWidgetSmallItemBinding>()
                binding?.widgetTemplate = item
            }
        }
    }

    /**
     * This attaches a binding to each new item view once, so every later convert call on the
     * holder reuses it instead of binding again.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        when (viewType) {
            AppWidget.Size.SuperLarge.ordinal -> ListItemWidgetSuperLargeItemBinding.bind(viewHolder.itemView)
            AppWidget.Size.Middle.ordinal -> ListItemWidgetMiddleItemBinding.bind(viewHolder.itemView)
            AppWidget.Size.Large.ordinal,
            AppWidget.Size.Small.ordinal -> ListItemWidgetSmallItemBinding.bind(viewHolder.itemView)
        }
    }

    // The types registered above are size indexes, not the model's own itemType codes.
    override fun getDefItemViewType(position: Int): Int = data[position].size ?: 0

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This is the same guard as in the grid adapter: a position past the end of data returns
        // before indexing.
        val list = data.takeIf { it.size > position } ?: return
        itemClickListener?.onStyleClick(list[position], holder.itemView, position)
    }
}
