/*
 * Binds each widget group on the home list to a card with a title, an optional "more" link and a
 * horizontal strip of widget previews. convert picks the card background from the row's place in
 * the data, then builds a new WidgetItemAdapter for the group's items and gives it to the nested
 * RecyclerView. A tap on "more" goes to onMoreClick, which logs an event and opens a style list. A
 * tap on a preview goes to onItemClick, which fetches the widget template in the given lifecycle
 * scope, then opens its configuration screen or shows a toast when nothing comes back.
 */
package com.ralviria.main.view.home

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.main.util.dp
import com.app.main.util.showToast
import com.app.main.util.toJson
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.model.net.WidgetGroup
import com.ralviria.main.repo.WidgetFetcher
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.IntentHelper

/**
 * onItemClick runs the template fetch in this scope, so the fetch is tied to the host's lifecycle.
 */
class WidgetGroupAdapter(
    val lifecycleScope: LifecycleCoroutineScope
) : BaseQuickAdapter<WidgetGroup, BaseViewHolder>(R.layout.rv_home_item) {
    override fun convert(holder: BaseViewHolder, item: WidgetGroup) {
        val title: TextView = holder.getView(R.id.home_item_title)
        title.text = item.name
        val more: LinearLayout = holder.getView(R.id.home_item_more_wrapper)
        val rv: RecyclerView = holder.getView(R.id.home_item_rv)

        // Subtracting the header count turns the holder's adapter position into an index into
        // data, so the first group is 0 even when header views sit above it.
        val position = holder.adapterPosition - headerLayoutCount
        val v = holder.itemView

        val titleParams = (title.layoutParams as? ConstraintLayout.LayoutParams)

        // Index 0 gets the top background and a 20dp title margin, and the last index gets the
        // bottom background. With a single group, 0 matches first, so it takes the top style. With
        // 4 groups, 0 is top, 3 is bottom, and 1 and 2 use the middle drawable.
        when (position) {
            0 -> {
                titleParams?.topMargin = dp(20)
                v.background = ResourcesCompat.getDrawable(
                    context.resources, R.drawable.bg_home_rv_item_top, context.theme
                )
            }
            data.size - 1 -> {
                titleParams?.topMargin = dp(12)
                v.background = ResourcesCompat.getDrawable(
                    context.resources, R.drawable.bg_home_rv_item_bottom, context.theme
                )
            }
            else -> {
                titleParams?.topMargin = dp(12)
                v.background = ResourcesCompat.getDrawable(
                    context.resources, R.drawable.bg_home_rv_item, context.theme
                )
            }
        }

        // The listener is set again on each bind, so a recycled row acts for its current group.
        if (item.more) {
            more.visibility = View.VISIBLE
            more.setOnClickListener {
               onMoreClick(item, more, it)
            }
        } else {
            more.visibility = View.GONE
        }

        // A new item adapter is made on every bind. A listStyle of 0 chooses the list cell layout,
        // and any other value chooses the grid cell.
        val adapter = WidgetItemAdapter(
            if (item.listStyle == 0) R.layout.rv_item_list
            else R.layout.rv_item_grid
        ).apply {
            setOnItemClickListener { quickAdapter, clickedView, pos ->
               onItemClick(this@WidgetGroupAdapter, this, item, quickAdapter, clickedView, pos)
            }
            setList(item.items)
        }
        rv.layoutManager = LinearLayoutManager(
            rv.context, LinearLayoutManager.HORIZONTAL, false
        )
        rv.adapter = adapter

        // Rows are recycled, so the earlier decoration is removed first. Without this, each rebind
        // would add another decoration and the offsets would add up.
        if (rv.itemDecorationCount > 0) {
            rv.removeItemDecorationAt(0)
        }
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // Only the end items get an 8dp outer margin. With 3 items, item 0 gets 8dp on the
                // left, item 2 gets 8dp on the right and item 1 gets none, while a single item
                // gets both.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = dp(8)
                } else outRect.left = dp(0)
                if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(
                        1
                    )
                ) {
                    outRect.right = dp(8)
                } else outRect.right = dp(0)
            }
        }, 0)
    }

    companion object {
        @JvmStatic
        fun onMoreClick(item: WidgetGroup, more: LinearLayout, it: View) {
            // A positive groupId is used first, and otherwise typeId picks the screen type.
            val id = if (item.groupId > 0) item.groupId else item.typeId
            // Ids that match no known type open the album list
            val type: IntentHelper.ForWidget.Type = when (id) {
                IntentHelper.ForWidget.Type.Note.value -> IntentHelper.ForWidget.Type.Note
                IntentHelper.ForWidget.Type.Album.value -> IntentHelper.ForWidget.Type.Album
                IntentHelper.ForWidget.Type.Chronometer.value -> IntentHelper.ForWidget.Type.Chronometer
                IntentHelper.ForWidget.Type.Calendar.value -> IntentHelper.ForWidget.Type.Calendar
                else -> IntentHelper.ForWidget.Type.Album
            }
            // The event payload carries group_id, or type_id when only that is positive, or no key
            // when neither is positive.
            val map = ArrayMap<String, String>()
            if (item.groupId > 0) {
                map["group_id"] = item.groupId.toString()
            } else if (item.typeId > 0) {
                map["type_id"] = item.typeId.toString()
            }
            DTrace.event(more.context, "WIDGET", "STYLE_LIST_CLICK", map.toJson() ?: "")
            // The style list is opened from the "more" view's context with the group's name and
            // the resolved type.
            more.context.startActivity(
                IntentHelper.ForWidget.StyleListIntentBuilder.Builder()
                    .context(more.context)
                    .name(item.name)
                    .type(type)
                    .build()
            )
        }

        @JvmStatic
        fun onItemClick(
            widgetGroupAdapter: WidgetGroupAdapter,
            itemAdapter: WidgetItemAdapter,
            group: WidgetGroup,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // launchWhenStarted holds the work until the lifecycle is at least started, and the
            // tapped item is read by position inside the coroutine.
            widgetGroupAdapter.lifecycleScope.launchWhenStarted {
                val item = itemAdapter.getItem(position)
                // The fetch suspends here, and a null result counts as failure.
                val model = WidgetFetcher.fetchTemplateWidgetById(item.styleId)
                if (model != null) {
                    // The same groupId-then-typeId choice as in onMoreClick goes to the config
                    // screen as the WIDGET_HOME extra.
                    val id = if (group.groupId > 0) group.groupId else group.typeId
                    val intent = IntentHelper.ForWidget.WidgetConfigIntentBuilder.Builder()
                        .context(widgetGroupAdapter.context)
                        .widgetType(model.widgetType)
                        .model(model)
                        .extra("WIDGET_HOME", id.toString())
                        .build()
                    widgetGroupAdapter.context.startActivity(intent)
                } else {
                    // A null model shows an error toast and opens no screen.
                    showToast(widgetGroupAdapter.context, "获取小组件配置失败 请检查网络连接")
                }
            }
        }
    }
}
