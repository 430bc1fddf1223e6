/*
 * Shows a horizontal strip of top entry cards and turns taps on them into category click events.
 * setData hands a fresh list to the adapter's diff, which uses TopEntryDiffCallback to decide
 * which cards convert must rebind. A tap goes through dispatchEntryClick, which resolves the
 * entry's title string and passes a TypeClickEvent to onUiEvent. The view sets its own fixed
 * height, bottom margin, background and horizontal layout manager in init.
 */
package com.ralviria.main.business.widget.entry.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralviria.main.R
import com.ralviria.main.base.layoutmanager.BaseLinearLayoutManager
import com.ralviria.main.business.widget.entry.WidgetEntryEvent
import com.ralviria.main.model.ui.widget.WidgetEntryUiState
import com.ralviria.main.util.dp

/**
 * Horizontal list of top entries shown above the widget category list.
 */
class WidgetCategoryEntriesHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private val cardHeight = 102.dp
    private val cardMargin = 12.dp
    var onUiEvent: ((WidgetEntryEvent.TypeClickEvent) -> Unit)? = null

    init {
        tag = "WidgetCategoryEntriesHeaderView"
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardHeight).also {
            it.bottomMargin = cardMargin
        }
        background = ContextCompat.getDrawable(context, R.drawable.bg_widget_item_card)
        setLayoutManager(
            BaseLinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false,
            )
        )
        adapter = TopEntryAdapter().apply {
            // Clicks are routed to the companion helper with this view as owner, so onUiEvent is
            // read at tap time rather than when the listener is set.
            setOnItemClickListener { a, v, p -> dispatchEntryClick(context, this@WidgetCategoryEntriesHeaderView, a, v, p) }
        }
        (adapter as? TopEntryAdapter)?.setDiffCallback(TopEntryDiffCallback())
    }

    /**
     * 设置数据
     */
    fun setData(data: List<WidgetEntryUiState.TopEntry>) {
        (adapter as? TopEntryAdapter)?.setDiffNewData(data.toMutableList())
    }

    class TopEntryAdapter : BaseQuickAdapter<WidgetEntryUiState.TopEntry, BaseViewHolder>(
        layoutResId = R.layout.list_item_widget_category_top_entries_item
    ) {
        init {
            animationEnable = true
        }

        override fun convert(holder: BaseViewHolder, item: WidgetEntryUiState.TopEntry) {
            val icon = holder.getView<ImageView>(R.id.icon)
            val title = holder.getView<TextView>(R.id.tv_title)
            item.icon.let {
                // An icon of 0 means there is no resource, so the image view is left as it was.
                if (it != 0) {
                    icon.setImageResource(it)
                }
            }
            // title is a string resource id, the same value dispatchEntryClick turns into text
            // with getString.
            title.setText(item.title)
        }
    }

    class TopEntryDiffCallback : DiffUtil.ItemCallback<WidgetEntryUiState.TopEntry>() {
        override fun areItemsTheSame(
            oldItem: WidgetEntryUiState.TopEntry,
            newItem: WidgetEntryUiState.TopEntry
        ): Boolean {
            // Two items match only when equals holds for the whole entry.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: WidgetEntryUiState.TopEntry,
            newItem: WidgetEntryUiState.TopEntry
        ): Boolean {
            // Contents count as unchanged when title and widgetType match, so a change to any
            // other field, such as icon, does not rebind the card.
            return oldItem.title == newItem.title
                    && oldItem.title == newItem.title
                    && oldItem.widgetType == newItem.widgetType
        }
    }

    companion object {
        private fun dispatchEntryClick(
            context: Context,
            owner: WidgetCategoryEntriesHeaderView,
            adapter: BaseQuickAdapter<*, *>,
            clickedView: View,
            position: Int
        ) {
            // If the item at this position is not a TopEntry, the click ends without an event.
            val entry =
                (adapter.data[position] as? WidgetEntryUiState.TopEntry) ?: return
            val title = context.getString(entry.title)
            val event = WidgetEntryEvent.TypeClickEvent(context, 0, entry.widgetType.id, title)
            // With no onUiEvent set, the click is dropped.
            owner.onUiEvent?.invoke(event)
        }
    }
}
