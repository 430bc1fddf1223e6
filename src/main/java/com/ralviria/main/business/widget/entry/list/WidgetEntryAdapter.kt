/*
 * Binds each scene group into a card with a title, an optional "more" action, a nested horizontal
 * list of widget styles and a page indicator. Each time convert binds a group, it uses the group's
 * layout code to choose a nested adapter, a layout manager, an optional decoration and an optional
 * snap helper, destructured from one four-part Quattro. It then fills the nested adapter with the
 * group's styles and connects the indicator to the chosen layout manager. Taps in the nested list
 * become a tracking event plus a WidgetEntryEvent passed to onUiEvent, and paged grids also track
 * which cards become visible. The nested size providers turn each style's widget size into a grid
 * cell size for the paged layout.
 */
package com.ralviria.main.business.widget.entry.list

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.baggins.exposer.ExposeRecyclerView
import com.belvotro.tyrande.DTracker
import com.ralviria.main.R
import com.ralviria.main.business.widget.entry.WidgetEntryEvent
import com.ralviria.main.business.widget.entry.pager.GridSize
import com.ralviria.main.business.widget.entry.pager.PagerStaggeredGridLayoutManager
import com.ralviria.main.business.widget.entry.pager.PagerStaggeredGridSnapHelper
import com.ralviria.main.constant.AppScene
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.net.widget.WidgetGridGroup
import com.ralviria.main.util.Quattro
import com.ralviria.main.util.dp
import com.ralviria.main.view.appwidget.customviews.RectIndicator
import com.ralviria.main.view.lm.RecycleLayoutManager
import listener.ItemClickListener
import org.json.JSONObject
import pagergrid.GridSizeProvider

/**
 * The adapter does not handle UI actions itself. It forwards them to onUiEvent as WidgetEntryEvent
 * values, and the nested StyleClickListener reaches the same private callback through its adapter
 * reference.
 */
class WidgetEntryAdapter(
    private val onUiEvent: (WidgetEntryEvent) -> Unit
) : BaseQuickAdapter<WidgetGridGroup, BaseViewHolder>(R.layout.widget_entry_group_item), LoadMoreModule {

    /**
     * Copies pager callbacks onto the indicator: the page count sets how many marks it has, and
     * the selected page index sets which one is current.
     */
    class PagerIndicatorListener(private val indicator: RectIndicator) :
        PagerStaggeredGridLayoutManager.OnPageChangeListener {
        override fun onPageSelected(index: Int) {
            indicator.currentItem = index
        }

        override fun onPageCountChanged(pageCount: Int) {
            indicator.itemCount = pageCount
        }
    }

    /**
     * Used for the compact grid. A Middle style gets a Middle cell, and every other size falls
     * back to Small, so Large is never produced here. A position past the end of the data also
     * gives null and falls back to Small.
     */
    class CompactGridSizeProvider(private val adapter: SceneItemGridAdapter) : GridSizeProvider {
        override fun getGridSize(position: Int): GridSize {
            val model = adapter.data.getOrNull(position)
            return when (model?.widgetSize) {
                AppWidget.Size.Middle -> GridSize.Middle
                else -> GridSize.Small
            }
        }
    }

    /**
     * Works like the compact provider but keeps Large as well. It reads the same adapter whose
     * data setList fills in convert, so sizes follow the styles in their list order.
     */
    class StyleGridSizeProvider(private val adapter: SceneItemGridAdapter) : GridSizeProvider {
        override fun getGridSize(position: Int): GridSize {
            val model = adapter.data.getOrNull(position)

            return when (model?.widgetSize) {
                AppWidget.Size.Middle -> GridSize.Middle
                AppWidget.Size.Large -> GridSize.Large
                else -> GridSize.Small
            }
        }
    }

    /**
     * Wraps a style tap from a nested list adapter into an ItemClickEvent, tagging it with the
     * group the style belongs to before passing it to onUiEvent.
     */
    class StyleClickListener(
        private val group: WidgetGridGroup,
        private val adapter: WidgetEntryAdapter
    ) :
        ItemClickListener<TemplateWidgetStyleModel> {
        override fun onStyleClick(
            itemData: TemplateWidgetStyleModel,
            view: View,
            position: Int
        ) {
            adapter.onUiEvent(
                WidgetEntryEvent.ItemClickEvent(
                    group,
                    itemData,
                    view,
                    position
                )
            )
        }
    }

    init {
        animationEnable = true
    }

    private var styleClickListener: ItemClickListener<TemplateWidgetStyleModel>? = null

    /**
     * Holders are recycled between groups, so every bind sets each piece of view state again in
     * every branch. This covers the background, title margin, action visibility, decoration, fling
     * listener and indicator visibility.
     */
    override fun convert(holder: BaseViewHolder, item: WidgetGridGroup) {
        val typeNameTv = holder.getView<TextView>(R.id.typeNameTv)
        typeNameTv.text = item.name
        val typeActionIv = holder.getView<LinearLayout>(R.id.typeActionIv)
        val rv = holder.getView<RecyclerView>(R.id.rv)
        // Subtracting headerLayoutCount gives the position among data rows, which is what the
        // comparisons with 0 and data.size - 1 below need.
        val position = holder.adapterPosition - headerLayoutCount
        val container = holder.itemView
        val mIndicator = holder.getView<RectIndicator>(R.id.rect_indicator)
        val titleLayoutParams = typeNameTv.layoutParams as? ConstraintLayout.LayoutParams
        // The first group gets the top background and a 20 top margin, the last gets the bottom
        // background, and the rest get the center one. With a single group the first branch
        // matches before data.size - 1, so that group gets the top style.
        when (position) {
            0 -> {
                titleLayoutParams?.topMargin = 20.dp
                container.background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.widget_entry_group_item_top_bg,
                    context.theme
                )
            }

            data.size - 1 -> {
                titleLayoutParams?.topMargin = 12.dp
                container.background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.widget_entry_group_item_bottom_bg,
                    context.theme
                )
            }

            else -> {
                titleLayoutParams?.topMargin = 12.dp
                container.background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.widget_entry_group_item_center_bg,
                    context.theme
                )
            }
        }

        // The action is shown only for a non-blank target, so the target is set whenever the
        // listener can run. It is set to GONE otherwise so a recycled holder does not keep another
        // group's action.
        if (item.target.isNullOrBlank().not()) {
            typeActionIv.visibility = View.VISIBLE
            typeActionIv.setOnClickListener {
                onUiEvent(WidgetEntryEvent.MoreClickEvent(typeActionIv.context, item.target!!, item.id))
            }
        } else {
            typeActionIv.visibility = View.GONE
        }

        // Layout codes 1 and 7 give a paged grid that allows all three cell sizes, and 2 and 6 a
        // paged grid limited to Small and Middle. Code 4 gives a horizontal RecycleLayoutManager.
        // Any other code, including unknown ones, gives a horizontal LinearLayoutManager with edge
        // padding.
        val (adapter, layoutManager, decoration, snapHelper) = when (item.layout) {
            1, 7 -> {
                val gridAdapter = SceneItemGridAdapter()
                Quattro(
                    gridAdapter,
                    PagerStaggeredGridLayoutManager(3, 3, 1).apply {
                        sizeProvider = StyleGridSizeProvider(gridAdapter)
                    },
                    null,
                    PagerStaggeredGridSnapHelper()
                )
            }

            2, 6 -> {
                val gridAdapter = SceneItemGridAdapter(false)
                Quattro(
                    gridAdapter,
                    PagerStaggeredGridLayoutManager(2, 2, 1).apply {
                        sizeProvider = CompactGridSizeProvider(gridAdapter)
                    },
                    null,
                    PagerStaggeredGridSnapHelper()
                )
            }

            4 -> {
                Quattro(
                    SceneItemNormalAdapter(),
                    RecycleLayoutManager(context, RecyclerView.HORIZONTAL),
                    null,
                    null
                )
            }

            else -> {
                val itemDecoration = object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // 如果是第一个 item，设置左边距
                        when {
                            parent.getChildAdapterPosition(view) == 0 -> {
                                outRect.left = 8.dp
                            }

                            else -> {
                                outRect.left = 0.dp
                            }
                        }

                        // The last item gets 8.dp on its right, so with a single item both of its
                        // sides get 8.dp. Every other item gets 0 explicitly.
                        if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(
                                1
                            )
                        ) {
                            outRect.right = 8.dp
                        } else {
                            outRect.right = 0.dp
                        }
                    }
                }
                Quattro(
                    SceneItemNormalAdapter(),
                    LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false,
                    ),
                    itemDecoration,
                    null
                )
            }
        }

        // The same handler serves every layout. Index is the position inside the nested list, so
        // it picks from adapter.data. groupId is taken from the first groupInfo entry and is null
        // when that list is null or empty.
        adapter.setOnItemClickListener { _, _, index ->
            val itemData = adapter.data[index] as TemplateWidgetStyleModel
            val groupId = itemData.groupInfo?.getOrNull(0)?.groupId
            DTracker.track(
                context, "NWIDGET_CARD_CLICK", JSONObject().apply {
                    put("card_num", item.styles.size)
                    put("style_id", itemData.id)
                    put("style_type_id", itemData.typeId)
                    put("scenario_group_id", item.id)
                    put("group_name", item.name)
                    put("layout_type", item.layout.toString())
                    // A style without a tip is reported as "none".
                    put("sub_label_type", itemData.tip?.name?.lowercase() ?: "none")
                }
            )
            onUiEvent(
                WidgetEntryEvent.CardClickBySizeEvent(
                    context,
                    itemData.id,
                    groupId,
                    itemData.typeId,
                    index
                )
            )
        }
        // Only the plain list adapters get the StyleClickListener below, so the grid layouts
        // report taps only through the handler above.
        adapter.setList(item.styles)

        // Only the plain list adapters get the per-style listener; the grid adapters report clicks
        // through setOnItemClickListener alone.
        if (adapter is SceneItemNormalAdapter) {
            adapter.itemClickListener = StyleClickListener(item, this)
        }

        rv.layoutManager = layoutManager
        rv.adapter = adapter
        if (rv is ExposeRecyclerView) {
            rv.setExposeBlockId(AppScene.WidgetChannel.name)
        }
        // Only the decoration at index 0 is removed, and the new one is inserted at index 0. This
        // keeps a recycled list from adding another edge padding on each bind.
        if (rv.itemDecorationCount > 0) {
            rv.removeItemDecorationAt(0)
        }
        decoration?.let {
            rv.addItemDecoration(it, 0)
        }
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so the
        // previous group's helper is cleared first. For layouts without a snap helper, flinging is
        // left with no listener.
        rv.onFlingListener = null
        snapHelper?.attachToRecyclerView(rv)


        // The indicator setup depends on the chosen layout manager type, not on the layout code.
        when (layoutManager) {

            is RecycleLayoutManager -> {
                // The RecycleLayoutManager list sits 8.dp below the title, and the indicator sits
                // 22.dp below its anchor.
                rv.layoutParams = (rv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    setMargins(
                        0,
                        8.dp,
                        0,
                        0
                    )
                }
                (mIndicator.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 22.dp
                }.run { mIndicator.layoutParams = this }
                // The indicator shows one mark per card. It moves only once scrolling has settled,
                // when the scroll state is idle.
                mIndicator.itemCount = adapter.itemCount
                mIndicator.visibility = View.VISIBLE
                layoutManager.setOnItemSelectedListener { scrollState, _, index ->
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        mIndicator.currentItem = index
                    }
                }

            }

            is PagerStaggeredGridLayoutManager -> {
                // Here the indicator's mark count and current mark come from page callbacks rather
                // than from the item count.
                rv.layoutParams = (rv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
                mIndicator.visibility = View.VISIBLE
                layoutManager.setOnPageChangeListener(PagerIndicatorListener(mIndicator))
                // Each reported range is tracked as card exposure for the styles from start up to,
                // but not including, end.
                layoutManager.setOnVisibleRangeListener { start, end ->
                    trackCardExpose(
                        item,
                        this, start, end
                    )
                }
            }

            else -> {
                // Plain linear lists show no indicator.
                mIndicator.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Sends one expose event per style index from start2 up to, but not including, end2, with
         * the same group fields as a click. For example, start2 2 and end2 5 tracks styles 2, 3
         * and 4.
         */
        private fun trackCardExpose(
            item: WidgetGridGroup,
            adapter: WidgetEntryAdapter,
            start2: Int,
            end2: Int
        ) {
            for (i in start2 until end2) {
                val itemData = item.styles[i]
                DTracker.track(
                    adapter.context, "NWIDGET_CARD_EXPOSE", JSONObject().apply {
                        put("card_num", item.styles.size)
                        put("style_id", itemData.id)
                        put("style_type_id", itemData.typeId)
                        put("scenario_group_id", item.id)
                        put("group_name", item.name)
                        put("layout_type", item.layout.toString())
                        put("sub_label_type", itemData.tip?.name?.lowercase() ?: "none")
                    }
                )
            }
        }
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    fun setStyleClickListener(listener: ItemClickListener<TemplateWidgetStyleModel>?) {
        styleClickListener = listener
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        data.size
    }
}
